// Stand-in for Minecraft (not the real game): a brewing stand's five slots (three bottles, ingredient, fuel) and its timers.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class BrewingStandBlockEntity extends BlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.f_41583_);
    private int brewTime;
    private int fuel;

    /** The brew timer the stand's progress arrow shows. */
    public int getBrewTime() { return brewTime; }

    @Override public int m_6643_() { return items.size(); }
    @Override public ItemStack m_8020_(int slot) { return items.get(slot); }
    @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
}
