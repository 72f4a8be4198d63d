package com.lanvitia.util;

import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.menu.AdaptiveCraftingMenu;

/**
 * Shared logic for "Adaptive Grid": unlocking crafting grid slots as the adaptive level
 * grows.
 */
public final class AdaptiveGridUtil {

    private AdaptiveGridUtil() {}

    /**
     * Crafting grid slots unlocked (1–9). Uses {@link SurvivorConfig#ADAPTIVE_GRID_SLOTS_AT_LEVEL_0}
     * as the base, and adds {@code floor(adaptiveLevel / levelsPerExtraSlot)} for extra capacity.
     */
    public static int unlockedSlots(int adaptiveLevel) {
        int base = SurvivorConfig.ADAPTIVE_GRID_SLOTS_AT_LEVEL_0.get();
        int levelsPerSlot = Math.max(1, SurvivorConfig.ADAPTIVE_LEVELS_PER_EXTRA_SLOT.get());
        int extraFromLevels = Math.max(0, adaptiveLevel) / levelsPerSlot;
        int unlocked = base + extraFromLevels;
        return Math.max(1, Math.min(AdaptiveCraftingMenu.GRID_SLOTS, unlocked));
    }

    public static boolean isSlotUnlocked(int gridIndex, int adaptiveLevel) {
        return gridIndex >= 0 && gridIndex < unlockedSlots(adaptiveLevel);
    }
}
