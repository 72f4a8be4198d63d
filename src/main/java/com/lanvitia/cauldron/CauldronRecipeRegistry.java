/*
 * Keeps the active cauldron recipes in a static id-keyed map that load fills from a JSON file in
 * the config directory, writing that file from the built-in defaults when it is missing.
 * parseRecipe turns each JSON object into a recipe or returns null with a warning, while any
 * exception escaping the read replaces the whole set with the built-in defaults. The lookups scan
 * the map in insertion order, so if more than one recipe fits, the earliest one wins; load must
 * run before they return anything. Built-in recipes record their output tag in NBT_HOLDERS through
 * recipe(), and toJson reads it back when writing the default file.
 */
package com.lanvitia.cauldron;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.LanviTia;
import com.lanvitia.config.SurvivorConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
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
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Registry for cauldron recipes. Loaded from
 * {@code config/lanvitia/cauldron_recipes.json}; written out with
 * built-in defaults on first load if the file does not exist. Malformed
 * file → falls back to built-in defaults and logs an error.
 *
 * <h3>JSON format</h3>
 * <pre>
 * {
 *   "recipes": [
 *     {
 *       "id": "field_dressing",
 *       "ingredients": {
 *         "minecraft:glass_bottle": 1,
 *         "minecraft:sugar": 1
 *       },
 *       "output": "minecraft:potion",
 *       "outputCount": 1,
 *       "outputNbt": "{Potion:\"minecraft:healing\"}",
 *       "minLevel": 1,
 *       "brewTime": 200,
 *       "category": "heal"
 *     }
 *   ]
 * }
 * </pre>
 *
 * "ingredients" lists the exact set required.
 */
public class CauldronRecipeRegistry {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Insertion order follows the file and decides which recipe find returns first; a repeated id
     * replaces the earlier recipe but keeps its original position.
     */
    private static final Map<String, CauldronRecipe> RECIPES = new LinkedHashMap<>();

    public static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("lanvitia").resolve("cauldron_recipes.json");
    }

    public static void load() {
        // Cleared first so a reload drops recipes removed from the file.
        RECIPES.clear();
        Path path = getConfigPath();
        try {
            // Defaults are written only when the file is absent; an existing file is never
            // overwritten.
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                writeDefaults(path);
            }
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray arr = root.getAsJsonArray("recipes");
                for (JsonElement el : arr) {
                    CauldronRecipe recipe = parseRecipe(el.getAsJsonObject());
                    if (recipe != null) RECIPES.put(recipe.getId(), recipe);
                }
            }
            LanviTia.LOGGER.info("Loaded {} cauldron recipes.", RECIPES.size());
        } catch (Exception e) {
            LanviTia.LOGGER.error("Failed to load lanvitia cauldron_recipes.json, falling back to built-in defaults.", e);
            RECIPES.clear();
            for (CauldronRecipe recipe : buildDefaultRecipes()) {
                RECIPES.put(recipe.getId(), recipe);
            }
        }
    }

    public static void reload() {
        load();
    }

    public static Collection<CauldronRecipe> all() {
        return RECIPES.values();
    }

    public static CauldronRecipe find(Map<Item, Integer> potContents) {
        // An empty pot never matches, even before scanning.
        if (potContents.isEmpty()) return null;
        for (CauldronRecipe recipe : RECIPES.values()) {
            if (recipe.matches(potContents)) return recipe;
        }
        return null;
    }

    /** True if {@code item} is an ingredient for any known recipe. */
    public static boolean isKnownIngredient(Item item) {
        for (CauldronRecipe recipe : RECIPES.values()) {
            if (recipe.getIngredients().containsKey(item)) return true;
        }
        return false;
    }

    /**
     * True if putting one more of {@code item} into {@code potContents}
     * is still consistent with at least one known recipe (i.e. the resulting
     * brew could still become something).
     */
    public static boolean isViableAddition(Map<Item, Integer> potContentsBeforeAdd, Item addingItem) {
        for (CauldronRecipe recipe : RECIPES.values()) {
            if (!recipe.getIngredients().containsKey(addingItem)) continue;
            if (!recipe.allowsMoreOf(addingItem, potContentsBeforeAdd)) continue;
            // Also ensure nothing already in the pot contradicts this recipe.
            if (isSubsetOf(potContentsBeforeAdd, recipe)) return true;
        }
        return false;
    }

    /**
     * Every pot item must appear in the recipe with a count no higher than required; recipe items
     * still absent from the pot are allowed, so an empty pot is a subset of any recipe.
     */
    private static boolean isSubsetOf(Map<Item, Integer> potContents, CauldronRecipe recipe) {
        for (Map.Entry<Item, Integer> entry : potContents.entrySet()) {
            Integer required = recipe.getIngredients().get(entry.getKey());
            if (required == null || entry.getValue() > required) return false;
        }
        return true;
    }

    private static CauldronRecipe parseRecipe(JsonObject obj) {
        // A missing id or output field throws here and fails the whole file through load's catch,
        // whereas no ingredients or an unknown item id only skips this one recipe.
        String id = obj.get("id").getAsString();
        Map<Item, Integer> ingredients = new LinkedHashMap<>();
        JsonObject ingredientsObj = obj.getAsJsonObject("ingredients");
        if (ingredientsObj == null || ingredientsObj.entrySet().isEmpty()) {
            LanviTia.LOGGER.warn("Skipping cauldron recipe '{}': no ingredients defined.", id);
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : ingredientsObj.entrySet()) {
            Item item = itemOrNull(entry.getKey());
            if (item == null) {
                LanviTia.LOGGER.warn("Skipping cauldron recipe '{}': unknown ingredient item id '{}'.", id, entry.getKey());
                return null;
            }
            // Counts below 1 are raised to 1; a non-numeric count throws and fails the whole load.
            int count = Math.max(1, entry.getValue().getAsInt());
            ingredients.put(item, count);
        }

        Item output = itemOrNull(obj.get("output").getAsString());
        if (output == null) {
            LanviTia.LOGGER.warn("Skipping cauldron recipe '{}': unknown output item id.", id);
            return null;
        }
        // Absent fields default to outputCount 1, minLevel 1 and category misc.
        int outputCount = obj.has("outputCount") ? obj.get("outputCount").getAsInt() : 1;
        int minLevel = obj.has("minLevel") ? obj.get("minLevel").getAsInt() : 1;
        String category = obj.has("category") ? obj.get("category").getAsString() : "misc";

        CompoundTag outputNbt = null;
        if (obj.has("outputNbt")) {
            // A tag string that will not parse only drops the tag; the recipe still loads without
            // it.
            try {
                outputNbt = TagParser.m_129359_(obj.get("outputNbt").getAsString());
            } catch (Exception e) {
                LanviTia.LOGGER.warn("Cauldron recipe '{}' has invalid outputNbt, ignoring it.", id);
            }
        }

        // Without brewTime the value comes from SurvivorConfig.CHEMISTRY_BREW_TIME_TICKS; the
        // constructor clamps it to at least 1 as well.
        int brewTime = obj.has("brewTime") ? Math.max(1, obj.get("brewTime").getAsInt())
                : SurvivorConfig.CHEMISTRY_BREW_TIME_TICKS.get();

        return new CauldronRecipe(id, ingredients, output, outputCount, minLevel, category, outputNbt, brewTime);
    }

    private static Item itemOrNull(String itemId) {
        // A malformed id throws from the ResourceLocation constructor and fails the load; an id
        // without a namespace resolves under minecraft.
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        // A lookup that yields null or Items.f_41852_ counts as unknown.
        return item == null || item == Items.f_41852_ ? null : item;
    }

    private static void writeDefaults(Path path) throws IOException {
        JsonObject root = new JsonObject();
        JsonArray arr = new JsonArray();
        for (CauldronRecipe recipe : buildDefaultRecipes()) {
            arr.add(toJson(recipe));
        }
        root.add("recipes", arr);
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        }
    }

    private static JsonObject toJson(CauldronRecipe recipe) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", recipe.getId());
        JsonObject ingredientsObj = new JsonObject();
        for (Map.Entry<Item, Integer> entry : recipe.getIngredients().entrySet()) {
            // Keys are written as registry id strings, the form itemOrNull reads back on the next
            // load.
            ingredientsObj.addProperty(BuiltInRegistries.f_257033_.m_7981_(entry.getKey()).toString(), entry.getValue());
        }
        obj.add("ingredients", ingredientsObj);
        obj.addProperty("output", BuiltInRegistries.f_257033_.m_7981_(recipe.getOutput()).toString());
        obj.addProperty("outputCount", recipe.getOutputCount());
        obj.addProperty("minLevel", recipe.getMinLevel());
        obj.addProperty("category", recipe.getCategory());
        obj.addProperty("brewTime", recipe.getBrewTimeTicks());
        // The tag is taken from NBT_HOLDERS because CauldronRecipe exposes no getter for it;
        // without an entry or tag the outputNbt key is omitted and the recipe reloads with no tag.
        ItemStackNbtHolder holder = NBT_HOLDERS.get(recipe.getId());
        if (holder != null && holder.nbt != null) obj.addProperty("outputNbt", holder.nbt.toString());
        return obj;
    }

    // Output NBT of the built-in recipes, keyed by recipe id, so toJson can write it out.
    private static final Map<String, ItemStackNbtHolder> NBT_HOLDERS = new LinkedHashMap<>();
    /**
     * Wraps a possibly null tag so a recipe without a tag still gets an entry.
     */
    private static final class ItemStackNbtHolder {
        final CompoundTag nbt;
        ItemStackNbtHolder(CompoundTag nbt) { this.nbt = nbt; }
    }

    /**
     * Each call builds new recipe objects and re-puts their tags into NBT_HOLDERS under the same
     * ids; field_dressing and stimulant_basic differ only in sugar count, which the exact match in
     * find tells apart.
     */
    private static List<CauldronRecipe> buildDefaultRecipes() {
        List<CauldronRecipe> list = new ArrayList<>();
        list.add(recipe("field_dressing",
                ingredients("minecraft:glass_bottle", 1, "minecraft:sugar", 1),
                "minecraft:potion", 1, 1, "heal", potionNbt(Potions.f_43623_), 200));
        list.add(recipe("trauma_kit",
                ingredients("minecraft:glass_bottle", 1, "minecraft:glistering_melon_slice", 1),
                "minecraft:potion", 1, 3, "heal", potionNbt(Potions.f_43581_), 600));
        list.add(recipe("field_regen",
                ingredients("minecraft:glass_bottle", 1, "minecraft:ghast_tear", 1),
                "minecraft:potion", 1, 2, "heal", potionNbt(Potions.f_43587_), 400));
        list.add(recipe("pathology_bleach",
                ingredients("minecraft:glass_bottle", 1, "minecraft:gunpowder", 1),
                "lanvitia:pathology_bleach", 2, 2, "pathology", null, 300));
        list.add(recipe("stimulant_basic",
                ingredients("minecraft:glass_bottle", 1, "minecraft:sugar", 2),
                "lanvitia:stimulant", 1, 1, "stimulant", null, 100));
        list.add(recipe("stimulant_advanced",
                ingredients("minecraft:glass_bottle", 1, "minecraft:redstone", 1, "minecraft:sugar", 1),
                "lanvitia:stimulant", 2, 4, "stimulant", null, 250));
        return list;
    }

    /**
     * Arguments alternate an id string and an Integer count; an odd length throws
     * ArrayIndexOutOfBoundsException, and an unknown id is dropped silently rather than skipping
     * the recipe.
     */
    private static Map<Item, Integer> ingredients(Object... pairs) {
        Map<Item, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            String itemId = (String) pairs[i];
            int count = (int) pairs[i + 1];
            Item item = itemOrNull(itemId);
            if (item != null) map.put(item, count);
        }
        return map;
    }

    private static CauldronRecipe recipe(String id, Map<Item, Integer> ingredients, String output, int outputCount,
                                         int minLevel, String category, CompoundTag outputNbt, int brewTimeTicks) {
        Item outItem = itemOrNull(output);
        CauldronRecipe r = new CauldronRecipe(id, ingredients, outItem, outputCount, minLevel, category, outputNbt, brewTimeTicks);
        // Recorded so toJson can write the built-in tag out when creating the default file.
        NBT_HOLDERS.put(id, new ItemStackNbtHolder(outputNbt));
        return r;
    }

    private static CompoundTag potionNbt(Potion potion) {
        // Applies the potion to a stack of Items.f_42589_ through PotionUtils.m_43549_ and returns
        // that stack's m_41783_, which the recipe later applies to its own output.
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion).m_41783_();
    }
}
