/*
 * Mutable per-player survivor state: a character flag, a class ID, a role-announced flag, a level
 * and XP value per Trait, and unspent points per SkillCategory. Every map holds an entry for every
 * enum constant from construction on, and the int setters clamp values below 0 to 0. serializeNBT
 * and deserializeNBT convert the state to and from a compound tag with nested tags keyed by each
 * constant's getKey. CapabilityHandler copies data between players through that round trip.
 */
package com.lanvitia.capability;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class SurvivorData {
    private boolean hasCharacter = false;
    private String classId = "";
    /** Whether this survivor's role has already been announced. */
    private boolean roleAnnounced = false;
    /** Trait levels; every trait starts at 0. */
    private final Map<Trait, Integer> traitLevels = new EnumMap<>(Trait.class);
    private final Map<Trait, Integer> traitXp = new EnumMap<>(Trait.class);
    /** Unspent skill points per category. */
    private final Map<SkillCategory, Integer> skillPoints = new EnumMap<>(SkillCategory.class);

    /**
     * Filling every key up front is what lets serializeNBT call get without a null check.
     */
    public SurvivorData() {
        for (Trait t : Trait.values()) {
            traitLevels.put(t, 0);
            traitXp.put(t, 0);
        }
        for (SkillCategory c : SkillCategory.values()) {
            skillPoints.put(c, 0);
        }
    }

    public boolean hasCharacter() { return hasCharacter; }
    public void setHasCharacter(boolean v) { this.hasCharacter = v; }

    public String getClassId() { return classId; }
    public void setClassId(String id) { this.classId = id; }

    public boolean isRoleAnnounced() { return roleAnnounced; }
    public void setRoleAnnounced(boolean v) { this.roleAnnounced = v; }

    public int getTraitLevel(Trait t) { return traitLevels.getOrDefault(t, 0); }
    public void setTraitLevel(Trait t, int level) {
        // Negative input is clamped, e.g. setTraitLevel(t, -3) stores 0.
        traitLevels.put(t, Math.max(0, level));
    }

    public int getTraitXp(Trait t) { return traitXp.getOrDefault(t, 0); }
    public void setTraitXp(Trait t, int xp) {
        traitXp.put(t, Math.max(0, xp));
    }
    /**
     * Goes through setTraitXp, so subtracting past zero floors at 0: 5 XP plus -8 stores 0, not
     * -3.
     */
    public void addTraitXp(Trait t, int amount) {
        setTraitXp(t, getTraitXp(t) + amount);
    }

    /** Unspent skill points currently banked under one category. */
    public int getSkillPoints(SkillCategory category) {
        return skillPoints.getOrDefault(category, 0);
    }
    public void setSkillPoints(SkillCategory category, int points) {
        skillPoints.put(category, Math.max(0, points));
    }
    public void addSkillPoints(SkillCategory category, int amount) {
        setSkillPoints(category, getSkillPoints(category) + amount);
    }

    /** Clears the character, class, role flag, skill points and all trait progression. */
    public void reset() {
        hasCharacter = false;
        classId = "";
        roleAnnounced = false;

        // Permanently wipe all categories together - total amnesia.
        for (SkillCategory c : SkillCategory.values()) {
            skillPoints.put(c, 0);
        }

        // Wipe trait levels and XP together - total amnesia of skills
        for (Trait t : Trait.values()) {
            traitLevels.put(t, 0);
            traitXp.put(t, 0);
        }
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("hasCharacter", hasCharacter);
        tag.m_128359_("classId", classId);
        tag.m_128379_("roleAnnounced", roleAnnounced);

        CompoundTag points = new CompoundTag();
        for (SkillCategory c : SkillCategory.values()) {
            // Writes every category, including those at zero, under its getKey name inside the
            // nested skillPointsByCategory tag.
            points.m_128405_(c.getKey(), skillPoints.getOrDefault(c, 0));
        }
        tag.m_128365_("skillPointsByCategory", points);

        CompoundTag levels = new CompoundTag();
        CompoundTag xp = new CompoundTag();
        for (Trait t : Trait.values()) {
            // get never returns null here because the constructor, reset and deserializeNBT each
            // put a value for every Trait.
            levels.m_128405_(t.getKey(), traitLevels.get(t));
            xp.m_128405_(t.getKey(), traitXp.get(t));
        }
        tag.m_128365_("traitLevels", levels);
        tag.m_128365_("traitXp", xp);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        hasCharacter = tag.m_128471_("hasCharacter");
        classId = tag.m_128461_("classId");
        roleAnnounced = tag.m_128471_("roleAnnounced");

        for (SkillCategory c : SkillCategory.values()) {
            // Categories are zeroed first so that any the guarded reads below skip end at 0
            // instead of keeping a value from before the call.
            skillPoints.put(c, 0);
        }
        if (tag.m_128441_("skillPointsByCategory")) {
            CompoundTag points = tag.m_128469_("skillPointsByCategory");
            for (SkillCategory c : SkillCategory.values()) {
                if (points.m_128441_(c.getKey())) {
                    skillPoints.put(c, points.m_128451_(c.getKey()));
                }
            }
        }

        CompoundTag levels = tag.m_128469_("traitLevels");
        CompoundTag xp = tag.m_128469_("traitXp");
        for (Trait t : Trait.values()) {
            // A trait whose key the guard rejects is set to 0, so renaming a Trait key makes saved
            // progress under the old key load as 0.
            traitLevels.put(t, levels.m_128441_(t.getKey()) ? levels.m_128451_(t.getKey()) : 0);
            traitXp.put(t, xp.m_128441_(t.getKey()) ? xp.m_128451_(t.getKey()) : 0);
        }
    }
}
