/*
 * Builds a 3x3 crafting menu where only the first grid cells, counted row by row, accept items;
 * the count comes from AdaptiveGridUtil.unlockedSlots for the player's ADAPTIVE trait level, read
 * once at construction. Slot order is fixed: nine grid slots, then the result slot, then 27
 * inventory slots from inventory index 9 and nine from index 0, and shift-click transfer depends
 * on these index ranges. Each grid change runs a recipe lookup that fills the result when f_46443_
 * is false and clears it otherwise. The grid container is passed to m_150411_ when the menu
 * closes.
 */
package com.lanvitia.menu;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.init.ModMenus;
import com.lanvitia.util.AdaptiveGridUtil;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

public class AdaptiveCraftingMenu extends AbstractContainerMenu {

    public static final int GRID_SIZE = 3;
    public static final int GRID_SLOTS = GRID_SIZE * GRID_SIZE;

    private final CraftingContainer craftSlots;
    private final ResultContainer resultSlots = new ResultContainer();
    private final Player player;
    /**
     * Fixed for the menu's lifetime, so a trait change while it is open does not change which
     * cells are locked.
     */
    private final int adaptiveLevel;

    public AdaptiveCraftingMenu(int windowId, Inventory playerInventory) {
        super(ModMenus.ADAPTIVE_CRAFTING.get(), windowId);
        this.player = playerInventory.f_35978_;

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        // The trait is read before any slot exists because the unlocked count decides each grid
        // slot's class.
        this.adaptiveLevel = data.getTraitLevel(Trait.ADAPTIVE);

        this.craftSlots = new TransientCraftingContainer(this, GRID_SIZE, GRID_SIZE);

        int unlocked = AdaptiveGridUtil.unlockedSlots(adaptiveLevel);

        // Crafting grid slots
        for (int row = 0; row < GRID_SIZE; row++) {
            for (int col = 0; col < GRID_SIZE; col++) {
                // Example: with unlocked 4, indices 0 to 2 (the first row) and 3 (left of the
                // second row) are plain slots and 4 to 8 are LockedSlot; 0 locks the whole grid
                // and 9 or more unlocks all of it.
                int index = col + row * GRID_SIZE;
                // Cells are 18 apart from (30,17), so the result slot at (124,35) lines up with
                // the middle row.
                int x = 30 + col * 18;
                int y = 17 + row * 18;
                if (index < unlocked) {
                    this.m_38897_(new Slot(craftSlots, index, x, y));
                } else {
                    this.m_38897_(new LockedSlot(craftSlots, index, x, y));
                }
            }
        }

        // Result slot
        this.m_38897_(new ResultSlot(player, craftSlots, resultSlots, 0, 124, 35));

        // Player inventory
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 become menu indices 10 to 36; the next loop maps
                // inventory indices 0 to 8 to menu indices 37 to 45.
                this.m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        // Running the recompute once here sets the result slot's starting state from the empty
        // grid.
        m_6199_(craftSlots);
    }

    @Override
    public void m_6199_(Container container) {
        // With f_46443_ set the result is only cleared and m_38946_ is skipped, so only the other
        // side ever fills the result.
        if (player.m_9236_().f_46443_) {
            resultSlots.m_6836_(0, ItemStack.f_41583_);
            return;
        }

        // The lookup sees the whole 3x3 container, locked cells included, since LockedSlot keeps
        // its real index in craftSlots.
        Optional<CraftingRecipe> recipeOpt = player.m_9236_().m_7465_()
                .m_44015_(RecipeType.f_44107_, craftSlots, player.m_9236_());

        if (recipeOpt.isPresent()) {
            CraftingRecipe recipe = recipeOpt.get();
            // The matched recipe is stored on the result container before its output is computed
            // with the level's m_9598_ value.
            resultSlots.m_6029_(recipe);
            resultSlots.m_6836_(0, recipe.m_5874_(craftSlots, player.m_9236_().m_9598_()));
        } else {
            resultSlots.m_6836_(0, ItemStack.f_41583_);
        }

        m_38946_();
    }

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }

    @Override
    public void m_6877_(Player thePlayer) {
        super.m_6877_(thePlayer);
        // After the superclass close, m_150411_ is given the grid, the only container this menu
        // owns.
        this.m_150411_(thePlayer, craftSlots);
    }

    @Override
    public boolean m_6875_(Player player) {
        // No distance or position check applies, so the menu stays valid for as long as it is
        // open.
        return true;
    }

    @Override
    public ItemStack m_7648_(Player thePlayer, int index) {
        ItemStack copy = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);

        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            copy = slotStack.m_41777_();

            // Example: indices 0 to 9 (grid and result) move into menu slots 10 to 45, the end
            // bound 46 being exclusive, while index 10 or above moves into grid slots 0 to 8.
            int gridEnd = GRID_SLOTS + 1; // grid + result slot
            if (index < gridEnd) {
                if (!this.m_38903_(slotStack, gridEnd, gridEnd + 36, true)) {
                    return ItemStack.f_41583_;
                }
                // Only grid and result moves call m_40234_ with the stack after and before the
                // move.
                slot.m_40234_(slotStack, copy);
            } else {
                // Inventory items are offered to grid indices 0 to 8 only, never to the result
                // slot at 9.
                if (!this.m_38903_(slotStack, 0, GRID_SLOTS, false)) {
                    return ItemStack.f_41583_;
                }
            }

            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // Consumes the ingredients when the result slot is shift-clicked
            slot.m_142406_(thePlayer, slotStack);
        }

        return copy;
    }

    /**
     * Slot that cannot accept items — used for locked grid positions.
     */
    private static class LockedSlot extends Slot {
        LockedSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            return false;
        }
    }
}
