/*
 * Tests the chemistry features: placing a PortableCauldronEntity from its item, feeding it
 * ingredients with the knowledge and recipe checks, brewing over heat blocks, the 16-ingredient
 * limit, saving and loading, drawing and picking it up, a brewing stand claimed by a Chemist, and
 * drinking PATHOLOGY_BLEACH and STIMULANT. Helpers put each placement at a new x so no two
 * cauldrons or stands share a block, and cauldronAt finds the placed entity near an expected
 * position. Recipe files and config flags changed by a test are written back or reset in finally
 * blocks.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.Trait;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.entity.PortableCauldronEntity;
import com.lanvitia.init.ModItems;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ChemistryTest {
    /**
     * Shared x coordinate that only grows by 4 per placement, giving every cauldron or stand in
     * the run its own spot.
     */
    private static int nextX = 5000;

    private static PortableCauldronEntity cauldronAt(Level level, BlockPos pos) {
        // Searches the box of that block position passed through m_82400_(0.1) and returns the
        // first cauldron found, or null when there is none, which is how a refused placement shows
        // up.
        List<PortableCauldronEntity> found = level.m_45976_(PortableCauldronEntity.class, new AABB(pos).m_82400_(0.1));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Right-clicks the cauldron holding the stack (empty hand with an empty stack). */
    private static InteractionResult use(ServerPlayer player, PortableCauldronEntity cauldron, ItemStack held) {
        // Tests reuse one stack across calls and then read its count, so the cauldron must take
        // from this same instance.
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(cauldron, InteractionHand.MAIN_HAND);
    }

    /** A cauldron placed by the player on top of the block, which is set first. */
    private static PortableCauldronEntity placeOn(ServerPlayer player, BlockState ground) {
        // Each call takes a new x, sets the ground block first so the cauldron has something to
        // sit on, uses the item on its top face, and looks for the entity one block above.
        BlockPos pos = new BlockPos(nextX += 4, 63, 0);
        player.m_9236_().setBlock(pos, ground);
        player.m_6034_(pos.x() + 2, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PORTABLE_CAULDRON.get()));
        player.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND);
        return cauldronAt(player.m_9236_(), pos.above());
    }

    @Test
    void cauldronIsPlacedOnceAndOnlyOnFreeSpots() {
        ServerPlayer player = owner("chemist");
        PortableCauldronEntity cauldron = placeOn(player, Blocks.STONE.m_49966_());
        assertNotNull(cauldron);
        // A successful placement uses up the single held item.
        assertTrue(player.m_21205_().m_41619_());
        BlockPos stone = cauldron.m_20183_().m_7495_();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PORTABLE_CAULDRON.get()));
        // A second cauldron on the same block fails because the spot is taken; using the north
        // face also fails once the block to the north is solid, and the item count stays 1.
        assertEquals(InteractionResult.FAIL, player.useItemOn(stone, Direction.UP, InteractionHand.MAIN_HAND));
        player.m_9236_().setBlock(stone.m_121945_(Direction.NORTH), Blocks.STONE.m_49966_());
        assertEquals(InteractionResult.FAIL, player.useItemOn(stone, Direction.NORTH, InteractionHand.MAIN_HAND));
        assertEquals(1, player.m_21205_().m_41613_());
    }

    @Test
    void cauldronTakesIngredientsWithItsChecksAndBrewsOverHeat() {
        // The police player acts as a non-Chemist to trigger the knowledge refusal.
        ServerPlayer novice = owner("police");
        ServerPlayer chemist = owner("chemist");
        PortableCauldronEntity cauldron = placeOn(chemist, Blocks.STONE.m_49966_());
        // An empty-hand use only reports the contents and adds nothing.
        use(chemist, cauldron, ItemStack.f_41583_);
        assertEquals("The cauldron is empty.", lastChat(chemist));
        assertEquals(InteractionResult.FAIL, use(novice, cauldron, new ItemStack(item("sugar"))));
        assertEquals("You don't know enough Chemistry to use this cauldron.", lastChat(novice));
        use(chemist, cauldron, new ItemStack(item("apple")));
        assertEquals("That isn't an ingredient in any known recipe.", lastChat(chemist));
        // Gunpowder is accepted, but sugar after it is refused because no recipe contains both.
        use(chemist, cauldron, new ItemStack(item("gunpowder")));
        use(chemist, cauldron, new ItemStack(item("sugar")));
        assertEquals("Adding that won't lead to any recipe with what's already in the pot.", lastChat(chemist));
        // Attacking the idle cauldron takes the ingredients back out, so the bottle-and-sugar
        // mixture below starts from empty.
        chemist.attack(cauldron);
        assertEquals(5, chemist.m_150109_().m_8020_(2).m_41613_());

        // Each use takes one sugar from this reused stack of 2; the second use, made while
        // brewing, still takes the last one, leaving count 0.
        ItemStack sugar = new ItemStack(item("sugar"), 2);
        use(chemist, cauldron, sugar);
        use(chemist, cauldron, ItemStack.f_41583_);
        assertEquals("The mixture doesn't match a recipe yet.", lastChat(chemist));
        use(chemist, cauldron, new ItemStack(item("glass_bottle")));
        use(chemist, cauldron, ItemStack.f_41583_);
        assertEquals("The mixture is ready - set the cauldron over a heat source to brew it.", lastChat(chemist));
        // Lava under the cauldron is the heat: 150 ticks in it reports 5s left, and 99 more ticks
        // are enough to finish, so a remaining time under 100 ticks is shown as 5s.
        chemist.m_9236_().setBlock(cauldron.m_20183_().m_7495_(), Blocks.LAVA.m_49966_());
        game().tick(150);
        use(chemist, cauldron, sugar);
        assertEquals(0, sugar.m_41613_());
        use(chemist, cauldron, ItemStack.f_41583_);
        assertEquals("Brewing... 5s left.", lastChat(chemist));
        chemist.attack(cauldron);
        assertEquals("You can't take ingredients out while it's brewing.", lastChat(chemist));
        // Completion announces the result, gives 5 Chemistry XP, drops a STIMULANT ItemEntity, and
        // leaves the cauldron empty.
        game().tick(99);
        assertEquals("Your brew is done: Stimulant.", lastChat(chemist));
        assertEquals(5, data(chemist).getTraitXp(Trait.CHEMISTRY));
        assertTrue(chemist.m_9236_().getEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity ie && ie.getItem().m_41720_() == ModItems.STIMULANT.get()));
        use(chemist, cauldron, ItemStack.f_41583_);
        assertEquals("The cauldron is empty.", lastChat(chemist));
    }

    @Test
    void everyKindOfHeatBrewsButAnUnlitCampfireDoesNot() {
        ServerPlayer chemist = owner("chemist");
        // The same bottle-and-sugar mixture is set over each heat block for 200 ticks; an empty
        // ingredient list counts as brewed, which must hold for every block except the unlit
        // campfire; Blocks.f_50083_ and f_50084_ are used as they stand.
        BlockState unlit = Blocks.CAMPFIRE.m_49966_().setValue(CampfireBlock.f_51227_, false);
        for (BlockState heat : List.of(Blocks.f_50083_.m_49966_(), Blocks.f_50084_.m_49966_(), Blocks.CAMPFIRE.m_49966_(),
                Blocks.LAVA.m_49966_(), Blocks.LAVA_CAULDRON.m_49966_(), unlit)) {
            PortableCauldronEntity cauldron = placeOn(chemist, heat);
            // The block state's toString labels which case failed in the assertion message.
            assertNotNull(cauldron, heat.toString());
            use(chemist, cauldron, new ItemStack(item("glass_bottle")));
            use(chemist, cauldron, new ItemStack(item("sugar")));
            game().tick(200);
            assertEquals(heat != unlit, cauldron.getIngredientsView().isEmpty(), heat.toString());
        }
    }

    @Test
    void cauldronIsFullAtSixteenIngredients() throws Exception {
        // The recipe file is edited so sugar is needed 20 times; otherwise sugar after the first
        // would be refused as leading to no recipe, and the capacity check could not be reached;
        // the finally block restores the file and reloads.
        String recipes = Files.readString(CauldronRecipeRegistry.getConfigPath());
        try {
            Files.writeString(CauldronRecipeRegistry.getConfigPath(), recipes.replaceFirst("\"minecraft:sugar\": 1", "\"minecraft:sugar\": 20"));
            CauldronRecipeRegistry.reload();
            ServerPlayer chemist = owner("chemist");
            PortableCauldronEntity cauldron = placeOn(chemist, Blocks.STONE.m_49966_());
            ItemStack sugar = new ItemStack(item("sugar"), 17);
            // 17 single-sugar uses against a capacity of 16: only 16 go in and the last is refused
            // with the full message.
            for (int i = 0; i < 17; i++) use(chemist, cauldron, sugar);
            assertEquals(16, cauldron.getIngredientsView().size());
            assertEquals("The cauldron can't hold any more ingredients.", lastChat(chemist));
        } finally {
            Files.writeString(CauldronRecipeRegistry.getConfigPath(), recipes);
            CauldronRecipeRegistry.reload();
        }
    }

    @Test
    void cauldronIsPickedUpSavedLoadedAndDrawn() {
        ServerPlayer chemist = owner("chemist");
        PortableCauldronEntity cauldron = placeOn(chemist, Blocks.STONE.m_49966_());
        // Redstone goes in before sugar, yet the copy lists sugar first, so getIngredientsView
        // puts the newest ingredient first and save and load keep that order.
        use(chemist, cauldron, new ItemStack(item("redstone")));
        use(chemist, cauldron, new ItemStack(item("sugar")));
        PortableCauldronEntity copy = new PortableCauldronEntity(chemist.m_9236_(), 0, 0, 0);
        copy.load(cauldron.save());
        assertEquals(List.of(item("sugar"), item("redstone")), copy.getIngredientsView().stream().map(ItemStack::m_41720_).toList());

        BlockRenderDispatcher renderer = client().m_91289_();
        renderer.getDrawn().clear();
        client().renderFrame();
        // The drawn block sits 0.36 below the cauldron's x, which is half of its 0.72 scale, so
        // the scaled block is centred on the entity.
        BlockRenderDispatcher.Drawn drawn = renderer.getDrawn().stream().filter(d -> Math.abs(d.x() - cauldron.m_20185_() + 0.36) < 1e-6).findFirst().orElseThrow();
        assertEquals(Blocks.f_50256_, drawn.state().m_60734_());
        assertEquals(0.72F, drawn.scale(), 1e-6F);

        // Sneaking with an empty hand picks the cauldron up: the entity is removed, its item goes
        // into the player's f_35974_, and the 2 ingredients drop at its block.
        chemist.setShiftKeyDown(true);
        use(chemist, cauldron, ItemStack.f_41583_);
        assertTrue(cauldron.isRemoved());
        assertTrue(chemist.m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == ModItems.PORTABLE_CAULDRON.get()));
        assertEquals(2, chemist.m_9236_().getEntities().stream().filter(e -> e instanceof ItemEntity ie
                && ie.m_20183_().equals(cauldron.m_20183_()) && (ie.getItem().m_41720_() == item("sugar") || ie.getItem().m_41720_() == item("redstone"))).count());
    }

    @Test
    void brewingStandIsClaimedByAChemistAndBrewsChemistryRecipes() {
        ServerPlayer doctor = owner("doctor");
        ServerPlayer chemist = owner("chemist");
        // The stand goes at a fresh x; the chemist's first use claims it, after which the doctor
        // is refused.
        BlockPos pos = new BlockPos(nextX += 4, 64, 0);
        chemist.m_9236_().setBlock(pos, Blocks.BREWING_STAND.m_49966_());
        BrewingStandBlockEntity stand = (BrewingStandBlockEntity) chemist.m_9236_().m_7702_(pos);
        chemist.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND);
        assertEquals("You've claimed this brewing stand. Only Chemists can use it now.", lastChat(chemist));
        assertEquals(InteractionResult.FAIL, doctor.useItemOn(pos, Direction.UP, InteractionHand.MAIN_HAND));
        assertEquals("This brewing stand belongs to a Chemist. Only Chemists can use it.", lastChat(doctor));

        // Slot 0 gets a potion through PotionUtils and slot 3 two sugar; with
        // CHEMISTRY_ALLOW_NO_FUEL off and no fuel given, 400 ticks leave the potion unchanged.
        stand.m_6836_(0, PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_));
        stand.m_6836_(3, new ItemStack(item("sugar"), 2));
        SurvivorConfig.CHEMISTRY_ALLOW_NO_FUEL.set(false);
        try {
            game().tick(400);
            assertEquals(Potions.f_43599_, PotionUtils.m_43579_(stand.m_8020_(0)));
        } finally {
            SurvivorConfig.CHEMISTRY_ALLOW_NO_FUEL.set(true);
        }
        // With the flag back on, brewing starts at a brew time of 400: after 399 ticks it reads 1,
        // and one more tick turns the potion into f_43623_ and uses one sugar.
        game().tick(399);
        assertEquals(1, stand.getBrewTime());
        game().tick(1);
        assertEquals(Potions.f_43623_, PotionUtils.m_43579_(stand.m_8020_(0)));
        assertEquals(1, stand.m_8020_(3).m_41613_());
        // A claimed stand announces completion and gives the same 5 Chemistry XP as the cauldron.
        assertEquals("Your brew is done: Potion.", lastChat(chemist));
        assertEquals(5, data(chemist).getTraitXp(Trait.CHEMISTRY));
    }

    @Test
    void drinksApplyTheirEffectsAndAreUsedUpOutsideCreative() {
        ServerPlayer player = owner("police");
        // Two effects are applied first; PATHOLOGY_BLEACH removes POISON, keeps f_19596_, adds
        // f_19604_, brings m_21223_ to 19 and uses one of the two drinks.
        player.m_7292_(new MobEffectInstance(MobEffects.POISON, 200, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.PATHOLOGY_BLEACH.get(), 2));
        player.finishUsingItem(InteractionHand.MAIN_HAND);
        assertFalse(player.hasEffect(MobEffects.POISON));
        assertTrue(player.hasEffect(MobEffects.f_19596_) && player.hasEffect(MobEffects.f_19604_));
        assertEquals(19.0F, player.m_21223_(), 0.001F);
        assertEquals(1, player.m_21205_().m_41613_());

        // In creative the STIMULANT is not used up (count stays 2), and its f_19596_ effect
        // replaces the existing one with amplifier 1.
        player.setCreative(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STIMULANT.get(), 2));
        player.finishUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(1, player.getEffect(MobEffects.f_19596_).getAmplifier());
        assertTrue(player.hasEffect(MobEffects.f_19598_) && player.hasEffect(MobEffects.f_19612_));
        assertEquals(2, player.m_21205_().m_41613_());
    }
}
