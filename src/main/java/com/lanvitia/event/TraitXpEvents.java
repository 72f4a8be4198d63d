/*
 * Turns server-side gameplay events into trait XP by calling LevelingUtil.grantXp with amounts
 * from SurvivorConfig. Each handler first narrows to a ServerPlayer and fetches its SurvivorData
 * through CapabilityHandler.getOrCreate. The only state is two per-player maps keyed by UUID:
 * running sprint-tick counts, and the world tick of the last Resilience grant. onPlayerTick drives
 * tickSprint at the end of each player tick. onLogout drops both entries, so a rejoining player
 * starts with an empty counter and no cooldown.
 */
package com.lanvitia.event;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.util.LevelingUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TraitXpEvents {

    /**
     * Consecutive sprinting ticks per player; an entry exists only while the player keeps
     * sprinting, and tickSprint resets or removes it.
     */
    private final Map<UUID, Integer> sprintTicks = new HashMap<>();
    /**
     * The value of m_46467_ on the player's level when Resilience XP was last granted, compared
     * against the configured cooldown.
     */
    private final Map<UUID, Long> lastResilienceXpTick = new HashMap<>();

    @SubscribeEvent
    public void onNearDeathSurvived(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The event amount is subtracted from m_21223_; zero or below means the hit kills, so no
        // XP is granted.
        float healthAfterHit = player.m_21223_() - event.getAmount();
        if (healthAfterHit <= 0f) return; // died; no XP

        double thresholdHearts = SurvivorConfig.RESILIENCE_XP_HEALTH_THRESHOLD_HEARTS.get();
        // The config is in hearts and is converted at two points per heart: 3.0 hearts gives 6.0,
        // so a hit that leaves 5.0 qualifies and one that leaves 6.5 does not.
        float thresholdHp = (float) (thresholdHearts * 2.0);

        if (healthAfterHit > thresholdHp) return;

        UUID uuid = player.m_20148_();
        long now = player.m_9236_().m_46467_();
        long cooldownTicks = SurvivorConfig.RESILIENCE_XP_COOLDOWN_TICKS.get();
        Long last = lastResilienceXpTick.get(uuid);
        // With a 200-tick cooldown, a grant at tick 1000 blocks another until tick 1200; at 1150
        // the gap of 150 is below 200 and the handler returns. A player with no entry passes.
        if (last != null && now - last < cooldownTicks) return;

        // The tick is recorded only after every check has passed, so filtered hits never start the
        // cooldown.
        lastResilienceXpTick.put(uuid, now);
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        LevelingUtil.grantXp(player, data, Trait.RESILIENCE, SurvivorConfig.XP_PER_NEAR_DEATH_SURVIVED.get());
    }

    @SubscribeEvent
    public void onMobKill(LivingDeathEvent event) {
        // XP goes to the ServerPlayer returned by m_7639_ on the damage source; a player whose own
        // death fires the event is excluded next.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        if (event.getEntity() == player) return;

        SurvivorData data = CapabilityHandler.getOrCreate(player);

        // The kill counts as melee only when m_7640_ on the source is the player itself; any other
        // value gives no Strength XP.
        boolean melee = event.getSource().m_7640_() == player;
        if (melee) {
            LevelingUtil.grantXp(player, data, Trait.STRENGTH, SurvivorConfig.XP_PER_MELEE_HIT.get());
            // A melee kill makes two grants: the full per-hit amount plus half the per-kill
            // amount.
            LevelingUtil.grantXp(player, data, Trait.STRENGTH, SurvivorConfig.XP_PER_MOB_KILL.get() / 2);
        }
    }

    @SubscribeEvent
    public void onItemUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ItemStack stack = event.getItem();
        // Any PotionItem counts, plus the two specific Items constants, which are compared by
        // identity.
        boolean isHealing = stack.m_41720_() instanceof PotionItem
                || stack.m_41720_() == Items.f_42436_
                || stack.m_41720_() == Items.f_42437_;
        if (!isHealing) return;

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        LevelingUtil.grantXp(player, data, Trait.FIRST_AID, SurvivorConfig.XP_PER_HEAL_ITEM_USE.get());
    }

    @SubscribeEvent
    public void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // A crafted stack for which m_41619_ returns true grants nothing.
        if (event.getCrafting().m_41619_()) return;

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        LevelingUtil.grantXp(player, data, Trait.ADAPTIVE, SurvivorConfig.XP_PER_CRAFT.get());
    }

    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // The distance must be strictly greater than 3.0, so a fall of exactly 3.0 grants nothing.
        if (event.getDistance() > 3.0f) {
            SurvivorData data = CapabilityHandler.getOrCreate(player);
            LevelingUtil.grantXp(player, data, Trait.NIMBLE, SurvivorConfig.XP_PER_FALL_SURVIVED.get());
        }
    }

    /**
     * Grants Cardio XP once per 1200 consecutive sprint ticks. Any tick where m_20142_ is false
     * discards the count, so partial progress is lost when sprinting stops.
     */
    public void tickSprint(ServerPlayer player) {
        if (!player.m_20142_()) {
            sprintTicks.remove(player.m_20148_());
            return;
        }
        int ticks = sprintTicks.merge(player.m_20148_(), 1, Integer::sum);
        if (ticks >= 1200) {
            // The count is reset to 0 rather than removed, so the next grant needs another full
            // 1200 ticks; a player sprinting 2500 ticks straight is granted twice, at 1200 and
            // 2400.
            sprintTicks.put(player.m_20148_(), 0);
            SurvivorData data = CapabilityHandler.getOrCreate(player);
            LevelingUtil.grantXp(player, data, Trait.CARDIO, SurvivorConfig.XP_PER_SPRINT_MINUTE.get());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick counts once; the f_46443_ check below skips
        // levels with that flag set.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        tickSprint(player);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID uuid = event.getEntity().m_20148_();
        // Without these removals, both maps would keep an entry for every player who ever joined.
        sprintTicks.remove(uuid);
        lastResilienceXpTick.remove(uuid);
    }
}
