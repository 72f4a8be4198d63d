/*
 * Fixed set of skill categories, each with a lowercase key that names its entry in saved survivor
 * data.
 */
package com.lanvitia.capability;

/**
 * A grouping of related traits. Skill points are tracked per category.
 */
public enum SkillCategory {
    COMBAT("combat"),
    FARMING("farming"),
    SURVIVAL("survival"),
    MOBILITY("mobility"),
    CHEMISTRY("chemistry"),
    MINING("mining"),
    CONSTRUCTION("construction"),
    CRAFTING("crafting");

    private final String key;

    SkillCategory(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Capitalizes the first letter of the key, e.g. "combat" becomes "Combat".
     */
    public String getPrettyName() {
        return Character.toUpperCase(key.charAt(0)) + key.substring(1);
    }
}
