/*
 * Catalogue of the mod's traits; each constant carries a key, a player-facing description and the
 * SkillCategory it belongs to. The key names the trait's saved level and XP in SurvivorData and
 * builds its translation key, and byKey maps text back to a constant. The descriptions are plain
 * strings; the enum itself applies none of the effects they describe.
 */
package com.lanvitia.capability;

public enum Trait {
    /**
     * Declaration order is the order values() returns, which SurvivorData follows when filling and
     * writing its maps.
     */
    EXHAUSTION("exhaustion",
            "Slows hunger drain and makes food sustain you longer as you level it.",
            SkillCategory.SURVIVAL),
    STRENGTH("strength",
            "Improves melee weapon accuracy/damage. Unleveled survivors hit weaker with melee.",
            SkillCategory.COMBAT),
    FIRST_AID("first_aid",
            "Improves healing received from medical items. Unleveled survivors heal less.",
            SkillCategory.SURVIVAL),
    REPAIR("repair",
            "Allows repairing armor/weapon durability by dragging scrap resources onto gear.",
            SkillCategory.SURVIVAL),
    RESILIENCE("resilience",
            "Grants a small regeneration tick when below 2 hearts of health.",
            SkillCategory.COMBAT),
    GREEN_THUMB("green_thumb",
            "Increases chance and size of bonus crop yields when harvesting.",
            SkillCategory.FARMING),
    CARDIO("cardio",
            "Increases base movement/sprint speed as it's leveled, capping at max level.",
            SkillCategory.MOBILITY),
    NIMBLE("nimble",
            "Reduces fall damage taken, scaling with level, capped at 50% reduction.",
            SkillCategory.MOBILITY),
    CHEMISTRY("chemistry",
            "Lets you place and use a portable Chemistry cauldron to brew custom heals, \"pathology: "
                    + "bleach\", and stimulants over a heat source. Too low a level (or no levels at all) "
                    + "and you can't use a cauldron at all. Only Chemists, Pharmacists, and Engineers can "
                    + "ever level this skill.",
            SkillCategory.CHEMISTRY),
    SALVAGE("salvage",
            "Controls how much you get out of breaking ores and other resource blocks. High level "
                    + "doubles your yield; low or no levels mean you'll usually walk away with nothing but "
                    + "a 5% chance at the resource.",
            SkillCategory.MINING),
    DECONSTRUCTION("deconstruction",
            "Controls how effectively you can break solid blocks. At level 0 you can barely dent "
                    + "anything harder than dirt - block hardness is effectively treated as just below "
                    + "obsidian, so breaking is painfully slow. Leveling this up restores normal breaking "
                    + "speed. Doesn't affect leaves, saplings, crops, flowers, vines, or other vegetation "
                    + "- those always break at normal speed.",
            SkillCategory.CONSTRUCTION),
    ADAPTIVE("adaptive",
            "Lets you open a portable crafting grid from your inventory with a key press, without "
                    + "needing a crafting table nearby. The higher your Adaptive level, the more of the "
                    + "3x3 grid's 9 slots are unlocked for use - low levels only give you a few usable "
                    + "slots, so many recipes will be out of reach until you level up. Level up by "
                    + "crafting items, whether at a crafting table, your own inventory 2x2, or this grid "
                    + "itself.",
            SkillCategory.CRAFTING);

    /**
     * Keys must stay unique and stable: byKey returns the first match, and saved data is looked up
     * by this string.
     */
    private final String key;
    private final String description;
    /**
     * Several traits can share a category, e.g. EXHAUSTION, FIRST_AID and REPAIR are all SURVIVAL.
     */
    private final SkillCategory category;

    Trait(String key, String description, SkillCategory category) {
        this.key = key;
        this.description = description;
        this.category = category;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the fixed English text; unlike getTranslationKey, it does not go through
     * translation.
     */
    public String getDescription() {
        return description;
    }

    public SkillCategory getCategory() {
        return category;
    }

    /**
     * For example, FIRST_AID gives "trait.lanvitia.first_aid".
     */
    public String getTranslationKey() {
        return "trait.lanvitia." + key;
    }

    /**
     * Linear scan ignoring case, so "Green_Thumb" finds GREEN_THUMB; an unknown or null key
     * returns null, since equalsIgnoreCase(null) is false.
     */
    public static Trait byKey(String key) {
        for (Trait t : values()) {
            if (t.key.equalsIgnoreCase(key)) {
                return t;
            }
        }
        return null;
    }
}
