/*
 * Client screen for AdaptiveCraftingMenu that paints its whole background from solid rectangles
 * and marks which of the nine crafting slots can be used. The unlocked count comes from
 * AdaptiveGridUtil.unlockedSlots applied to the cached Adaptive level in ClientSurvivorDataCache.
 * That count is recomputed on every frame in the background, tooltip and label passes, so a level
 * change shows without reopening the screen. Slots whose index is below the count are drawn open;
 * the rest get a padlock and a hover tooltip.
 */
package com.lanvitia.gui;

import com.lanvitia.capability.Trait;
import com.lanvitia.menu.AdaptiveCraftingMenu;
import com.lanvitia.util.AdaptiveGridUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class AdaptiveCraftingScreen extends AbstractContainerScreen<AdaptiveCraftingMenu> {

    private static final int GRID_ORIGIN_X = 30;
    private static final int GRID_ORIGIN_Y = 17;
    private static final int SLOT_SIZE = 18;

    public AdaptiveCraftingScreen(AdaptiveCraftingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
        // 166 minus 94 gives 72, the y value that the label pass uses for the second text line.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = f_97735_;
        int y = f_97736_;

        graphics.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xFFC6C6C6);
        // An inner panel inset by 2 on every side is painted over the outer frame.
        graphics.m_280509_(x + 2, y + 2, x + f_97726_ - 2, y + f_97727_ - 2, 0xFF8B8B8B);

        int unlocked = AdaptiveGridUtil.unlockedSlots(ClientSurvivorDataCache.getLevel(Trait.ADAPTIVE));

        for (int row = 0; row < AdaptiveCraftingMenu.GRID_SIZE; row++) {
            for (int col = 0; col < AdaptiveCraftingMenu.GRID_SIZE; col++) {
                // The index is row-major: row 1, col 2 gives 5. With 4 unlocked slots, indexes 0
                // to 3 are open and 5 is locked. The tooltip loop applies the same
                // index-below-unlocked rule using getSlotIndex.
                int index = col + row * AdaptiveCraftingMenu.GRID_SIZE;
                // Each frame is 18 wide and starts one unit before its grid cell, so a column step
                // of 18 places neighbouring frames edge to edge.
                int sx = x + GRID_ORIGIN_X + col * SLOT_SIZE - 1;
                int sy = y + GRID_ORIGIN_Y + row * SLOT_SIZE - 1;
                boolean isUnlocked = index < unlocked;
                int slotBg = isUnlocked ? 0xFF8B8B8B : 0xFF4A4A4A;
                graphics.m_280509_(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE, slotBg);
                graphics.m_280509_(sx + 1, sy + 1, sx + SLOT_SIZE - 1, sy + SLOT_SIZE - 1, isUnlocked ? 0xFF373737 : 0xFF2A2020);

                if (!isUnlocked) {
                    // padlock icon over a locked slot
                    int cx = sx + SLOT_SIZE / 2;
                    int cy = sy + SLOT_SIZE / 2;
                    graphics.m_280509_(cx - 3, cy - 1, cx + 3, cy + 4, 0xFFB0A040);
                    graphics.m_280509_(cx - 2, cy - 4, cx + 2, cy - 1, 0xFFB0A040);
                    // The third rectangle repaints the centre of the shackle in the slot colour,
                    // which leaves an arch above the lock body.
                    graphics.m_280509_(cx - 1, cy - 3, cx + 1, cy - 1, slotBg);
                }
            }
        }

        int rx = x + 124 - 1;
        // One row below the grid origin, so the result frame lines up with the middle crafting
        // row.
        int ry = y + GRID_ORIGIN_Y + SLOT_SIZE - 1;
        graphics.m_280509_(rx, ry, rx + SLOT_SIZE, ry + SLOT_SIZE, 0xFF8B8B8B);
        graphics.m_280509_(rx + 1, ry + 1, rx + SLOT_SIZE - 1, ry + SLOT_SIZE - 1, 0xFF373737);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int ix = x + 8 + col * SLOT_SIZE - 1;
                int iy = y + 84 + row * SLOT_SIZE - 1;
                graphics.m_280509_(ix, iy, ix + SLOT_SIZE, iy + SLOT_SIZE, 0xFF8B8B8B);
                graphics.m_280509_(ix + 1, iy + 1, ix + SLOT_SIZE - 1, iy + SLOT_SIZE - 1, 0xFF373737);
            }
        }
        for (int col = 0; col < 9; col++) {
            int ix = x + 8 + col * SLOT_SIZE - 1;
            // 84 plus three rows of 18 is 138, so the hotbar at 142 sits 4 units below the main
            // inventory rows.
            int iy = y + 142 - 1;
            graphics.m_280509_(ix, iy, ix + SLOT_SIZE, iy + SLOT_SIZE, 0xFF8B8B8B);
            graphics.m_280509_(ix + 1, iy + 1, ix + SLOT_SIZE - 1, iy + SLOT_SIZE - 1, 0xFF373737);
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);

        int unlocked = AdaptiveGridUtil.unlockedSlots(ClientSurvivorDataCache.getLevel(Trait.ADAPTIVE));
        for (Slot slot : f_97732_.f_38839_) {
            // Only slots whose container is the menu's craft slots get the locked tooltip; player
            // inventory and result slots are skipped.
            if (slot.f_40218_ != f_97732_.getCraftSlots()) continue;
            boolean isUnlocked = slot.getSlotIndex() < unlocked;
            // The hover test covers the 16 by 16 area at the slot's f_40220_, f_40221_ position.
            if (!isUnlocked && m_6774_(slot.f_40220_, slot.f_40221_, 16, 16, mouseX, mouseY)) {
                graphics.m_280666_(f_96547_, List.of(
                        Component.m_237113_("Locked").m_130940_(ChatFormatting.RED),
                        Component.m_237113_("Level up Adaptive to unlock this slot.").m_130940_(ChatFormatting.GRAY)
                ), mouseX, mouseY);
            }
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);

        int level = ClientSurvivorDataCache.getLevel(Trait.ADAPTIVE);
        int unlocked = AdaptiveGridUtil.unlockedSlots(level);
        // With level 2 and four unlocked slots this reads "Adaptive Lv.2  (4/9 slots)", drawn 10
        // units below the title.
        graphics.m_280056_(f_96547_,
                ChatFormatting.GRAY + "Adaptive Lv." + level + "  (" + unlocked + "/9 slots)",
                f_97728_, f_97729_ + 10, 0x707070, false);
    }
}
