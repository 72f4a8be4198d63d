/*
 * Checks each trait's effect and XP gain through in-game actions on fresh owners of set classes:
 * leveling and its cap, near-death Resilience, melee Strength scaling, First Aid healing, falls,
 * sprinting, regeneration, food and Deconstruction, bone meal, crop and ore yields. Placed blocks
 * get their own positions via place, and dropped breaks a block and counts one item among its
 * drops. Config values changed for a test are set back in finally blocks, because the game and
 * config are shared by all tests. Expected values show the scaling factors, such as 0.825 melee
 * damage or 0.64 healing at low levels.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.gui.ClientSurvivorDataCache;
import com.lanvitia.util.LevelingUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class TraitsTest {
    /**
     * Shared by every test in the run; each call to place moves it on by 4, so no two placed
     * blocks share a position.
     */
    private static int nextX = 1000;

    /** A fresh block position with the block set, away from other tests' blocks. */
    private static BlockPos place(BlockState state) {
        // The first call uses x 1004, the next 1008, and so on, all at y 64 and z 0.
        BlockPos pos = new BlockPos(nextX += 4, 64, 0);
        server().overworld().setBlock(pos, state);
        return pos;
    }

    private static BlockState matureCrop(Block crop) {
        CropBlock c = (CropBlock) crop;
        // Sets the crop's age property to its maximum, which is what the mature-crop tests need.
        return crop.m_49966_().setValue(c.getAgeProperty(), c.getAgeProperty().getMax());
    }

    /** Breaks the block and collects what it dropped. */
    private static int dropped(ServerPlayer player, BlockPos pos, Item item) {
        Level level = player.m_9236_();
        player.breakBlock(pos);
        // Only item entities exactly at the broken position are gathered, and each is passed to
        // m_146870_ before the matching item's counts are summed.
        List<ItemEntity> drops = level.getEntities().stream().filter(e -> e instanceof ItemEntity ie && ie.m_20183_().equals(pos))
                .map(e -> (ItemEntity) e).toList();
        drops.forEach(ItemEntity::m_146870_);
        return drops.stream().filter(e -> e.getItem().m_41720_() == item).mapToInt(e -> e.getItem().m_41613_()).sum();
    }

    @Test
    void levelingFollowsTheCurveAndStopsAtMax() {
        ServerPlayer player = owner("hunter");
        SurvivorData data = data(player);
        // Costs per level are 45, 70 and 109; granting 120 XP spends 45 and 70 and leaves 5, short
        // of the 109 for level 3.
        assertEquals(List.of(45, 70, 109), List.of(LevelingUtil.xpRequiredForLevel(0), LevelingUtil.xpRequiredForLevel(1), LevelingUtil.xpRequiredForLevel(2)));
        LevelingUtil.grantXp(player, data, Trait.CARDIO, 45 + 70 + 5);
        assertEquals(2, data.getTraitLevel(Trait.CARDIO));
        assertEquals(5, data.getTraitXp(Trait.CARDIO));
        assertEquals("Your Cardio skill increased to level 2!", lastChat(player));
        // The new level must also reach the client-side cache, not only the server data.
        assertEquals(2, ClientSurvivorDataCache.getLevel(Trait.CARDIO));

        // From level 9 a huge grant stops at the maximum level 10 with XP reset to 0, and later
        // grants add nothing at the cap.
        data.setTraitLevel(Trait.NIMBLE, 9);
        LevelingUtil.grantXp(player, data, Trait.NIMBLE, 100000);
        assertEquals(10, data.getTraitLevel(Trait.NIMBLE));
        assertEquals(0, data.getTraitXp(Trait.NIMBLE));
        LevelingUtil.grantXp(player, data, Trait.NIMBLE, 50);
        assertEquals(0, data.getTraitXp(Trait.NIMBLE));

        ServerPlayer nobody = owner();
        // An owner without a class gains no trait XP at all.
        LevelingUtil.grantXp(nobody, data(nobody), Trait.CARDIO, 500);
        assertEquals(0, data(nobody).getTraitXp(Trait.CARDIO));
    }

    @Test
    void nearDeathGrantsResilienceOnceUntilCooldownOrRelog() {
        ServerPlayer player = owner("hunter");
        // From 7 health a 2-point hit leaves 5 and grants nothing, a 1-point hit to 4 grants 5
        // Resilience XP, and the next hit to 3 grants nothing more.
        player.setHealth(7.0F);
        player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
        assertEquals(0, data(player).getTraitXp(Trait.RESILIENCE));
        player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
        assertEquals(5, data(player).getTraitXp(Trait.RESILIENCE));
        player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
        assertEquals(5, data(player).getTraitXp(Trait.RESILIENCE));

        server().m_6846_().logout(player);
        // Logging in again under the same name allows the grant once more, taking the XP from 5 to
        // 10.
        player = server().m_6846_().login(player.getScoreboardName(), true);
        player.setHealth(3.0F);
        player.m_6469_(player.m_269291_().m_269425_(), 1.0F);
        assertEquals(10, data(player).getTraitXp(Trait.RESILIENCE));
        // With permadeath off, a 5-point hit against 2 health must not add Resilience XP; the flag
        // is reset to true in finally for the other tests.
        SurvivorConfig.PERMADEATH_ENABLED.set(false);
        try {
            player.m_6469_(player.m_269291_().m_269425_(), 5.0F);
        } finally {
            SurvivorConfig.PERMADEATH_ENABLED.set(true);
        }
        assertEquals(10, data(player).getTraitXp(Trait.RESILIENCE));
    }

    @Test
    void meleeScalesDamageAndKillsGrantStrength() {
        ServerPlayer player = owner("hunter");
        Zombie shot = EntityType.ZOMBIE.create(player.m_9236_());
        player.m_9236_().m_7967_(shot);
        // Non-melee damage kills the zombie but grants no Strength XP.
        shot.m_6469_(player.m_269291_().thrown(shot, player), 50.0F);
        assertTrue(shot.isRemoved());
        assertEquals(0, data(player).getTraitXp(Trait.STRENGTH));

        Zombie zombie = EntityType.ZOMBIE.create(player.m_9236_());
        player.m_9236_().m_7967_(zombie);
        player.attack(zombie);
        // A hunter's level-0 melee hit deals 7 scaled by 0.825, about 5.775, from the zombie's 20
        // health.
        assertEquals(20.0F - 7.0F * 0.825F, zombie.m_21223_(), 0.001F);
        zombie.setHealth(1.0F);
        // A melee kill grants 3 Strength XP.
        player.attack(zombie);
        assertTrue(zombie.isRemoved());
        assertEquals(3, data(player).getTraitXp(Trait.STRENGTH));

        zombie = EntityType.ZOMBIE.create(player.m_9236_());
        player.m_9236_().m_7967_(zombie);
        run(player, "setskill strength 10");
        player.attack(zombie);
        // At Strength 10 the hit deals the full 7, leaving 13.
        assertEquals(13.0F, zombie.m_21223_(), 0.001F);
    }

    @Test
    void healingItemsGrantFirstAidAndHealingIsScaled() {
        ServerPlayer player = owner("police");
        player.setHealth(10.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43623_));
        ItemStack left = player.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(item("glass_bottle"), left.m_41720_());
        // The potion returns a glass bottle and heals 4 scaled by 0.64, so 10 health becomes
        // 12.56; bread grants no First Aid XP.
        assertEquals(10.0F + 4.0F * 0.64F, player.m_21223_(), 0.001F);
        assertEquals(3, data(player).getTraitXp(Trait.FIRST_AID));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("bread")));
        player.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(3, data(player).getTraitXp(Trait.FIRST_AID));
    }

    @Test
    void fallsGrantNimbleAndNimbleShortensThem() {
        ServerPlayer player = owner("police");
        // A fall of 3 grants nothing; a fall of 8 grants 3 Nimble XP and takes health from 20 to
        // 15, and at Nimble 10 the same fall costs only 1 more.
        player.fall(3.0F);
        assertEquals(0, data(player).getTraitXp(Trait.NIMBLE));
        player.fall(8.0F);
        assertEquals(3, data(player).getTraitXp(Trait.NIMBLE));
        assertEquals(15.0F, player.m_21223_(), 0.001F);
        run(player, "setskill nimble 10");
        player.fall(8.0F);
        assertEquals(14.0F, player.m_21223_(), 0.001F);
    }

    @Test
    void sprintingGrantsCardioAndMaxCardioAddsSpeed() {
        ServerPlayer player = owner("track_star");
        player.setSprinting(true);
        // Sprint XP is given after 1200 ticks: 1199 give nothing, the 1200th gives 2.
        game().tick(1199);
        assertEquals(0, data(player).getTraitXp(Trait.CARDIO));
        game().tick(1);
        assertEquals(2, data(player).getTraitXp(Trait.CARDIO));
        game().tick(600);
        // Logging in again restarts the count, so 700 sprinting ticks after the relog stay short
        // of 1200 and add nothing.
        server().m_6846_().logout(player);
        player = server().m_6846_().login(player.getScoreboardName(), true);
        player.setSprinting(true);
        game().tick(700);
        assertEquals(2, data(player).getTraitXp(Trait.CARDIO));

        // Base speed 0.1 becomes 0.106 at Cardio 10, a 6% bonus applied within 100 ticks.
        assertEquals(0.1, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        run(player, "setskill cardio 10");
        game().tick(100);
        assertEquals(0.106, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void resilienceRegeneratesBelowTheThreshold() {
        ServerPlayer player = owner("soldier");
        // At 3 health 100 ticks heal 1 scaled by 0.6, giving 3.6; at 5 health nothing is healed,
        // so 5 is not below the threshold.
        player.setHealth(3.0F);
        game().tick(100);
        assertEquals(3.0F + 1.0F * 0.6F, player.m_21223_(), 0.001F);
        player.setHealth(5.0F);
        game().tick(100);
        assertEquals(5.0F, player.m_21223_(), 0.001F);
    }

    @Test
    void exhaustionAddsSaturationAndFreshMeatDampsDrain() {
        ServerPlayer player = owner("prepper");
        player.m_36324_().m_38717_(0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("bread")));
        player.finishUsingItem(InteractionHand.MAIN_HAND);
        // The expected saturation is 5 * 0.6 * 2 plus a further 0.12 of 5 * 0.6.
        assertEquals(5 * 0.6F * 2 + 5 * 0.6F * 0.12F, player.m_36324_().m_38722_(), 0.001F);
        // The value set with m_150378_ stays 2.0 over 40 ticks, then after eating the
        // Items.f_42580_ item it is 2.0 * 0.91.
        player.m_36324_().m_150378_(2.0F);
        game().tick(40);
        assertEquals(2.0F, player.m_36324_().m_150380_(), 0.001F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42580_));
        player.finishUsingItem(InteractionHand.MAIN_HAND);
        game().tick(20);
        assertEquals(2.0F * 0.91F, player.m_36324_().m_150380_(), 0.001F);
    }

    @Test
    void deconstructionSlowsBreakingButNotVegetationOnBothSides() {
        ServerPlayer player = owner("police");
        BlockPos stone = place(Blocks.STONE.m_49966_());
        BlockPos leaves = place(Blocks.OAK_LEAVES.m_49966_());
        // Stone breaks at 1.5 / 48 on server and client alike, while leaves keep 1.0.
        assertEquals(1.5F / 48.0F, player.digSpeed(stone), 1e-6F);
        assertEquals(1.5F / 48.0F, client().f_91074_.digSpeed(stone), 1e-6F);
        assertEquals(1.0F, player.digSpeed(leaves), 1e-6F);
        run(player, "setskill deconstruction 5");
        // At level 5 the divisor is 24.75; at level 10 stone gives 1.0, so the divisor has fallen
        // to 1.5.
        assertEquals(1.5F / 24.75F, client().f_91074_.digSpeed(stone), 1e-6F);
        // Breaking the stone still drops one cobblestone and grants 1 Deconstruction XP.
        assertEquals(1, dropped(player, stone, item("cobblestone")));
        assertEquals(1, data(player).getTraitXp(Trait.DECONSTRUCTION));
        run(player, "setskill deconstruction 10");
        assertEquals(1.0F, player.digSpeed(place(Blocks.STONE.m_49966_())), 1e-6F);
    }

    @Test
    void boneMealNeedsMaxGreenThumbOutsideCreative() {
        ServerPlayer player = owner("farmer");
        BlockPos crop = place(Blocks.f_50092_.m_49966_());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("bone_meal"), 4));
        // A farmer at low Green Thumb is refused with a message and the crop's age stays 0.
        assertFalse(player.useBoneMeal(crop, InteractionHand.MAIN_HAND));
        assertTrue(lastChat(player).startsWith("You don't know how to apply bone meal effectively yet."));
        assertEquals(0, (int) player.m_9236_().m_8055_(crop).m_61143_(((CropBlock) Blocks.f_50092_).getAgeProperty()));
        player.setCreative(true);
        // Creative mode skips the skill check, and so does Green Thumb 10; the stack goes from 4
        // to 3, so only the second use spent bone meal.
        assertTrue(player.useBoneMeal(crop, InteractionHand.MAIN_HAND));
        player.setCreative(false);
        run(player, "setskill green_thumb 10");
        assertTrue(player.useBoneMeal(crop, InteractionHand.MAIN_HAND));
        assertEquals(3, player.m_21205_().m_41613_());
    }

    @Test
    void greenThumbDecidesCropYieldAndGrantsXpForMatureCrops() {
        ServerPlayer player = owner("farmer");
        // An immature crop drops 1 seed and grants no Green Thumb XP; a mature one grants 2.
        assertEquals(1, dropped(player, place(Blocks.f_50092_.m_49966_()), item("wheat_seeds")));
        assertEquals(0, data(player).getTraitXp(Trait.GREEN_THUMB));
        dropped(player, place(matureCrop(Blocks.f_50092_)), Items.f_42405_);
        assertEquals(2, data(player).getTraitXp(Trait.GREEN_THUMB));
        // Two blocks have been broken so far, so Deconstruction XP is twice the configured
        // per-block amount.
        assertEquals(2 * SurvivorConfig.XP_PER_BLOCK_BROKEN.get(), data(player).getTraitXp(Trait.DECONSTRUCTION));
        run(player, "setskill green_thumb 10");
        BlockPos wheat = place(matureCrop(Blocks.f_50092_));
        // At level 10 the mature crop drops 2 of Items.f_42405_ and the block becomes air rather
        // than being replanted.
        assertEquals(2, dropped(player, wheat, Items.f_42405_));
        assertTrue(player.m_9236_().m_8055_(wheat).m_60713_(Blocks.AIR));

        double base = SurvivorConfig.GREEN_THUMB_BASE_YIELD_PERCENT.get();
        // With base yield 0 a novice gets no Items.f_42619_ from carrots, yet beets still drop 2
        // seeds, so seeds are outside the yield rule.
        SurvivorConfig.GREEN_THUMB_BASE_YIELD_PERCENT.set(0.0);
        try {
            ServerPlayer novice = owner("police");
            BlockPos carrots = place(matureCrop(Blocks.f_50249_));
            assertEquals(0, dropped(novice, carrots, Items.f_42619_));
            BlockPos beets = place(matureCrop(Blocks.f_50444_));
            assertEquals(2, dropped(novice, beets, item("beetroot_seeds")));
        } finally {
            SurvivorConfig.GREEN_THUMB_BASE_YIELD_PERCENT.set(base);
        }
    }

    @Test
    void salvageScalesOreDropsAndGrantsXp() {
        ServerPlayer player = owner("miner");
        BlockPos lapisOre = place(Blocks.f_50059_.m_49966_());
        int lapis = dropped(player, lapisOre, item("lapis_lazuli"));
        // Lapis drops vary, so only a range of 1 to 6 is asserted.
        assertTrue(lapis >= 1 && lapis <= 6, "lapis " + lapis);
        // The held tool's m_41773_ value is 1 after one ore, and an experience orb worth at least
        // 2 lies at the ore's position.
        assertEquals(1, player.m_21205_().m_41773_());
        assertTrue(player.m_9236_().getEntities().stream().anyMatch(e -> e instanceof ExperienceOrb orb
                && orb.m_20183_().equals(lapisOre) && orb.getValue() >= 2));
        // An ore grants 2 Salvage XP plus the per-block Deconstruction XP.
        assertEquals(2, data(player).getTraitXp(Trait.SALVAGE));
        assertEquals(SurvivorConfig.XP_PER_BLOCK_BROKEN.get(), data(player).getTraitXp(Trait.DECONSTRUCTION));
        run(player, "setskill salvage 10");
        // At Salvage 10 the block under f_50173_ drops exactly 8 redstone.
        assertEquals(8, dropped(player, place(Blocks.f_50173_.m_49966_()), item("redstone")));
        player.setCreative(true);
        // No diamonds drop in creative mode or when the held item is a shovel.
        assertEquals(0, dropped(player, place(Blocks.f_50089_.m_49966_()), item("diamond")));
        player.setCreative(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("iron_shovel")));
        assertEquals(0, dropped(player, place(Blocks.f_50089_.m_49966_()), item("diamond")));

        double base = SurvivorConfig.SALVAGE_BASE_YIELD_PERCENT.get();
        // With base yield 0 a novice with an iron pickaxe gets no raw iron, yet the ore is still
        // removed and 2 Salvage XP is granted; the config is restored in finally.
        SurvivorConfig.SALVAGE_BASE_YIELD_PERCENT.set(0.0);
        try {
            ServerPlayer novice = owner("police");
            novice.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item("iron_pickaxe")));
            BlockPos ore = place(Blocks.f_49996_.m_49966_());
            assertEquals(0, dropped(novice, ore, item("raw_iron")));
            assertTrue(novice.m_9236_().m_8055_(ore).m_60713_(Blocks.AIR));
            assertEquals(2, data(novice).getTraitXp(Trait.SALVAGE));
        } finally {
            SurvivorConfig.SALVAGE_BASE_YIELD_PERCENT.set(base);
        }
    }
}
