/*
 * Builds one Forge configuration spec that holds every tunable number and switch for survivor
 * traits, XP gains, skill points and the class list, and exposes each setting as a static handle
 * for other code to read. The static initializer fills all handles and SPEC once, when the class
 * is first loaded. The builder works as a stack: each push opens a named section, every define
 * after it lands under that section's key, and the matching pop closes it, so moving a push or pop
 * moves keys into other sections of the file. Forge checks ranged values against their declared
 * bounds when the file is loaded.
 */
package com.lanvitia.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static members and is never instantiated; the static block must assign every final
 * field exactly once, or the class will not compile.
 */
public class SurvivorConfig {
    /**
     * The schema that all the value handles below were defined against; it is assigned last, after
     * the final pop, so it covers every section.
     */
    public static final ForgeConfigSpec SPEC;

    // -- General --
    public static final ForgeConfigSpec.IntValue MAX_TRAIT_LEVEL;
    public static final ForgeConfigSpec.BooleanValue PERMADEATH_ENABLED;
    public static final ForgeConfigSpec.BooleanValue AUTO_OPEN_ON_FIRST_JOIN;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_ROLE_ON_LOGIN;

    // -- Trait Tuning (survivor-nerf default knobs) --
    public static final ForgeConfigSpec.DoubleValue EXHAUSTION_DRAIN_REDUCTION_PER_LEVEL;
    /**
     * With the default 0.04 and ten levels this adds up to 10 × 0.04 = 0.40, a 40% saturation
     * bonus, if the bonus grows linearly per level as the key name says.
     */
    public static final ForgeConfigSpec.DoubleValue EXHAUSTION_SATURATION_BONUS_PER_LEVEL;
    /**
     * Measured in ticks: the default 6000 is 6000 / 20 = 300 seconds, five minutes, and the
     * allowed range runs from one second (20) to one hour (72000).
     */
    public static final ForgeConfigSpec.IntValue EXHAUSTION_MEAT_BUFF_DURATION_TICKS;
    public static final ForgeConfigSpec.DoubleValue STRENGTH_BASE_PENALTY; // e.g. 0.25 = -25% melee dmg at level 0
    public static final ForgeConfigSpec.DoubleValue STRENGTH_BONUS_PER_LEVEL; // recovered fully by level 10
    public static final ForgeConfigSpec.DoubleValue FIRST_AID_BASE_PENALTY;
    /**
     * Paired with FIRST_AID_BASE_PENALTY like the strength pair: with defaults, 10 × 0.04 = 0.40
     * exactly offsets the 0.4 penalty at level 10.
     */
    public static final ForgeConfigSpec.DoubleValue FIRST_AID_BONUS_PER_LEVEL;
    /**
     * The range starts at 0, so a server can set this to 0 and let level-0 players drag-repair
     * too.
     */
    public static final ForgeConfigSpec.IntValue REPAIR_MIN_LEVEL_TO_USE;
    /**
     * A nugget restores 0.02 and an ingot 0.18 by default, so nine nuggets give 9 × 0.02 = 0.18,
     * the same as one ingot, in line with vanilla's nine nuggets per ingot.
     */
    public static final ForgeConfigSpec.DoubleValue REPAIR_PERCENT_PER_IRON_NUGGET;
    public static final ForgeConfigSpec.DoubleValue REPAIR_PERCENT_PER_IRON_INGOT;
    /**
     * If the bonus is added per level, the default 0.05 reaches 10 × 0.05 = 0.50, half again as
     * much repair, at level 10.
     */
    public static final ForgeConfigSpec.DoubleValue REPAIR_EFFICIENCY_PER_LEVEL;
    public static final ForgeConfigSpec.DoubleValue RESILIENCE_REGEN_PERCENT; // per pulse, % of max hp
    /**
     * Given in hearts, not health points; one heart is two health points, so the default 2.0
     * stands for 4 health.
     */
    public static final ForgeConfigSpec.DoubleValue RESILIENCE_HEALTH_THRESHOLD_HEARTS;
    /**
     * The default of 100 ticks is one pulse every 5 seconds; with regenPercent 0.05 and 20 max
     * health that is 0.05 × 20 = 1 health point per pulse.
     */
    public static final ForgeConfigSpec.IntValue RESILIENCE_TICK_INTERVAL;
    // Resilience can ONLY be leveled by actually nearly dying and surviving it -
    // no passive playtime XP, no crafting/mining/etc XP. xpHealthThresholdHearts is
    // how close to death taking a hit has to bring you for it to even count.
    public static final ForgeConfigSpec.DoubleValue RESILIENCE_XP_HEALTH_THRESHOLD_HEARTS;
    /**
     * The default of 600 ticks allows at most one Resilience XP grant per player every 30 seconds.
     */
    public static final ForgeConfigSpec.IntValue RESILIENCE_XP_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.DoubleValue GREEN_THUMB_BASE_YIELD_PERCENT;
    public static final ForgeConfigSpec.DoubleValue GREEN_THUMB_MAX_BONUS_CHANCE;
    public static final ForgeConfigSpec.IntValue GREEN_THUMB_MIN_LEVEL_FOR_BONUS;
    /**
     * Values above 1.0 mean more than one item per break: the default 2.0 gives two guaranteed
     * drops at max level, against a 0.05 chance at level 0, and the lower bound of 1.0 keeps max
     * level from ever yielding less than vanilla.
     */
    public static final ForgeConfigSpec.DoubleValue GREEN_THUMB_MAX_YIELD_PERCENT;
    public static final ForgeConfigSpec.BooleanValue GREEN_THUMB_RESTRICT_BONEMEAL;
    // Same yield-percent model as Green Thumb, applied to ore/resource blocks instead
    // of food crops - at higher levels a single break can yield more than one normal
    // drop.
    public static final ForgeConfigSpec.DoubleValue SALVAGE_BASE_YIELD_PERCENT;
    /**
     * Shares its 0..20 range and default of 1 with GREEN_THUMB_MIN_LEVEL_FOR_BONUS but is a
     * separate key under salvage_trait, so the two traits can be tuned apart.
     */
    public static final ForgeConfigSpec.IntValue SALVAGE_MIN_LEVEL_FOR_BONUS;
    public static final ForgeConfigSpec.DoubleValue SALVAGE_MAX_YIELD_PERCENT;
    /**
     * Applies only at max level, per its description, so unlike most traits here it has no
     * per-level companion value.
     */
    public static final ForgeConfigSpec.DoubleValue CARDIO_SPEED_BONUS_AT_MAX;
    /**
     * The default and the upper bound are both 0.5, so no config value can push fall-damage
     * reduction past half.
     */
    public static final ForgeConfigSpec.DoubleValue NIMBLE_MAX_REDUCTION;
    // Minimum Chemistry level needed to interact with a portable cauldron at all.
    public static final ForgeConfigSpec.IntValue CHEMISTRY_MIN_LEVEL_TO_BREW;
    // How long the portable cauldron takes to finish brewing once it has a
    // valid recipe and sits on a heat source -- vanilla-matching default
    // (400 ticks = 20 seconds).
    public static final ForgeConfigSpec.IntValue CHEMISTRY_BREW_TIME_TICKS;
    /**
     * Defined in the xp_gain section, not in chemistry_trait, so its key sits in the file with the
     * other XP amounts.
     */
    public static final ForgeConfigSpec.IntValue XP_PER_CHEMISTRY_BREW;
    // Whether a Chemist's brewing stand works with an empty fuel slot.
    public static final ForgeConfigSpec.BooleanValue CHEMISTRY_ALLOW_NO_FUEL;
    // Deconstruction: at level 0 every block breaks as slowly as one just below
    // obsidian's hardness; each level recovers part of that penalty until blocks
    // break at their normal, tool-appropriate speed.
    public static final ForgeConfigSpec.DoubleValue DECONSTRUCTION_LEVEL_0_HARDNESS_OFFSET; // how far below obsidian (50.0) to start at level 0
    /**
     * The defaults divide evenly: a 2.0 offset / 0.2 per level = 10 levels, so the penalty is gone
     * exactly at the default maxTraitLevel, and at level 5 there is still 2.0 - 5 × 0.2 = 1.0 of
     * it left.
     */
    public static final ForgeConfigSpec.DoubleValue DECONSTRUCTION_HARDNESS_RECOVERY_PER_LEVEL; // hardness penalty recovered per level
    /**
     * Granted for any block, unlike XP_PER_ORE_MINED, which feeds Salvage only for ore and
     * resource blocks.
     */
    public static final ForgeConfigSpec.IntValue XP_PER_BLOCK_BROKEN;
    // Adaptive: all 9 crafting grid slots unlock gradually instead of all at once
    // - level 0 never means "can do nothing", just "a worse version of the real
    // crafting table". Locked slots cannot receive items or be part of a recipe
    // match. At defaults, Adaptive level 0 gives 1 usable slot; each 2 levels
    // after that unlocks another slot until all 9 are available.
    public static final ForgeConfigSpec.IntValue ADAPTIVE_GRID_SLOTS_AT_LEVEL_0;
    /**
     * The range starts at 1, so each extra slot costs at least one level, and the floor of 1 on
     * gridSlotsAtLevel0 means level 0 never has an empty grid.
     */
    public static final ForgeConfigSpec.IntValue ADAPTIVE_LEVELS_PER_EXTRA_SLOT;
    // Adaptive gains XP from crafting anything, anywhere - crafting table,
    // personal 2x2 grid, or the Adaptive grid itself.
    public static final ForgeConfigSpec.IntValue XP_PER_CRAFT;
    /**
     * The xp_gain amounts share the range 0..1000; setting one to 0 makes its action award no XP.
     */
    public static final ForgeConfigSpec.IntValue XP_PER_MOB_KILL;
    public static final ForgeConfigSpec.IntValue XP_PER_MELEE_HIT;
    public static final ForgeConfigSpec.IntValue XP_PER_HEAL_ITEM_USE;
    public static final ForgeConfigSpec.IntValue XP_PER_REPAIR_ACTION;
    public static final ForgeConfigSpec.IntValue XP_PER_CROP_HARVEST;
    public static final ForgeConfigSpec.IntValue XP_PER_ORE_MINED;
    public static final ForgeConfigSpec.IntValue XP_PER_SPRINT_MINUTE;
    public static final ForgeConfigSpec.IntValue XP_PER_FALL_SURVIVED;
    public static final ForgeConfigSpec.IntValue XP_PER_NEAR_DEATH_SURVIVED;
    /**
     * The lower bound of 1 keeps the first level from costing zero XP.
     */
    public static final ForgeConfigSpec.IntValue XP_TO_LEVEL_BASE;
    public static final ForgeConfigSpec.DoubleValue XP_TO_LEVEL_GROWTH; // multiplier applied to the XP requirement for each subsequent level

    // -- Skill Points --
    public static final ForgeConfigSpec.IntValue SKILL_POINTS_PER_LEVEL_UP;
    public static final ForgeConfigSpec.IntValue SKILL_POINTS_ON_CHARACTER_CREATE;

    // -- Enabled classes (by class id listed in classes.json) --
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENABLED_CLASSES;

    static {
        // A single builder collects every section; it is local to this block, and only its built
        // result leaves it, through SPEC.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Sections become nested tables in the written file, e.g. general.maxTraitLevel, which is
        // why keys such as basePenalty can repeat under different pushes without clashing.
        b.push("general");
        // The lower bound of 1 keeps at least one level above 0; several per-level defaults below
        // (strength, first aid, deconstruction) are sized to finish at exactly the default 10.
        MAX_TRAIT_LEVEL = b.comment("Maximum level any single trait can reach.").defineInRange("maxTraitLevel", 10, 1, 100);
        PERMADEATH_ENABLED = b.comment("If true, dying wipes the survivor character and returns the player to class select.").define("permadeathEnabled", true);
        AUTO_OPEN_ON_FIRST_JOIN = b.comment("Automatically opens the class select GUI when a player without a character joins.").define("autoOpenOnFirstJoin", true);
        ANNOUNCE_ROLE_ON_LOGIN = b.comment("Sends the player a chat message explaining their class/role each time they log in.").define("announceRoleOnLogin", true);
        b.pop();

        b.push("exhaustion_trait");
        // Default 0.03 over ten levels gives 10 × 0.03 = 0.30, a 30% cut in hunger exhaustion at
        // level 10.
        EXHAUSTION_DRAIN_REDUCTION_PER_LEVEL = b.comment("Percent reduction to hunger exhaustion gain per trait level (0.03 = 3%/lvl).").defineInRange("drainReductionPerLevel", 0.03, 0.0, 0.2);
        EXHAUSTION_SATURATION_BONUS_PER_LEVEL = b.comment("Percent bonus to saturation gained from food per trait level.").defineInRange("saturationBonusPerLevel", 0.04, 0.0, 0.2);
        // comment() takes several strings, and each is written as its own comment line above the
        // key in the file; the longer descriptions below use the same pattern.
        EXHAUSTION_MEAT_BUFF_DURATION_TICKS = b.comment("How long (in ticks, 20 = 1 second) the hunger-drain reduction from Exhaustion",
                "stays active after eating a fresh cooked meat. Eating another fresh cooked meat",
                "refreshes the timer rather than stacking it.")
            .defineInRange("meatBuffDurationTicks", 6000, 20, 72000);
        b.pop();

        b.push("strength_trait");
        STRENGTH_BASE_PENALTY = b.comment("Melee damage multiplier penalty for survivors at level 0 strength (0.25 = -25% damage).").defineInRange("basePenalty", 0.25, 0.0, 0.9);
        // With the defaults, 10 × 0.025 = 0.25, which equals basePenalty, so the whole level-0
        // penalty is recovered at the default maxTraitLevel of 10; raising basePenalty alone
        // leaves part of it in place at max level.
        STRENGTH_BONUS_PER_LEVEL = b.comment("Melee damage multiplier bonus recovered per strength level.").defineInRange("bonusPerLevel", 0.025, 0.0, 0.5);
        b.pop();

        b.push("first_aid_trait");
        FIRST_AID_BASE_PENALTY = b.comment("Healing multiplier penalty at level 0 first aid (0.4 = heal 40% less).").defineInRange("basePenalty", 0.4, 0.0, 0.9);
        FIRST_AID_BONUS_PER_LEVEL = b.comment("Healing multiplier recovered per first aid level.").defineInRange("bonusPerLevel", 0.04, 0.0, 0.5);
        b.pop();

        b.push("repair_trait");
        REPAIR_MIN_LEVEL_TO_USE = b.comment("Minimum repair trait level required to drag-repair gear at all.").defineInRange("minLevelToUse", 1, 0, 100);
        REPAIR_PERCENT_PER_IRON_NUGGET = b.comment("Base durability percent restored per Iron Nugget used.").defineInRange("percentPerIronNugget", 0.02, 0.0, 1.0);
        REPAIR_PERCENT_PER_IRON_INGOT = b.comment("Base durability percent restored per Iron Ingot used.").defineInRange("percentPerIronIngot", 0.18, 0.0, 1.0);
        REPAIR_EFFICIENCY_PER_LEVEL = b.comment("Extra percent efficiency multiplier added per repair level (0.05 = +5%/lvl).").defineInRange("efficiencyPerLevel", 0.05, 0.0, 0.5);
        b.pop();

        b.push("resilience_trait");
        RESILIENCE_REGEN_PERCENT = b.comment("Percent of max health regenerated per pulse when resilience is active.").defineInRange("regenPercent", 0.05, 0.0, 0.5);
        // This and xpHealthThresholdHearts both default to 2.0 hearts but are separate keys, so
        // the regen trigger and the XP trigger can be set apart.
        RESILIENCE_HEALTH_THRESHOLD_HEARTS = b.comment("Health in hearts below which resilience regen can trigger.").defineInRange("thresholdHearts", 2.0, 0.5, 10.0);
        // The floor of 20 ticks keeps pulses to at most one per second.
        RESILIENCE_TICK_INTERVAL = b.comment("Ticks between resilience regen pulses (20 ticks = 1 second).").defineInRange("tickInterval", 100, 20, 1200);
        RESILIENCE_XP_HEALTH_THRESHOLD_HEARTS = b.comment("Health in hearts at or below which surviving a hit grants Resilience XP",
                "(this is intentionally the trait's ONLY way to gain XP - you have to actually",
                "nearly die and live through it).")
            .defineInRange("xpHealthThresholdHearts", 2.0, 0.5, 10.0);
        RESILIENCE_XP_COOLDOWN_TICKS = b.comment("Minimum ticks between Resilience XP grants per player (20 ticks = 1 second),",
                "so repeated chip damage while sitting at low health can't be farmed for XP.")
            .defineInRange("xpCooldownTicks", 600, 20, 12000);
        b.pop();

        b.push("green_thumb_trait");
        GREEN_THUMB_BASE_YIELD_PERCENT = b.comment("Crop food-item yield percent for players with 0 Green Thumb levels (or below",
                "minLevelForBonus). 0.05 = 5%, meaning a 5% chance of getting the actual wheat/",
                "carrot/potato/beetroot at all when harvesting a mature crop. The replant seed",
                "(wheat seeds, beetroot seeds) always drops normally regardless of this value.")
            .defineInRange("baseYieldPercent", 0.05, 0.0, 1.0);
        GREEN_THUMB_MAX_BONUS_CHANCE = b.comment("(Currently unused - reserved.) Historic bonus-chance field kept for config",
                "compatibility; yield scaling is now controlled entirely by baseYieldPercent and",
                "maxYieldPercent below.")
            .defineInRange("maxBonusChance", 0.9, 0.0, 1.0);
        GREEN_THUMB_MIN_LEVEL_FOR_BONUS = b.comment("Minimum Green Thumb level required before a player gets ANY improvement over the",
                "base yield percent. Players below this level are treated as level 0 (baseYieldPercent",
                "only) regardless of their actual level.")
            .defineInRange("minLevelForBonus", 1, 0, 20);
        GREEN_THUMB_MAX_YIELD_PERCENT = b.comment("Crop food-item yield percent reached at max Green Thumb level. 1.0 = 100% = a",
                "guaranteed single normal drop (vanilla behavior). 2.0 = 200% = double yield",
                "(guaranteed 2 items). Levels between minLevelForBonus and max level scale",
                "yield percent linearly from baseYieldPercent up to this value.")
            .defineInRange("maxYieldPercent", 2.0, 1.0, 5.0);
        // define() with a boolean default gives a BooleanValue, which is why this switch and the
        // other flags use define rather than defineInRange.
        GREEN_THUMB_RESTRICT_BONEMEAL = b.comment("If true, players can only use bone meal on crops once their Green Thumb",
                "trait is at max level. Everyone else has bone meal use blocked outright.",
                "Creative mode players always bypass this restriction.")
            .define("restrictBonemealToMaxLevel", true);
        b.pop();

        b.push("salvage_trait");
        SALVAGE_BASE_YIELD_PERCENT = b.comment("Ore/resource-block yield percent for players with 0 Salvage levels (or below",
                "minLevelForBonus). 0.05 = 5%, meaning a 5% chance of getting the actual resource",
                "drop at all when breaking an ore or resource block. The block still breaks",
                "normally either way - this only affects whether you actually get the resource.")
            .defineInRange("baseYieldPercent", 0.05, 0.0, 1.0);
        SALVAGE_MIN_LEVEL_FOR_BONUS = b.comment("Minimum Salvage level required before a player gets ANY improvement over the",
                "base yield percent. Players below this level are treated as level 0 (baseYieldPercent",
                "only) regardless of their actual level.")
            .defineInRange("minLevelForBonus", 1, 0, 20);
        SALVAGE_MAX_YIELD_PERCENT = b.comment("Ore/resource-block yield percent reached at max Salvage level. 1.0 = 100% = a",
                "guaranteed single normal drop (vanilla behavior). 2.0 = 200% = double yield",
                "(guaranteed 2 items). Levels between minLevelForBonus and max level scale",
                "yield percent linearly from baseYieldPercent up to this value.")
            .defineInRange("maxYieldPercent", 2.0, 1.0, 5.0);
        b.pop();

        b.push("cardio_trait");
        CARDIO_SPEED_BONUS_AT_MAX = b.comment("Movement speed multiplier bonus applied once cardio hits max level (0.06 = +6% speed).").defineInRange("speedBonusAtMax", 0.06, 0.0, 0.3);
        b.pop();

        b.push("nimble_trait");
        NIMBLE_MAX_REDUCTION = b.comment("Maximum fall damage reduction percent nimble can reach (capped at 0.5 = 50%).").defineInRange("maxReduction", 0.5, 0.0, 0.5);
        b.pop();

        b.push("chemistry_trait");
        CHEMISTRY_MIN_LEVEL_TO_BREW = b.comment("Minimum Chemistry trait level required to use a portable cauldron AT ALL",
                "(add ingredients, remove ingredients, or receive brewed output) - heals,",
                "\"pathology: bleach\", stimulants, or anything else added to",
                "config/lanvitia/cauldron_recipes.json. Players at level 0, or below",
                "a specific recipe's own minLevel (see that file), cannot use a cauldron at all.")
            .defineInRange("minLevelToBrew", 1, 0, 100);
        // The upper bound of 12000 ticks is 10 minutes.
        CHEMISTRY_BREW_TIME_TICKS = b.comment("How long (in ticks, 20 = 1 second) a portable cauldron takes to finish brewing",
                "once it is sitting on a heat source with an exact recipe match in its pot,",
                "matching vanilla's default potion brew time of 400 ticks unless changed.")
            .defineInRange("brewTimeTicks", 400, 20, 12000);
        CHEMISTRY_ALLOW_NO_FUEL = b.comment("If true, chemistry recipes brew in a claimed brewing stand even when its fuel slot",
                "is empty - Chemists don't need blaze powder to work a brewing stand.")
            .define("allowBrewingWithoutFuel", true);
        b.pop();

        b.push("deconstruction_trait");
        // An offset of 0 makes level-0 breaking as slow as obsidian itself, and the top of the
        // range, 50, puts it at 50.0 - 50 = 0.
        DECONSTRUCTION_LEVEL_0_HARDNESS_OFFSET = b.comment("At 0 Deconstruction levels, every block's effective hardness (for break-speed",
                "purposes only, not for tool-eligibility/drops) is treated as if it were this many",
                "hardness points below obsidian's hardness (50.0). E.g. 2.0 means level-0 survivors",
                "break everything as slowly as a hardness-48 block, regardless of the block's real",
                "hardness or the tool used - even dirt takes a very long time to dig through.")
            .defineInRange("level0HardnessOffsetBelowObsidian", 2.0, 0.0, 50.0);
        DECONSTRUCTION_HARDNESS_RECOVERY_PER_LEVEL = b.comment("How much of the level-0 hardness penalty is recovered per Deconstruction level.",
                "At max level, the penalty is fully removed and blocks break at their normal,",
                "tool-appropriate speed. Values are clamped so the penalty never goes negative.")
            .defineInRange("hardnessRecoveryPerLevel", 0.2, 0.0, 50.0);
        b.pop();

        b.push("adaptive_trait");
        // The range 1..9 matches the nine slots of a 3x3 grid, so the count can be neither zero
        // nor larger than the grid.
        ADAPTIVE_GRID_SLOTS_AT_LEVEL_0 = b.comment("How many of the 9 crafting grid slots are unlocked at Adaptive level 0.",
                "Unlocked slots are filled starting from the top-left, row by row. Locked",
                "slots cannot hold items and are skipped by the recipe check entirely.")
            .defineInRange("gridSlotsAtLevel0", 1, 1, 9);
        ADAPTIVE_LEVELS_PER_EXTRA_SLOT = b.comment("How many Adaptive levels it takes to unlock each additional grid slot beyond",
                "gridSlotsAtLevel0, up to the full 3x3 (9 slots) at high enough level. E.g. with",
                "gridSlotsAtLevel0=1 and this set to 2, you'd have 1 slot at level 0, 2 slots at",
                "level 2, 3 slots at level 4, and so on until all 9 are unlocked.")
            .defineInRange("levelsPerExtraSlot", 2, 1, 100);
        b.pop();

        b.push("xp_gain");
        // These keys have no comment() text, so they appear in the file without any explanation.
        XP_PER_MOB_KILL = b.defineInRange("xpPerMobKill", 4, 0, 1000);
        XP_PER_MELEE_HIT = b.defineInRange("xpPerMeleeHit", 1, 0, 1000);
        XP_PER_HEAL_ITEM_USE = b.defineInRange("xpPerHealItemUse", 3, 0, 1000);
        XP_PER_REPAIR_ACTION = b.defineInRange("xpPerRepairAction", 3, 0, 1000);
        XP_PER_CROP_HARVEST = b.defineInRange("xpPerCropHarvest", 2, 0, 1000);
        XP_PER_ORE_MINED = b.comment("XP granted to Salvage each time an ore/resource block is broken.").defineInRange("xpPerOreMined", 2, 0, 1000);
        XP_PER_SPRINT_MINUTE = b.defineInRange("xpPerSprintMinute", 2, 0, 1000);
        XP_PER_FALL_SURVIVED = b.defineInRange("xpPerFallSurvived", 3, 0, 1000);
        XP_PER_CHEMISTRY_BREW = b.comment("XP granted to Chemistry each time a custom chemistry recipe finishes brewing.").defineInRange("xpPerChemistryBrew", 5, 0, 1000);
        XP_PER_BLOCK_BROKEN = b.comment("XP granted to Deconstruction each time the player breaks any block.").defineInRange("xpPerBlockBroken", 1, 0, 1000);
        XP_PER_CRAFT = b.comment("XP granted to Adaptive each time the player crafts an item, whether at a",
                "crafting table, their own inventory 2x2 grid, or the Adaptive grid itself.")
            .defineInRange("xpPerCraft", 3, 0, 1000);
        XP_PER_NEAR_DEATH_SURVIVED = b.comment("XP granted to Resilience when a player takes damage that drops them at or",
                "below the near-death health threshold (see resilience_trait.xpHealthThresholdHearts)",
                "and survives. This is Resilience's ONLY XP source - it cannot be leveled any",
                "other way besides spending Combat category skill points on it.")
            .defineInRange("xpPerNearDeathSurvived", 5, 0, 1000);
        XP_TO_LEVEL_BASE = b.comment("XP required to go from level 0 to level 1.").defineInRange("xpToLevelBase", 45, 1, 100000);
        // If each level's requirement is the previous one times this factor, the defaults run 45,
        // then 45 × 1.55 = 69.75, then 69.75 × 1.55 ≈ 108.1 before any rounding; the floor of 1.0
        // lets the cost stay flat but never shrink.
        XP_TO_LEVEL_GROWTH = b.comment("Multiplier applied to XP requirement for each subsequent level.").defineInRange("xpToLevelGrowth", 1.55, 1.0, 5.0);
        b.pop();

        b.push("skill_points");
        // UNUSED - kept only so existing config files still load.
        SKILL_POINTS_PER_LEVEL_UP = b.comment("DISABLED / UNUSED: skill-point-on-level-up has been removed entirely.",
                "Traits now ONLY level up by earning XP through their own existing criteria",
                "- granting a bonus point that could instantly buy a free level in another",
                "trait of the same category allowed effectively duplicating level progress.",
                "This value is no longer read anywhere and is kept only so old config files",
                "don't error on load; changing it has no effect.")
            .defineInRange("pointsPerLevelUp", 0, 0, 100);
        SKILL_POINTS_ON_CHARACTER_CREATE = b.comment("DISABLED / UNUSED: since skill points can no longer be spent to buy a free",
                "level (see pointsPerLevelUp above), granting starting points here would do",
                "nothing. Kept only so old config files don't error on load; changing it",
                "has no effect.")
            .defineInRange("pointsOnCharacterCreate", 0, 0, 100);
        b.pop();

        b.push("classes");
        // The validator lambda checks only that each entry is a String, not that the id exists in
        // classes.json; the default holds 20 ids, and Arrays.asList gives a fixed-size list that
        // serves only as the default value.
        ENABLED_CLASSES = b.comment("Survivor classes offered on the class-select screen.",
                  "Must match an id defined in config/lanvitia/classes.json.",
                  "Add your own entries to that file to create brand new survivor classes.")
            .defineList("enabledClasses",
                Arrays.asList("police", "mechanic", "farmer", "gardener", "hunter", "track_star",
                    "prepper", "doctor", "soldier", "paramedic", "security_guard", "fitness_instructor",
                    "factory_worker", "chemist", "pharmacist", "miner", "scrapper", "engineer",
                    "construction_worker", "lumberjack"),
                o -> o instanceof String);
        b.pop();

        // build() runs after the last pop, so every pushed section is closed before the spec is
        // frozen.
        SPEC = b.build();
    }
}
