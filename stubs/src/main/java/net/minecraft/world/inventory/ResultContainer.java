// Stand-in for Minecraft (not the real game): the one-slot container of a crafting result.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.f_41583_;
    /**
     * Ignores the recipe here; Minecraft stores it as the recipe used.
     */
    public void m_6029_(Recipe<?> recipe) {}

    @Override public int m_6643_() { return 1; }
    @Override public ItemStack m_8020_(int slot) { return result; }
    @Override public void m_6836_(int slot, ItemStack stack) { this.result = stack; }

    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack taken = result;
        result = ItemStack.f_41583_;
        return taken;
    }
}
