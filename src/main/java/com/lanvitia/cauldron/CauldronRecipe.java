/*
 * Holds one brewing recipe: a read-only, insertion-ordered map from ingredient item to required
 * count, plus the output item, its count, an optional output tag, a minimum level, a category and
 * a brew time. Pot contents are checked with matches for an exact fit and with allowsMoreOf for
 * whether one more of an item still fits, and buildOutputStack then produces the result.
 */
package com.lanvitia.cauldron;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Immutable cauldron recipe.
 */
public class CauldronRecipe {

    private final String id;
    private final Map<Item, Integer> ingredients; // ordered, immutable view
    private final Item output;
    private final int outputCount;
    private final int minLevel;
    private final String category;
    private final CompoundTag outputNbt; // may be null
    private final int brewTimeTicks;

    public CauldronRecipe(String id, Map<Item, Integer> ingredients, Item output, int outputCount,
                          int minLevel, String category, CompoundTag outputNbt, int brewTimeTicks) {
        this.id = id;
        // Copying into a new LinkedHashMap keeps the caller's iteration order and detaches the
        // recipe from later edits to the caller's map; the unmodifiable wrapper lets
        // getIngredients hand out the field itself.
        this.ingredients = Collections.unmodifiableMap(new LinkedHashMap<>(ingredients));
        this.output = output;
        this.outputCount = outputCount;
        this.minLevel = minLevel;
        this.category = category;
        this.outputNbt = outputNbt;
        // Brew time is clamped to at least one tick, so 0 or -5 is stored as 1.
        this.brewTimeTicks = Math.max(1, brewTimeTicks);
    }

    public String getId() {
        return id;
    }

    public Map<Item, Integer> getIngredients() {
        return ingredients;
    }

    public Item getOutput() {
        return output;
    }

    public int getOutputCount() {
        return outputCount;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public String getCategory() {
        return category;
    }

    public int getBrewTimeTicks() {
        return brewTimeTicks;
    }

    /**
     * Sums the required counts, e.g. bottle 1 plus sugar 2 gives 3.
     */
    public int getTotalIngredientCount() {
        int total = 0;
        for (int c : ingredients.values()) total += c;
        return total;
    }

    /** Exact match: every ingredient present in the right quantity, and nothing extra. */
    public boolean matches(Map<Item, Integer> potContents) {
        // Equal sizes plus every required key found with an equal count means the pot holds
        // nothing extra; Integer.equals compares values, so large counts compare correctly where
        // == on boxed values might not.
        if (potContents.size() != ingredients.size()) return false;
        for (Map.Entry<Item, Integer> req : ingredients.entrySet()) {
            Integer have = potContents.get(req.getKey());
            if (have == null || !have.equals(req.getValue())) return false;
        }
        return true;
    }

    /** True if this recipe could still accommodate adding one more of {@code item} to {@code potContents}. */
    public boolean allowsMoreOf(Item item, Map<Item, Integer> potContents) {
        // An item the recipe never uses gives false; otherwise, with sugar required 2, a pot
        // holding 1 gives true and one holding 2 gives false.
        Integer required = ingredients.get(item);
        if (required == null) return false;
        int have = potContents.getOrDefault(item, 0);
        return have < required;
    }

    public ItemStack buildOutputStack() {
        ItemStack stack = new ItemStack(output, outputCount);
        // The tag is applied only when one is set and m_128456_ returns false; otherwise the stack
        // is just the output item with outputCount.
        if (outputNbt != null && !outputNbt.m_128456_()) {
            stack.m_41751_(outputNbt.m_6426_());
        }
        return stack;
    }

    /** Ordered list of (item, needed count). */
    public List<Map.Entry<Item, Integer>> ingredientList() {
        // A fresh list per call, so callers may sort or trim it without affecting the recipe.
        return new ArrayList<>(ingredients.entrySet());
    }
}
