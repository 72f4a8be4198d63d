// Stand-in for Minecraft (not the real game): a numbered set of item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    default void m_6596_() {
    }

    /** Takes up to count items out of a slot. */
    default ItemStack removeItem(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.copyWithCount(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        m_6836_(slot, stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return taken;
    }

    default boolean isEmpty() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
}
