// Stand-in for Minecraft (not the real game): a menu's slots and the item on the cursor; clicks act on the server's menu,
// and broadcastChanges copies its slots to the client's menu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }
    public ItemStack getCarried() { return carried; }

    /** The client-side copy that broadcastChanges keeps up to date. */
    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /**
     * Does nothing here, unlike Minecraft, where it calls broadcastChanges.
     */
    public void m_6199_(Container container) {
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public void m_38946_() {
        if (remote == null) return;
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++) {
            Slot mine = f_38839_.get(i);
            Slot theirs = remote.f_38839_.get(i);
            if (theirs.m_7993_() != mine.m_7993_()) theirs.f_40218_.m_6836_(theirs.getSlotIndex(), mine.m_7993_().m_41777_());
        }
        remote.carried = carried.m_41777_();
    }

    public void m_182423_() { m_38946_(); }

    public void m_6877_(Player player) {
        // Acts for any player, alive or not; Minecraft does this only for a server player,
        // dropping the item outright if it is dead or disconnected.
        if (!carried.m_41619_()) {
            giveBack(player, carried);
            carried = ItemStack.f_41583_;
        }
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) continue;
            container.m_6836_(i, ItemStack.f_41583_);
            giveBack(player, stack);
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
    }

    /** Moves as much of the stack as fits into slots start (inclusive) to end (exclusive): first onto matching stacks, then into empty slots. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.m_7993_();
                int limit = Math.min(slot.getMaxStackSize(stack), stack.getMaxStackSize());
                if (pass == 0 && !there.m_41619_() && ItemStack.isSameItemSameTags(there, stack) && there.m_41613_() < limit) {
                    int amount = Math.min(stack.m_41613_(), limit - there.m_41613_());
                    there.grow(amount);
                    stack.m_41774_(amount);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(stack.m_41613_(), limit);
                    slot.m_5852_(stack.copyWithCount(amount));
                    stack.m_41774_(amount);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** A click on a slot: button 0 takes or places the whole stack, button 1 half or one; QUICK_MOVE is a shift-click. */
    public void clicked(int index, int button, ClickType type, Player player) {
        Slot slot = f_38839_.get(index);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, index);
            // Stops after 64 repeats, a cap Minecraft's shift-click loop does not have; its loop
            // runs while the slot still holds the same item.
            for (int guard = 0; !moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_() && guard < 64; guard++) {
                moved = m_7648_(player, index);
            }
        } else {
            pickup(slot, button, player);
        }
        m_38946_();
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack there = slot.m_7993_();
        if (carried.m_41619_()) {
            if (there.m_41619_() || !slot.m_8010_(player)) return;
            ItemStack taken = slot.remove(button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2);
            carried = taken;
            slot.m_142406_(player, taken);
        } else if (slot.m_5857_(carried)) {
            int limit = Math.min(slot.getMaxStackSize(carried), carried.getMaxStackSize());
            if (there.m_41619_()) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, limit);
                slot.m_5852_(carried.copyWithCount(amount));
                carried.m_41774_(amount);
            } else if (ItemStack.isSameItemSameTags(there, carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, limit - there.m_41613_());
                there.grow(Math.max(0, amount));
                carried.m_41774_(Math.max(0, amount));
                slot.m_6654_();
            } else if (slot.m_8010_(player)) {
                slot.m_5852_(carried);
                carried = there;
            }
        } else if (slot.m_8010_(player) && ItemStack.isSameItemSameTags(there, carried)
                && carried.m_41613_() + there.m_41613_() <= carried.getMaxStackSize()) {
            ItemStack taken = slot.remove(there.m_41613_());
            carried.grow(taken.m_41613_());
            slot.m_142406_(player, taken);
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
    }
}
