// Stand-in for Minecraft (not the real game): a crafting recipe that takes its ingredients in any cells.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    /**
     * Each ingredient is one exact item, not a Minecraft Ingredient that may accept several items
     * or a tag.
     */
    private final List<Item> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(List<Item> ingredients, ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingContainer grid, Level level) {
        List<Item> left = new ArrayList<>(ingredients);
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack stack = grid.m_8020_(i);
            if (!stack.m_41619_() && !left.remove(stack.m_41720_())) return false;
        }
        return left.isEmpty();
    }

    @Override public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) { return result.m_41777_(); }
}
