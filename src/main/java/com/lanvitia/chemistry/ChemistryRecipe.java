package com.lanvitia.chemistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

/**
 * One Chemistry brewing recipe. The whole recipe list lives in a JSON config file so server owners can edit,
 * add or remove recipes without touching code.
 *
 * Recipe IDs are arbitrary strings; recipes using custom items from other mods/addons just need
 * the real item id (e.g. "othermod:ectoplasm") in the "input"/"ingredient" fields.
 */
public class ChemistryRecipe {
    private final String id;
    private final Item input;
    private final Item ingredient;
    private final Item output;
    private final int outputCount;
    private final int minLevel;
    private final String category;
    private final CompoundTag outputNbt;

    public ChemistryRecipe(String id, Item input, Item ingredient, Item output, int outputCount, int minLevel, String category, CompoundTag outputNbt) {
        this.id = id;
        this.input = input;
        this.ingredient = ingredient;
        this.output = output;
        this.outputCount = outputCount;
        this.minLevel = minLevel;
        this.category = category;
        this.outputNbt = outputNbt;
    }

    public String getId() { return id; }
    public Item getInput() { return input; }
    public Item getIngredient() { return ingredient; }
    public Item getOutput() { return output; }
    public int getOutputCount() { return outputCount; }
    public int getMinLevel() { return minLevel; }
    public String getCategory() { return category; }

    public boolean matches(Item inputItem, Item ingredientItem) {
        return this.input == inputItem && this.ingredient == ingredientItem;
    }

    /**
     * For potion-based recipes, the input must still be the specific base potion and not
     * just any generic "minecraft:potion" item.
     */
    public boolean matchesStack(ItemStack inputStack, Item ingredientItem) {
        if (!matches(inputStack.m_41720_(), ingredientItem)) return false;
        if (this.input == Items.f_42589_) {
            return PotionUtils.m_43579_(inputStack) == Potions.f_43599_;
        }
        return true;
    }

    public ItemStack buildOutputStack() {
        ItemStack stack = new ItemStack(this.output, this.outputCount);
        if (this.outputNbt != null && !this.outputNbt.m_128456_()) {
            stack.m_41751_(this.outputNbt.m_6426_());
        }
        return stack;
    }
}
