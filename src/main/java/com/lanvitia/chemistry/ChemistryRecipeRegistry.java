/*
 * Keeps the Chemistry brewing recipes in a static insertion-ordered map that load() fills from a
 * JSON file under the config directory. When the file is missing, it is first seeded with the
 * built-in defaults and then read back through the same parser. If reading or parsing throws, the
 * map is refilled from the defaults instead. Lookups walk the map in file order and return the
 * first recipe that matches. While the defaults are built, each one's output NBT is stored by id
 * in NBT_HOLDERS, which toJson reads when writing the seed file.
 */
package com.lanvitia.chemistry;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitia.LanviTia;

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

public class ChemistryRecipeRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * Keyed by recipe id. A later entry with a repeated id replaces the earlier recipe but keeps
     * that entry's original position, and that order decides which recipe find returns first.
     */
    private static final Map<String, ChemistryRecipe> RECIPES = new LinkedHashMap<>();

    public static Path getConfigPath() {
        return FMLPaths.CONFIGDIR.get().resolve("lanvitia").resolve("chemistry_recipes.json");
    }

    public static void load() {
        // Clearing first means a reload never keeps recipes that were removed from the file.
        RECIPES.clear();
        Path path = getConfigPath();
        try {
            // A missing file is seeded with the defaults and then parsed below exactly like a
            // hand-edited file.
            if (!Files.exists(path)) {
                Files.createDirectories(path.getParent());
                writeDefaults(path);
            }

            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                JsonArray arr = root.getAsJsonArray("recipes");
                // A missing "recipes" array or a non-object entry throws here, which sends the
                // whole load into the catch below.
                for (JsonElement el : arr) {
                    ChemistryRecipe recipe = parseRecipe(el.getAsJsonObject());
                    if (recipe != null) {
                        RECIPES.put(recipe.getId(), recipe);
                    }
                }
            }
            LanviTia.LOGGER.info("Loaded {} chemistry recipes.", RECIPES.size());
        } catch (Exception e) {
            LanviTia.LOGGER.error("Failed to load lanvitia chemistry_recipes.json, falling back to built-in defaults.", e);
            // Clearing again drops recipes that were put before the failure, so the result is
            // either the whole file or only the defaults, never a mix of both.
            RECIPES.clear();
            for (ChemistryRecipe recipe : buildDefaultRecipes()) {
                RECIPES.put(recipe.getId(), recipe);
            }
        }
    }

    public static Collection<ChemistryRecipe> all() {
        // Returns the map's live values view, so callers see the recipes of whichever load ran
        // last.
        return RECIPES.values();
    }

    /**
     * Recipes are tried in map order and the first match wins, so with two recipes for the same
     * bottle and ingredient the earlier one in the file is used; null means no match.
     */
    public static ChemistryRecipe find(ItemStack inputStack, Item ingredientItem) {
        for (ChemistryRecipe recipe : RECIPES.values()) {
            if (recipe.matchesStack(inputStack, ingredientItem)) {
                return recipe;
            }
        }
        return null;
    }

    /**
     * Only the ingredient is compared, so an item counts as known even if no bottle in the stand
     * fits its recipe.
     */
    public static boolean isKnownIngredient(Item ingredientItem) {
        for (ChemistryRecipe recipe : RECIPES.values()) {
            if (recipe.getIngredient() == ingredientItem) return true;
        }
        return false;
    }

    /**
     * A missing id, input, ingredient or output key makes obj.get return null and throws, which
     * aborts the whole load, whereas an unknown item id only skips this one recipe.
     */
    private static ChemistryRecipe parseRecipe(JsonObject obj) {
        String id = obj.get("id").getAsString();
        Item input = itemOrNull(obj.get("input").getAsString());
        Item ingredient = itemOrNull(obj.get("ingredient").getAsString());
        Item output = itemOrNull(obj.get("output").getAsString());
        if (input == null || ingredient == null || output == null) {
            LanviTia.LOGGER.warn("Skipping chemistry recipe '{}': unknown input/ingredient/output item id.", id);
            return null;
        }
        // Optional fields fall back to count 1, level 1 and category "misc".
        int outputCount = obj.has("outputCount") ? obj.get("outputCount").getAsInt() : 1;
        int minLevel = obj.has("minLevel") ? obj.get("minLevel").getAsInt() : 1;
        String category = obj.has("category") ? obj.get("category").getAsString() : "misc";
        CompoundTag outputNbt = null;
        if (obj.has("outputNbt")) {
            // Unparseable NBT drops only the NBT; the recipe still loads and its output is a plain
            // stack.
            try {
                outputNbt = TagParser.m_129359_(obj.get("outputNbt").getAsString());
            } catch (Exception e) {
                LanviTia.LOGGER.warn("Chemistry recipe '{}' has invalid outputNbt, ignoring it.", id);
            }
        }
        return new ChemistryRecipe(id, input, ingredient, output, outputCount, minLevel, category, outputNbt);
    }

    private static Item itemOrNull(String itemId) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        // A lookup result that is null or equals Items.f_41852_ becomes null, which parseRecipe
        // treats as an unknown id.
        return (item == null || item == Items.f_41852_) ? null : item;
    }

    private static void writeDefaults(Path path) throws IOException {
        JsonObject root = new JsonObject();
        JsonArray arr = new JsonArray();
        for (ChemistryRecipe recipe : buildDefaultRecipes()) {
            arr.add(toJson(recipe));
        }
        root.add("recipes", arr);
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        }
    }

    private static JsonObject toJson(ChemistryRecipe recipe) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", recipe.getId());
        obj.addProperty("input", BuiltInRegistries.f_257033_.m_7981_(recipe.getInput()).toString());
        obj.addProperty("ingredient", BuiltInRegistries.f_257033_.m_7981_(recipe.getIngredient()).toString());
        obj.addProperty("output", BuiltInRegistries.f_257033_.m_7981_(recipe.getOutput()).toString());
        obj.addProperty("outputCount", recipe.getOutputCount());
        obj.addProperty("minLevel", recipe.getMinLevel());
        obj.addProperty("category", recipe.getCategory());
        // Output NBT is taken from NBT_HOLDERS rather than from the recipe, so it is only written
        // for ids that recipe() recorded. It is stored as the tag's text form, which parseRecipe
        // later hands to TagParser.
        ItemStackNbtHolder holder = NBT_HOLDERS.get(recipe.getId());
        if (holder != null && holder.nbt != null) {
            obj.addProperty("outputNbt", holder.nbt.toString());
        }
        return obj;
    }

    // --- Built-in defaults, used to seed new config files and as a fallback. ---

    private static final Map<String, ItemStackNbtHolder> NBT_HOLDERS = new LinkedHashMap<>();

    private static final class ItemStackNbtHolder {
        final CompoundTag nbt;
        ItemStackNbtHolder(CompoundTag nbt) { this.nbt = nbt; }
    }

    /**
     * The three potion recipes carry NBT from potionNbt, while the glass-bottle ones pass null, so
     * toJson writes outputNbt only for the first three. For example, trauma_kit needs level 3 and
     * yields one potion, and pathology_bleach yields two items.
     */
    private static List<ChemistryRecipe> buildDefaultRecipes() {
        List<ChemistryRecipe> list = new ArrayList<>();
        // Base potion + ingredient -> potion with a real effect
        list.add(recipe("field_dressing", "minecraft:potion", "minecraft:sugar", "minecraft:potion", 1, 1, "heal", potionNbt(Potions.f_43623_)));
        list.add(recipe("trauma_kit", "minecraft:potion", "minecraft:glistering_melon_slice", "minecraft:potion", 1, 3, "heal", potionNbt(Potions.f_43581_)));
        list.add(recipe("field_regen", "minecraft:potion", "minecraft:ghast_tear", "minecraft:potion", 1, 2, "heal", potionNbt(Potions.f_43587_)));
        // Glass bottle + ingredient -> survivor-specific output items
        list.add(recipe("pathology_bleach", "minecraft:glass_bottle", "minecraft:gunpowder", "lanvitia:pathology_bleach", 2, 2, "pathology", null));
        list.add(recipe("stimulant_basic", "minecraft:glass_bottle", "minecraft:sugar", "lanvitia:stimulant", 1, 1, "stimulant", null));
        list.add(recipe("stimulant_advanced", "minecraft:glass_bottle", "minecraft:redstone", "lanvitia:stimulant", 2, 4, "stimulant", null));
        return list;
    }

    /**
     * Item ids are resolved here without the null check parseRecipe applies. The holder put
     * overwrites any earlier one for the same id, since both writeDefaults and the load fallback
     * rebuild the defaults.
     */
    private static ChemistryRecipe recipe(String id, String input, String ingredient, String output, int outputCount, int minLevel, String category, CompoundTag outputNbt) {
        Item inItem = itemOrNull(input);
        Item ingItem = itemOrNull(ingredient);
        Item outItem = itemOrNull(output);
        ChemistryRecipe r = new ChemistryRecipe(id, inItem, ingItem, outItem, outputCount, minLevel, category, outputNbt);
        NBT_HOLDERS.put(id, new ItemStackNbtHolder(outputNbt));
        return r;
    }

    private static CompoundTag potionNbt(Potion potion) {
        // Applies the potion to a fresh stack of Items.f_42589_, the same item matchesStack
        // checks, and returns that stack's tag, so buildOutputStack's copy reproduces the potion
        // on the output.
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion).m_41783_();
    }
}
