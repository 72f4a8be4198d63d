/*
 * Adjusts player gameplay according to trait levels through Forge event handlers. It scales
 * player-dealt damage, healing, fall distance, block break speed, saturation and exhaustion, and a
 * movement speed modifier, gates bone meal use, and replaces crop and ore drops with rolled
 * yields. Handlers read the player's SurvivorData from CapabilityHandler, and most skip players
 * without a character; tuning values come from SurvivorConfig. The only shared state is the
 * meat-buff timer map: onFoodEaten starts a timer, dampenExhaustion counts it down and acts on it,
 * and onLogout clears it. Crop and ore breaks are cancelled at HIGH priority and rebuilt by hand,
 * so those handlers grant Deconstruction XP themselves.
 */
package com.lanvitia.event;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.gui.DeconstructionClientHelper;
import com.lanvitia.util.LevelingUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.GlowLichenBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.VineBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lanvitia")
public class TraitEffectEvents {

    /**
     * Fixed id so each tick's removal in applyCardioSpeed finds the modifier added on an earlier
     * tick, even across sessions.
     */
    private static final UUID CARDIO_SPEED_MODIFIER_ID = UUID.fromString("8c6a4a1e-0b1a-4a5e-9c1a-3f2b1e6d7a11");
    /**
     * Player UUID to remaining buff ticks, held only in memory on this class, so any timer still
     * running is lost on restart.
     */
    private static final Map<UUID, Integer> meatBuffTicksRemaining = new HashMap<>();
    // Eating one of these starts the exhaustion-dampening buff
    private static final Set<Item> FRESH_COOKED_MEATS = Set.of(
            Items.f_42580_,
            Items.f_42486_,
            Items.f_42582_,
            Items.f_42659_,
            Items.f_42698_
    );
    /**
     * Ceiling for the level-0 hardness target in onBreakSpeed: blocks are pushed toward
     * OBSIDIAN_HARDNESS minus the configured offset.
     */
    private static final float OBSIDIAN_HARDNESS = 50.0f;

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        // Only damage whose source resolves to a server player through m_7639_ is scaled.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        
        DamageSource src = event.getSource();
        // Counts as melee only when m_7640_ is the player as well, so damage where m_7640_ is some
        // other entity is left alone.
        boolean isMelee = src.m_7640_() == player;
        
        if (!isMelee) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int level = data.getTraitLevel(Trait.STRENGTH);
        double basePenalty = SurvivorConfig.STRENGTH_BASE_PENALTY.get();
        double bonusPerLevel = SurvivorConfig.STRENGTH_BONUS_PER_LEVEL.get();
        
        // Example: with a base penalty of 0.5 and 0.05 per level, level 4 gives 1 - 0.5 + 0.2 =
        // 0.7, so 10 damage becomes 7.
        double multiplier = 1.0 - basePenalty + (level * bonusPerLevel);
        // Clamped so the multiplier never drops below 0.1 and never exceeds 1.0; strength can only
        // undo the penalty, never add damage.
        multiplier = Math.max(0.1, Math.min(1.0, multiplier));
        
        event.setAmount((float) (event.getAmount() * multiplier));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops the buff timer so the map does not keep entries for players who left; a buff in
        // progress is lost on relog.
        meatBuffTicksRemaining.remove(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (player == null) return;
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        int level;
        // Break speed is computed on both sides, so the level is read from
        // DeconstructionClientHelper when f_46443_ is set and from the capability otherwise. On a
        // dist without that helper, the fallbacks give no character and level 0.
        if (player.m_9236_().f_46443_) {
            Boolean hasChar = DistExecutor.unsafeRunForDist(() -> DeconstructionClientHelper::hasCharacter, () -> () -> false);
            if (!Boolean.TRUE.equals(hasChar)) return;
            level = DistExecutor.unsafeRunForDist(() -> DeconstructionClientHelper::getDeconstructionLevel, () -> () -> 0);
        } else {
            if (!(player instanceof ServerPlayer serverPlayer)) return;
            SurvivorData data = CapabilityHandler.getOrCreate(serverPlayer);
            if (!data.hasCharacter()) return;
            level = data.getTraitLevel(Trait.DECONSTRUCTION);
        }
        // Players at the maximum level mine at normal speed.
        if (level >= maxLevel) return;
        BlockState state = event.getState();
        if (isDeconstructionExempt(state)) return;
        float realHardness = state.m_60800_(player.m_9236_(), player.m_20183_());
        // Negative hardness is left untouched.
        if (realHardness < 0) return;
        double offset = SurvivorConfig.DECONSTRUCTION_LEVEL_0_HARDNESS_OFFSET.get();
        double recoveryPerLevel = SurvivorConfig.DECONSTRUCTION_HARDNESS_RECOVERY_PER_LEVEL.get();
        double remainingOffset = Math.max(0.0, offset - recoveryPerLevel * level);
        // Also returns when the offset is zero, which keeps the division by offset below from ever
        // seeing zero.
        if (remainingOffset <= 0) return;
        // Blocks at or above OBSIDIAN_HARDNESS minus offset keep their real hardness, and the
        // check after the next line returns for them.
        float level0Hardness = Math.max(realHardness, OBSIDIAN_HARDNESS - (float) offset);
        // Interpolates from the level-0 hardness back to the real one as levels recover the
        // offset. Example: real 3, offset 40, recovery 4, level 5 gives remaining 20, level-0
        // hardness max(3, 10) = 10, effective 3 + 7 × 0.5 = 6.5.
        float effectiveHardness = realHardness + (level0Hardness - realHardness) * (float) (remainingOffset / offset);
        if (effectiveHardness <= realHardness) return;
        // Speed scales by real over effective hardness; in the example above, 3 / 6.5 ≈ 0.46.
        // Zero-hardness blocks cannot form that ratio and take the 0.02 floor directly.
        float ratio = realHardness > 0 ? realHardness / effectiveHardness : 0.02f;
        ratio = Math.max(0.02f, Math.min(1.0f, ratio));
        event.setNewSpeed(event.getNewSpeed() * ratio);
    }

    /**
     * Exempt blocks always break at unscaled speed, whatever the Deconstruction level.
     */
    private static boolean isDeconstructionExempt(BlockState state) {
        Block block = state.m_60734_();
        return block instanceof LeavesBlock
                || block instanceof BushBlock
                || block instanceof VineBlock
                || block instanceof GlowLichenBlock
                || block instanceof FireBlock
                || state.m_204336_(BlockTags.f_13035_);
    }

    /**
     * Runs at LOWEST priority and skips cancelled events. The crop and ore handlers cancel their
     * breaks, so they grant Deconstruction XP themselves to avoid it being lost here.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBrokenGrantXp(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        // Unlike most handlers, this one grants XP without checking hasCharacter.
        LevelingUtil.grantXp(player, data, Trait.DECONSTRUCTION, SurvivorConfig.XP_PER_BLOCK_BROKEN.get());
    }

    @SubscribeEvent
    public static void onHeal(LivingHealEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int level = data.getTraitLevel(Trait.FIRST_AID);
        double basePenalty = SurvivorConfig.FIRST_AID_BASE_PENALTY.get();
        double bonusPerLevel = SurvivorConfig.FIRST_AID_BONUS_PER_LEVEL.get();
        
        double multiplier = 1.0 - basePenalty + (level * bonusPerLevel);
        // The upper bound is 1.5, so unlike strength, high First Aid levels can heal more than the
        // unmodified amount.
        multiplier = Math.max(0.1, Math.min(1.5, multiplier));
        
        event.setAmount((float) (event.getAmount() * multiplier));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int interval = SurvivorConfig.RESILIENCE_TICK_INTERVAL.get();
        // Effects run only every interval ticks; the interval must be positive, because a zero
        // would make the modulo throw.
        if (player.f_19797_ % interval != 0) return;
        
        // The speed modifier is refreshed before the Resilience level check, so it still applies
        // when Resilience is 0.
        applyCardioSpeed(player, data);
        
        int level = data.getTraitLevel(Trait.RESILIENCE);
        if (level <= 0) return;
        
        double thresholdHearts = SurvivorConfig.RESILIENCE_HEALTH_THRESHOLD_HEARTS.get();
        float thresholdHp = (float) (thresholdHearts * 2);
        
        // Heals only a living player below the threshold; thresholdHearts is doubled to convert it
        // to health points, so 3 hearts means below 6.
        if (player.m_21223_() > 0 && player.m_21223_() < thresholdHp) {
            double regenPercent = SurvivorConfig.RESILIENCE_REGEN_PERCENT.get();
            // Heals a percentage of m_21233_ rather than a fixed amount, e.g. 0.05 of 20 heals 1
            // point per interval.
            float healAmount = (float) (player.m_21233_() * regenPercent);
            player.m_5634_(healAmount);
        }
    }

    private static void applyCardioSpeed(ServerPlayer player, SurvivorData data) {
        int level = data.getTraitLevel(Trait.CARDIO);
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        
        AttributeInstance speedAttr = player.m_21051_(Attributes.f_22279_);
        if (speedAttr == null) return;
        
        // Removing first keeps at most one copy of the modifier and drops it as soon as the level
        // falls below max.
        speedAttr.m_22120_(CARDIO_SPEED_MODIFIER_ID);
        
        if (level >= maxLevel) {
            double bonus = SurvivorConfig.CARDIO_SPEED_BONUS_AT_MAX.get();
            // MULTIPLY_TOTAL scales the final speed: a bonus of 0.2 makes it 1.2 times as fast.
            speedAttr.m_22118_(new AttributeModifier(
                    CARDIO_SPEED_MODIFIER_ID,
                    "lanvitia:cardio_speed",
                    bonus,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    @SubscribeEvent
    public static void onFallDamage(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int level = data.getTraitLevel(Trait.NIMBLE);
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        double maxReduction = SurvivorConfig.NIMBLE_MAX_REDUCTION.get();
        
        // Reduction grows linearly with level up to NIMBLE_MAX_REDUCTION. Example: level 5 of 10
        // with a max of 0.5 gives 0.25, so a fall distance of 8 is treated as 6.
        double reduction = Math.min(maxReduction, ((double) level / maxLevel) * maxReduction);
        event.setDistance((float) (event.getDistance() * (1.0 - reduction)));
    }

    @SubscribeEvent
    public static void onFoodEaten(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        
        ItemStack stack = event.getItem();
        if (!stack.m_41614_()) return; // Not food
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int level = data.getTraitLevel(Trait.EXHAUSTION);
        if (level <= 0) return;
        
        // Properties are looked up with the player, so per-player food values are respected.
        FoodProperties foodProps = stack.m_41720_().getFoodProperties(stack, player);
        if (foodProps == null) return;
        
        double bonusPerLevel = SurvivorConfig.EXHAUSTION_SATURATION_BONUS_PER_LEVEL.get();
        // Example: values of 6 and 0.6 from the two property getters, with 0.1 per level at level
        // 2, add 6 × 0.6 × 0.2 = 0.72.
        float extraSaturation = foodProps.m_38745_() * foodProps.m_38744_() * (float) (bonusPerLevel * level);
        
        player.m_36324_().m_38717_(player.m_36324_().m_38722_() + extraSaturation);
        
        if (FRESH_COOKED_MEATS.contains(stack.m_41720_())) {
            // put overwrites any running timer, so eating more meat restarts the full duration
            // rather than stacking it.
            meatBuffTicksRemaining.put(player.m_20148_(), SurvivorConfig.EXHAUSTION_MEAT_BUFF_DURATION_TICKS.get());
        }
    }

    @SubscribeEvent
    public static void dampenExhaustion(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        
        UUID uuid = player.m_20148_();

        // The countdown runs before the character and level checks, so timers expire even for
        // players who cannot use the buff.
        if (player.f_19797_ % 20 == 0) {
            Integer remaining = meatBuffTicksRemaining.get(uuid);
            if (remaining != null && remaining > 0) {
                // Counts down in steps of 20 to match the once-per-20-ticks check. A duration of
                // 30 goes 30, 10, then removed. A timer of 20 or less is removed on its first
                // check, before any dampening happens.
                int updated = Math.max(0, remaining - 20);
                if (updated == 0) {
                    meatBuffTicksRemaining.remove(uuid);
                } else {
                    meatBuffTicksRemaining.put(uuid, updated);
                }
            }
        }

        // Dampening runs at most once per 20 ticks, on the same ticks as the countdown.
        if (player.f_19797_ % 20 != 0) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return;
        
        int level = data.getTraitLevel(Trait.EXHAUSTION);
        if (level <= 0) return;
        
        Integer remaining = meatBuffTicksRemaining.get(uuid);
        if (remaining != null && remaining > 0) {
            double reductionPerLevel = SurvivorConfig.EXHAUSTION_DRAIN_REDUCTION_PER_LEVEL.get();
            // Reduction is capped at 0.9, so some exhaustion always remains. Example: 0.1 per
            // level at level 3 turns exhaustion 2.0 into 1.4.
            double reduction = Math.min(0.9, reductionPerLevel * level);
            
            float currentExhaustion = player.m_36324_().m_150380_();
            if (currentExhaustion > 0) {
                // Scales the exhaustion accumulated so far, so each pass removes a share of the
                // current value, not a fixed amount.
                player.m_36324_().m_150378_((float) (currentExhaustion * (1.0 - reduction)));
            }
        }
    }

    @SubscribeEvent
    public static void onBonemealUse(BonemealEvent event) {
        // With the restriction turned off in config, bone meal behaves normally for everyone.
        if (!SurvivorConfig.GREEN_THUMB_RESTRICT_BONEMEAL.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_7500_()) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        // Players without a character are treated as level 0 and are therefore blocked.
        int level = data.hasCharacter() ? data.getTraitLevel(Trait.GREEN_THUMB) : 0;
        
        if (level < maxLevel) {
            // Cancels the use and sends the message on every blocked attempt.
            event.setCanceled(true);
            player.m_213846_(Component.m_237113_("You don't know how to apply bone meal effectively yet. Max out Green Thumb first!")
                    .m_130940_(ChatFormatting.RED));
        }
    }

    /**
     * HIGH priority lets this replace the drops before lower-priority listeners run; they then see
     * a cancelled event.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onCropBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        if (player.m_7500_()) return; // creative breaking drops nothing
        
        BlockState state = event.getState();
        if (!(state.m_60734_() instanceof CropBlock crop)) return;
        // Crops that fail m_52307_ are left to normal breaking.
        if (!crop.m_52307_(state)) return;
        
        Level level = player.m_9236_();
        if (level.m_5776_()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // The clone stack item is only a fallback for crops getFoodItem does not map explicitly.
        Item cloneStackItem = crop.m_7397_(level, event.getPos(), state).m_41720_();
        Item foodItem = getFoodItem(crop, cloneStackItem);
        if (foodItem == null) return;
        
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        int traitLevel = data.hasCharacter() ? data.getTraitLevel(Trait.GREEN_THUMB) : 0;
        double baseYieldPercent = SurvivorConfig.GREEN_THUMB_BASE_YIELD_PERCENT.get();
        double maxYieldPercent = SurvivorConfig.GREEN_THUMB_MAX_YIELD_PERCENT.get();
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        int minLevelForBonus = SurvivorConfig.GREEN_THUMB_MIN_LEVEL_FOR_BONUS.get();
        
        double yieldPercent;
        if (traitLevel < minLevelForBonus) {
            yieldPercent = baseYieldPercent;
        } else {
            // Yield rises linearly from base to max between the minimum bonus level and max level.
            // Example: base 0.5, max 2.0, minimum 3, max level 10, trait 7 gives 4/7 ≈ 0.571 and a
            // yield of about 1.36. If max level is not above the minimum, the full max yield
            // applies and the division is avoided.
            double levelFraction = maxLevel > minLevelForBonus
                    ? (double) (traitLevel - minLevelForBonus) / (maxLevel - minLevelForBonus)
                    : 1.0;
            levelFraction = Math.max(0.0, Math.min(1.0, levelFraction));
            yieldPercent = baseYieldPercent + levelFraction * (maxYieldPercent - baseYieldPercent);
        }
        
        int rolledFoodCount = rollYieldCount(yieldPercent, level.m_213780_());
        
        LevelingUtil.grantXp(player, data, Trait.GREEN_THUMB, SurvivorConfig.XP_PER_CROP_HARVEST.get());
        LevelingUtil.grantXp(player, data, Trait.DECONSTRUCTION, SurvivorConfig.XP_PER_BLOCK_BROKEN.get());
        
        // The break is cancelled, and the block is removed and its drops spawned by hand below.
        event.setCanceled(true);
        
        // Drops are computed from the state and the held tool before the block is removed, since
        // removal changes what is at the position.
        List<ItemStack> vanillaDrops = Block.m_49874_(state, serverLevel, event.getPos(), null, player, player.m_21205_());
        serverLevel.m_46953_(event.getPos(), false, player);
        
        for (ItemStack stack : vanillaDrops) {
            // The crop's food item is dropped from the vanilla list and replaced by the rolled
            // count, while other drops such as seeds keep their vanilla amounts.
            if (stack.m_41720_() == foodItem) {
                continue;
            }
            Block.m_49840_(serverLevel, event.getPos(), stack);
        }

        if (rolledFoodCount > 0) {
            Block.m_49840_(serverLevel, event.getPos(), new ItemStack(foodItem, rolledFoodCount));
        }
    }
    
    /**
     * The whole part of the yield is guaranteed and the fraction is the chance of one more.
     * Example: 1.36 gives 1 item, or 2 with 36% chance. Yields below zero can produce zero or
     * negative counts; callers spawn only counts above zero.
     */
    private static int rollYieldCount(double yieldPercent, RandomSource random) {
        int guaranteed = (int) Math.floor(yieldPercent);
        double remainder = yieldPercent - guaranteed;
        int count = guaranteed;
        if (remainder > 0 && random.m_188500_() < remainder) {
            count++;
        }
        return count;
    }
    
    /**
     * Four crops are mapped to fixed items; any other crop uses the item its clone stack reports.
     */
    private static Item getFoodItem(CropBlock crop, Item cloneStackItem) {
        if (crop == Blocks.f_50092_) return Items.f_42405_;
        if (crop == Blocks.f_50249_) return Items.f_42619_;
        if (crop == Blocks.f_50250_) return Items.f_42620_;
        if (crop == Blocks.f_50444_) return Items.f_42732_;
        return cloneStackItem;
    }

    /**
     * Set.of rejects duplicate elements, so adding a block that is already listed makes class
     * initialisation fail.
     */
    private static final Set<Block> SALVAGE_ELIGIBLE_BLOCKS = Set.of(
            Blocks.f_49997_, Blocks.f_152469_,
            Blocks.f_49996_, Blocks.f_152468_,
            Blocks.f_152505_, Blocks.f_152506_,
            Blocks.f_49995_, Blocks.f_152467_,
            Blocks.f_49998_, Blocks.f_50173_,
            Blocks.f_152473_, Blocks.f_50059_,
            Blocks.f_152472_, Blocks.f_50089_,
            Blocks.f_152474_, Blocks.f_50264_,
            Blocks.f_152479_, Blocks.f_50331_,
            Blocks.f_50722_,
            Blocks.f_152598_, Blocks.f_152599_, Blocks.f_152600_,
            Blocks.f_152492_, Blocks.f_152491_
    );

    private static boolean isSalvageEligible(BlockState state) {
        return SALVAGE_ELIGIBLE_BLOCKS.contains(state.m_60734_());
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onOreBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        BlockState state = event.getState();
        // Only blocks in SALVAGE_ELIGIBLE_BLOCKS get rolled drops; every other block breaks
        // normally.
        if (!isSalvageEligible(state)) return;

        Level level = player.m_9236_();
        if (level.m_5776_()) return;
        if (!(level instanceof ServerLevel serverLevel)) return;
        // Creative breaking, or a tool that can't harvest the ore, drops nothing: leave it to vanilla.
        if (player.m_7500_() || !player.m_36298_(state)) return;

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        // Players without a character roll at level 0, which falls into the base yield branch
        // unless the minimum bonus level is 0 or below.
        int traitLevel = data.hasCharacter() ? data.getTraitLevel(Trait.SALVAGE) : 0;
        double baseYieldPercent = SurvivorConfig.SALVAGE_BASE_YIELD_PERCENT.get();
        double maxYieldPercent = SurvivorConfig.SALVAGE_MAX_YIELD_PERCENT.get();
        int maxLevel = SurvivorConfig.MAX_TRAIT_LEVEL.get();
        int minLevelForBonus = SurvivorConfig.SALVAGE_MIN_LEVEL_FOR_BONUS.get();

        double yieldPercent;
        if (traitLevel < minLevelForBonus) {
            yieldPercent = baseYieldPercent;
        } else {
            double levelFraction = maxLevel > minLevelForBonus
                    ? (double) (traitLevel - minLevelForBonus) / (maxLevel - minLevelForBonus)
                    : 1.0;
            levelFraction = Math.max(0.0, Math.min(1.0, levelFraction));
            yieldPercent = baseYieldPercent + levelFraction * (maxYieldPercent - baseYieldPercent);
        }

        LevelingUtil.grantXp(player, data, Trait.SALVAGE, SurvivorConfig.XP_PER_ORE_MINED.get());
        LevelingUtil.grantXp(player, data, Trait.DECONSTRUCTION, SurvivorConfig.XP_PER_BLOCK_BROKEN.get());

        // Cancelling here also means the LOWEST-priority XP handler skips this break, so
        // Deconstruction XP is granted just above.
        event.setCanceled(true);

        List<ItemStack> vanillaDrops = Block.m_49874_(state, serverLevel, event.getPos(), null, player, player.m_21205_());
        serverLevel.m_46953_(event.getPos(), false, player);
        // The cancelled vanilla break would have worn the tool and dropped the ore's experience.
        player.m_21205_().m_41686_(serverLevel, state, event.getPos(), player);
        state.m_60734_().m_49805_(serverLevel, event.getPos(), event.getExpToDrop());

        RandomSource random = level.m_213780_();
        for (ItemStack stack : vanillaDrops) {
            // Each vanilla item is rolled separately, so a stack of 3 at yield 1.5 gives 3
            // guaranteed items plus three 50% chances, between 3 and 6 in total.
            int rolledCount = rollScaledStackCount(stack.m_41613_(), yieldPercent, random);
            if (rolledCount > 0) {
                // The stack obtained through m_41777_ is given the rolled count, so item data from
                // the vanilla drop carries over.
                ItemStack scaled = stack.m_41777_();
                scaled.m_41764_(rolledCount);
                Block.m_49840_(serverLevel, event.getPos(), scaled);
            }
        }
    }

    /**
     * Returns 0 for an empty or zero-count stack, and the caller then spawns nothing for it.
     */
    private static int rollScaledStackCount(int vanillaCount, double yieldPercent, RandomSource random) {
        int total = 0;
        for (int i = 0; i < vanillaCount; i++) {
            total += rollYieldCount(yieldPercent, random);
        }
        return total;
    }
}
