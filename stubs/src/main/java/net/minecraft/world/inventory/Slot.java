// Stand-in for Minecraft and Forge (not the real game): one slot of a menu over one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container f_40218_;
    public int index;
    public final int f_40220_;
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public int getSlotIndex() { return slot; }
    public boolean m_5857_(ItemStack stack) { return true; }
    public boolean m_8010_(Player player) { return true; }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public void m_5852_(ItemStack stack) { f_40218_.m_6836_(slot, stack); m_6654_(); }
    public void m_6654_() { f_40218_.m_6596_(); }
    public int getMaxStackSize(ItemStack stack) { return stack.getMaxStackSize(); }
    public ItemStack remove(int count) { return f_40218_.removeItem(slot, count); }

    /** After a quick move: the moved amount is the old count less the new one. */
    public void m_40234_(ItemStack now, ItemStack before) {
        int moved = before.m_41613_() - now.m_41613_();
        if (moved > 0) onQuickCraft(before, moved);
    }

    protected void onQuickCraft(ItemStack stack, int amount) {
    }

    public void m_142406_(Player player, ItemStack stack) { m_6654_(); }
}
