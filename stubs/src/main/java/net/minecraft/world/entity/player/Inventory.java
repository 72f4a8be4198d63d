// Stand-in for Minecraft (not the real game): a player's 36 slots, 4 armour slots and offhand, numbered 0-40.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_;
    public final NonNullList<ItemStack> f_35975_;
    public final NonNullList<ItemStack> f_35976_;
    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        this(player, NonNullList.withSize(36, ItemStack.f_41583_), NonNullList.withSize(4, ItemStack.f_41583_),
                NonNullList.withSize(1, ItemStack.f_41583_));
    }

    /** An inventory over another's lists, as the client's player shares the server player's items. */
    public Inventory(Player player, Inventory shared) {
        this(player, shared.f_35974_, shared.f_35975_, shared.f_35976_);
    }

    private Inventory(Player player, NonNullList<ItemStack> items, NonNullList<ItemStack> armor, NonNullList<ItemStack> offhand) {
        this.f_35978_ = player;
        this.f_35974_ = items;
        this.f_35975_ = armor;
        this.f_35976_ = offhand;
    }

    /**
     * A literal name here, unlike Minecraft, whose inventory name is the translatable key
     * container.inventory.
     */
    public Component getDisplayName() { return Component.m_237113_("Inventory"); }

    private List<ItemStack> compartment(int slot) {
        return slot < 36 ? f_35974_ : slot < 40 ? f_35975_ : f_35976_;
    }

    private int offset(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }
    @Override public ItemStack m_8020_(int slot) { return compartment(slot).get(offset(slot)); }
    @Override public void m_6836_(int slot, ItemStack stack) { compartment(slot).set(offset(slot), stack); }

    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** Merges the stack into matching stacks, then fills empty slots; true when all of it went in, else the stack keeps the rest. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Merging here scans only the 36 main slots in order, unlike Minecraft, which first tries
        // the selected slot and the offhand.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack slot = f_35974_.get(i);
            if (!slot.m_41619_() && ItemStack.isSameItemSameTags(slot, stack)) {
                int moved = Math.min(stack.m_41613_(), slot.getMaxStackSize() - slot.m_41613_());
                if (moved > 0) {
                    slot.grow(moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int moved = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                f_35974_.set(i, stack.copyWithCount(moved));
                stack.m_41774_(moved);
            }
        }
        return stack.m_41619_();
    }
}
