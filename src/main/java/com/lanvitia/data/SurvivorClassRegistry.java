/*
 * Keeps a table of survivor classes keyed by id, in insertion order, and fills it in load() from
 * lanvitia/classes.json under the Forge config directory. If the file is absent, load() first
 * writes the built-in defaults to it, then parses each entry through parseClass. On any failure it
 * swaps in buildDefaultClasses() and sets usingFallback. get() and all() read the table, so they
 * return nothing useful until load() has run. setStartingKit() and saveAll() write the whole table
 * back through toJson, and saveAll() does nothing while usingFallback is set.
 */
package com.lanvitia.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.LanviTia;
import com.lanvitia.capability.Trait;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Loads survivor classes from a JSON file in the instance's config
 * directory, so kits and traits can be tuned per-server without touching code.
 * Writes the built-in defaults if the file doesn't exist yet, and falls back to
 * them if loading fails. Kit changes are persisted back to this same file, unless it failed to
 * load: then it is left for the owner to mend rather than overwritten with the defaults.
 */
public class SurvivorClassRegistry {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * LinkedHashMap keeps classes in file order, or in default-list order, and all() and saveAll()
     * reproduce that order. A duplicate id in the file replaces the earlier entry's value but
     * keeps the earlier entry's position.
     */
    private static final Map<String, SurvivorClass> CLASSES = new LinkedHashMap<>();
    /**
     * Set only when load() fell back to the defaults. It is cleared at the start of every load(),
     * so a later successful reload allows saving again.
     */
    private static boolean usingFallback;

    /**
     * Computed on each call rather than cached, so load, save and default-writing all resolve the
     * same path from the current config directory.
     */
    public static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("lanvitia").resolve("classes.json");
    }

    public static void load() {
        // Clearing first lets load() act as a reload: classes removed from the file do not linger
        // from a previous load.
        CLASSES.clear();
        usingFallback = false;
        Path path = getConfigPath();
        try {
            // Only a missing file triggers writing the defaults. A file that exists but is empty
            // or malformed is left untouched and reaches the fallback below instead.
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                writeDefaults(path);
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // An empty file, a missing "classes" array, a missing id, displayName or
                // roleDescription, or a value of the wrong type all throw. Any of these ends the
                // whole load in the catch block rather than skipping just the bad entry.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray arr = root.getAsJsonArray("classes");
                for (JsonElement el : arr) {
                    SurvivorClass sc = parseClass(el.getAsJsonObject());
                    if (sc != null) {
                        CLASSES.put(sc.getId(), sc);
                    }
                }
            }
            LanviTia.LOGGER.info("Loaded {} survivor classes.", CLASSES.size());
        } catch (Exception e) {
            LanviTia.LOGGER.error("Failed to load survivor classes.json, falling back to built-in defaults.", e);
            // Entries added before the failure are discarded, so the table never mixes file
            // classes with defaults.
            CLASSES.clear();
            // Marks the table as defaults, so that saveAll() will not overwrite the file that
            // failed to load.
            usingFallback = true;
            for (SurvivorClass sc : buildDefaultClasses()) {
                CLASSES.put(sc.getId(), sc);
            }
        }
    }

    /**
     * Returns null for an unknown id, or for any id before load() has run.
     */
    public static SurvivorClass get(String id) {
        return CLASSES.get(id);
    }

    /**
     * Returns a live view of the table, not a copy. It reflects later loads and kit changes, and
     * removing through it removes from the registry.
     */
    public static Collection<SurvivorClass> all() {
        return CLASSES.values();
    }

    /**
     * Replaces a class's kit and persists the change to classes.json. Does nothing
     * if the id is unknown.
     */
    public static void setStartingKit(String id, List<ItemStack> newKit) {
        // An unknown id returns here before anything is written, so no file save happens.
        SurvivorClass old = CLASSES.get(id);
        if (old == null) return;
        // A new SurvivorClass is built because its fields are final. The trait map is shared with
        // the old instance, and newKit is stored as passed, so later edits to that list by the
        // caller show up in the registry.
        SurvivorClass updated = new SurvivorClass(old.getId(), old.getDisplayName(),
                old.getRoleDescription(), old.getStartingTraitLevels(), newKit);
        CLASSES.put(id, updated);
        // Every kit change rewrites the whole file. While the table holds the fallback defaults,
        // the change stays in memory only and is gone after the next load().
        saveAll();
    }

    public static void saveAll() {
        Path path = getConfigPath();
        // Checked before the directory or file is touched, so a classes.json that failed to parse
        // stays exactly as the owner left it.
        if (usingFallback) {
            LanviTia.LOGGER.error("Not saving lanvitia classes.json: it failed to load and would be overwritten with the built-in defaults.");
            return;
        }
        try {
            Files.createDirectories(path.getParent());
            JsonObject root = new JsonObject();
            JsonArray arr = new JsonArray();
            for (SurvivorClass sc : CLASSES.values()) {
                arr.add(toJson(sc));
            }
            root.add("classes", arr);
            // Opening the writer truncates the existing file before the new JSON is written into
            // it.
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            LanviTia.LOGGER.error("Failed to save lanvitia classes.json", e);
        }
    }

    /**
     * Turns one element of the "classes" array into a SurvivorClass. id, displayName and
     * roleDescription are required and throw if absent. startingTraits and startingKit are
     * optional and default to empty.
     */
    private static SurvivorClass parseClass(JsonObject obj) {
        String id = obj.get("id").getAsString();
        String displayName = obj.get("displayName").getAsString();
        String roleDescription = obj.get("roleDescription").getAsString();

        Map<Trait, Integer> traits = new EnumMap<>(Trait.class);
        if (obj.has("startingTraits")) {
            for (Map.Entry<String, JsonElement> entry : obj.getAsJsonObject("startingTraits").entrySet()) {
                // A key for which Trait.byKey gives null is skipped without a warning, so a
                // misspelled trait drops that trait rather than failing the load. A non-numeric
                // level still throws from getAsInt.
                Trait t = Trait.byKey(entry.getKey());
                if (t != null) {
                    traits.put(t, entry.getValue().getAsInt());
                }
            }
        }

        List<ItemStack> kit = new ArrayList<>();
        if (obj.has("startingKit")) {
            for (JsonElement el : obj.getAsJsonArray("startingKit")) {
                JsonObject itemObj = el.getAsJsonObject();
                String itemId = itemObj.get("item").getAsString();
                // count defaults to 1 when absent and is not range-checked here. For example,
                // "count": 0 or "count": 100 goes straight into the ItemStack constructor.
                int count = itemObj.has("count") ? itemObj.get("count").getAsInt() : 1;
                // A malformed id string makes the ResourceLocation constructor throw, which fails
                // the whole load. A well-formed but unregistered id falls to the check below.
                Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
                // A lookup result that is null, or is Items.f_41852_, counts as unknown. That item
                // is logged and left out of the kit, while the rest of the class still loads.
                if (item == null || item == Items.f_41852_) {
                    LanviTia.LOGGER.warn("Unknown item '{}' in classes.json kit for class '{}'", itemId, id);
                    continue;
                }
                ItemStack stack = new ItemStack(item, count);
                if (itemObj.has("nbt")) {
                    // Unlike the other errors in this method, bad nbt is contained here, so one
                    // bad tag string does not send the whole file to the fallback.
                    try {
                        CompoundTag tag = TagParser.m_129359_(itemObj.get("nbt").getAsString());
                        // If parsing throws, this line is skipped, and the stack is still added
                        // below with only its item and count.
                        stack.m_41751_(tag);
                    } catch (Exception e) {
                        LanviTia.LOGGER.warn("Bad nbt for '{}' in classes.json kit for class '{}'; the item is kept without it.", itemId, id, e);
                    }
                }
                kit.add(stack);
            }
        }

        // The trait map is an EnumMap, so toJson later writes traits in the enum's declaration
        // order, not in the order the file listed them.
        return new SurvivorClass(id, displayName, roleDescription, traits, kit);
    }

    /**
     * Writes the same classes the fallback uses, so a fresh install and a failed load start from
     * identical data. load() creates the parent directory before calling this.
     */
    private static void writeDefaults(Path path) throws IOException {
        JsonObject root = new JsonObject();
        JsonArray arr = new JsonArray();
        for (SurvivorClass sc : buildDefaultClasses()) {
            arr.add(toJson(sc));
        }
        root.add("classes", arr);
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        }
    }

    /**
     * Inverse of parseClass. It always writes startingTraits and startingKit, even when empty, and
     * writes "nbt" only when m_41782_() is true for the stack.
     */
    private static JsonObject toJson(SurvivorClass sc) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", sc.getId());
        obj.addProperty("displayName", sc.getDisplayName());
        obj.addProperty("roleDescription", sc.getRoleDescription());

        JsonObject traits = new JsonObject();
        for (Map.Entry<Trait, Integer> e : sc.getStartingTraitLevels().entrySet()) {
            traits.addProperty(e.getKey().getKey(), e.getValue());
        }
        obj.add("startingTraits", traits);

        JsonArray kit = new JsonArray();
        for (ItemStack stack : sc.getStartingKit()) {
            JsonObject itemObj = new JsonObject();
            // This id string is what parseClass later resolves again through new ResourceLocation.
            // It must therefore stay in a form that constructor accepts.
            itemObj.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            // Writes the stack's current count as given by m_41613_, so a kit saved through
            // setStartingKit keeps whatever counts the caller's stacks held.
            itemObj.addProperty("count", stack.m_41613_());
            if (stack.m_41782_()) {
                // The tag text written here is read back by TagParser in parseClass. If that parse
                // fails, the item reloads without its nbt rather than being dropped.
                itemObj.addProperty("nbt", stack.m_41783_().toString());
            }
            kit.add(itemObj);
        }
        obj.add("startingKit", kit);

        return obj;
    }

    // ---- built-in defaults ----

    private static List<SurvivorClass> buildDefaultClasses() {
        // Each call builds fresh maps, lists and stacks, so the defaults are never shared with a
        // table loaded earlier or with the file written from them.
        List<SurvivorClass> list = new ArrayList<>();

        // Each entry's id becomes both its JSON id and its map key. The trait pairs and stack
        // counts are the numbers written to a new classes.json.
        list.add(cls("police", "Police Officer",
                "You keep the peace and protect others. You're quick with a sidearm and durable under pressure.",
                traits(Trait.STRENGTH, 2, Trait.FIRST_AID, 1, Trait.RESILIENCE, 1),
                kit(stack("minecraft:iron_sword", 1), stack("minecraft:shield", 1), stack("minecraft:iron_chestplate", 1), stack("minecraft:bread", 8))));

        list.add(cls("mechanic", "Mechanic",
                "You know how to keep gear running. Scrap metal is never wasted in your hands, and you're no stranger to taking things apart.",
                traits(Trait.REPAIR, 3, Trait.STRENGTH, 1, Trait.DECONSTRUCTION, 1),
                kit(stack("minecraft:iron_ingot", 8), stack("minecraft:iron_nugget", 16), stack("minecraft:iron_pickaxe", 1), stack("minecraft:bread", 6))));

        list.add(cls("farmer", "Farmer",
                "You've spent your life growing food. Crops yield more in your care.",
                traits(Trait.GREEN_THUMB, 5),
                kit(stack("minecraft:wheat_seeds", 16), stack("minecraft:carrot", 8), stack("minecraft:iron_hoe", 1), stack("minecraft:bread", 6))));

        list.add(cls("gardener", "Gardener",
                "A patient cultivator, you understand growth cycles better than most.",
                traits(Trait.GREEN_THUMB, 2, Trait.RESILIENCE, 1, Trait.EXHAUSTION, 1),
                kit(stack("minecraft:bone_meal", 8), stack("minecraft:potato", 8), stack("minecraft:wooden_hoe", 1), stack("minecraft:apple", 4))));

        list.add(cls("hunter", "Hunter",
                "You track and take down prey with brutal efficiency in melee.",
                traits(Trait.STRENGTH, 3, Trait.NIMBLE, 1),
                kit(stack("minecraft:iron_sword", 1), stack("minecraft:cooked_beef", 8), stack("minecraft:leather_boots", 1))));

        list.add(cls("track_star", "Track Star",
                "Speed is your specialty. Running and jumping come naturally to you.",
                traits(Trait.CARDIO, 3, Trait.NIMBLE, 2),
                kit(stack("minecraft:leather_boots", 1), stack("minecraft:bread", 8), stack("minecraft:apple", 4))));

        list.add(cls("prepper", "Prepper",
                "You saw this coming. Your supply caches keep you fed and equipped longer than anyone, and you know how to strip a site for everything it's worth.",
                traits(Trait.EXHAUSTION, 3, Trait.REPAIR, 1, Trait.SALVAGE, 1),
                kit(stack("minecraft:bread", 16), stack("minecraft:iron_nugget", 8), stack("minecraft:torch", 16), stack("minecraft:crafting_table", 1))));

        list.add(cls("doctor", "Doctor",
                "Trained in medicine, your healing touch saves lives others would lose.",
                traits(Trait.FIRST_AID, 3, Trait.RESILIENCE, 1),
                kit(stack("minecraft:golden_apple", 2), stack("minecraft:bread", 6), stack("minecraft:potion", 1))));

        list.add(cls("soldier", "Soldier",
                "Combat trained and battle-hardened, you hit harder and take punishment better. Breaching a position is second nature.",
                traits(Trait.STRENGTH, 2, Trait.RESILIENCE, 2, Trait.NIMBLE, 1, Trait.DECONSTRUCTION, 1),
                kit(stack("minecraft:iron_sword", 1), stack("minecraft:iron_helmet", 1), stack("minecraft:iron_leggings", 1), stack("minecraft:bread", 6))));

        list.add(cls("paramedic", "Paramedic",
                "First on scene, first to stabilize. Your medical training keeps people alive under pressure.",
                traits(Trait.FIRST_AID, 3, Trait.CARDIO, 1, Trait.RESILIENCE, 1),
                kit(stack("minecraft:golden_apple", 1), stack("minecraft:potion", 2), stack("minecraft:bread", 6), stack("minecraft:leather_boots", 1))));

        list.add(cls("security_guard", "Security Guard",
                "You've spent your career watching for trouble and reacting fast when it shows up.",
                traits(Trait.STRENGTH, 1, Trait.RESILIENCE, 2),
                kit(stack("minecraft:iron_sword", 1), stack("minecraft:shield", 1), stack("minecraft:leather_chestplate", 1), stack("minecraft:bread", 6))));

        list.add(cls("fitness_instructor", "Fitness Instructor",
                "Peak physical condition is your baseline. Running, jumping, climbing - it's all second nature.",
                traits(Trait.CARDIO, 3, Trait.NIMBLE, 2, Trait.EXHAUSTION, 1),
                kit(stack("minecraft:leather_leggings", 1), stack("minecraft:apple", 8), stack("minecraft:bread", 4))));

        list.add(cls("factory_worker", "Factory Worker",
                "Hard labor built your endurance and taught you how to keep equipment running - and how to tear it back down when it's scrap.",
                traits(Trait.REPAIR, 2, Trait.STRENGTH, 1, Trait.EXHAUSTION, 1, Trait.DECONSTRUCTION, 1),
                kit(stack("minecraft:iron_ingot", 6), stack("minecraft:iron_nugget", 12), stack("minecraft:iron_axe", 1), stack("minecraft:bread", 6))));

        list.add(cls("chemist", "Chemist",
                "You understand reactions and reagents. Brewing stands are your workbench, and you don't need blaze powder to make them work.",
                traits(Trait.CHEMISTRY, 3, Trait.FIRST_AID, 1),
                kit(stack("minecraft:glass_bottle", 6), stack("minecraft:sugar", 8), stack("minecraft:gunpowder", 4), stack("minecraft:bread", 6))));

        list.add(cls("pharmacist", "Pharmacist",
                "Trained in dosage and formulation, you brew precise, effective remedies where others just guess.",
                traits(Trait.CHEMISTRY, 2, Trait.FIRST_AID, 2),
                kit(stack("minecraft:potion", 3), stack("minecraft:glass_bottle", 4), stack("minecraft:glistering_melon_slice", 2), stack("minecraft:bread", 6))));

        list.add(cls("miner", "Miner",
                "You've spent your life underground. You know how to work a vein so nothing goes to waste, and tunneling through rock is second nature.",
                traits(Trait.SALVAGE, 4, Trait.DECONSTRUCTION, 2),
                kit(stack("minecraft:iron_pickaxe", 1), stack("minecraft:torch", 32), stack("minecraft:cooked_beef", 6), stack("minecraft:iron_shovel", 1))));

        list.add(cls("scrapper", "Scrapper",
                "You've made a living picking sites clean. Nothing salvageable gets left behind, and you can patch gear back together with what you find.",
                traits(Trait.SALVAGE, 3, Trait.REPAIR, 2),
                kit(stack("minecraft:stone_pickaxe", 1), stack("minecraft:iron_nugget", 12), stack("minecraft:bread", 6))));

        list.add(cls("engineer", "Engineer",
                "Methodical and precise, you extract resources efficiently and keep your equipment running.",
                traits(Trait.SALVAGE, 2, Trait.REPAIR, 2, Trait.CHEMISTRY, 1),
                kit(stack("minecraft:iron_pickaxe", 1), stack("minecraft:iron_ingot", 4), stack("minecraft:redstone", 8), stack("minecraft:bread", 6))));

        list.add(cls("construction_worker", "Construction Worker",
                "You've spent your career tearing down and building back up. Demolition doesn't slow you down like it does everyone else.",
                traits(Trait.DECONSTRUCTION, 5),
                kit(stack("minecraft:iron_pickaxe", 1), stack("minecraft:iron_axe", 1), stack("minecraft:iron_shovel", 1), stack("minecraft:bread", 6))));

        list.add(cls("lumberjack", "Lumberjack",
                "You've felled more trees than you can count. Wood, stone, dirt - it all comes apart fast under your axe.",
                traits(Trait.DECONSTRUCTION, 4, Trait.STRENGTH, 1),
                kit(stack("minecraft:iron_axe", 1), stack("minecraft:iron_pickaxe", 1), stack("minecraft:cooked_beef", 6), stack("minecraft:bread", 4))));

        return list;
    }

    private static SurvivorClass cls(String id, String name, String role, Map<Trait, Integer> traits, List<ItemStack> kit) {
        return new SurvivorClass(id, name, role, traits, kit);
    }

    /** Builds a trait map from alternating Trait / Integer arguments. */
    private static Map<Trait, Integer> traits(Object... kv) {
        // Arguments must come in pairs. An odd count throws ArrayIndexOutOfBoundsException on kv[i
        // + 1], and a value of the wrong type throws ClassCastException. For example,
        // traits(Trait.REPAIR, 3, Trait.STRENGTH, 1) maps REPAIR to 3 and STRENGTH to 1, and a
        // repeated trait keeps its last level.
        Map<Trait, Integer> map = new EnumMap<>(Trait.class);
        for (int i = 0; i < kv.length; i += 2) {
            map.put((Trait) kv[i], (Integer) kv[i + 1]);
        }
        return map;
    }

    private static List<ItemStack> kit(ItemStack... stacks) {
        // Copied into an ArrayList so the kit is a growable list, not the fixed-size view that
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(stacks));
    }

    private static ItemStack stack(String itemId, int count) {
        // Used only by buildDefaultClasses, whose ids are all minecraft-namespaced. The looked-up
        // item goes into the stack as returned.
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        return new ItemStack(item, count);
    }
}
