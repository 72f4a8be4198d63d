/*
 * Holds one survivor class: an id, a display name, role text, starting trait levels and a starting
 * kit. The constructor stores the map and list it is given, and the getters return those same
 * objects, so a caller who edits them changes this class in place.
 */
package com.lanvitia.data;

import com.lanvitia.capability.Trait;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class SurvivorClass {

    /**
     * SurvivorClassRegistry uses this as its map key, so a later class with the same id replaces
     * the earlier one there.
     */
    private final String id;
    private final String displayName;
    private final String roleDescription;

    /**
     * Trait levels this class starts with.
     */
    private final Map<Trait, Integer> startingTraitLevels;

    private final List<ItemStack> startingKit;

    public SurvivorClass(String id, String displayName, String roleDescription,
                         Map<Trait, Integer> startingTraitLevels, List<ItemStack> startingKit) {
        this.id = id;
        this.displayName = displayName;
        this.roleDescription = roleDescription;
        this.startingTraitLevels = startingTraitLevels;
        this.startingKit = startingKit;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRoleDescription() {
        return roleDescription;
    }

    public Map<Trait, Integer> getStartingTraitLevels() {
        return startingTraitLevels;
    }

    public List<ItemStack> getStartingKit() {
        return startingKit;
    }
}
