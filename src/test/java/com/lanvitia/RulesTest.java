/*
 * Checks the mod's pure rules against the shared game: how many adaptive crafting slots each level
 * unlocks, and how the adaptive menu's slots enforce that. It also covers exact-match cauldron
 * recipes, chemistry lookups and loading, which items can be repaired, and survivor data
 * round-tripping through SNBT text. Most tests call game() first so the registries are filled
 * before items are looked up by id. The chemistry test edits its recipe file and restores it in a
 * finally block.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.SkillCategory;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.cauldron.CauldronRecipe;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.chemistry.ChemistryRecipeRegistry;
import com.lanvitia.menu.AdaptiveCraftingMenu;
import com.lanvitia.util.AdaptiveGridUtil;
import com.lanvitia.util.RepairEligibility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

class RulesTest {
    /**
     * Builds a stack of the given item and passes 3 to m_41721_; the repair test uses these stacks
     * as its damaged gear.
     */
    private static ItemStack damaged(String id) {
        ItemStack stack = new ItemStack(item(id));
        stack.m_41721_(3);
        return stack;
    }

    @Test
    void adaptiveSlotsUnlockEveryTwoLevelsUpToNine() {
        game();
        // The expected values fit one slot plus one per two levels, capped at 9: level 0 gives 1,
        // 1 gives 1, 2 gives 2, 8 gives 5, 16 gives 9 and 100 still gives 9.
        assertEquals(List.of(1, 1, 2, 5, 9, 9), List.of(AdaptiveGridUtil.unlockedSlots(0), AdaptiveGridUtil.unlockedSlots(1),
                AdaptiveGridUtil.unlockedSlots(2), AdaptiveGridUtil.unlockedSlots(8), AdaptiveGridUtil.unlockedSlots(16),
                AdaptiveGridUtil.unlockedSlots(100)));
        // A negative slot index is never unlocked, even at level 100; at level 2 only indices 0
        // and 1 are open, so index 2 is locked.
        assertFalse(AdaptiveGridUtil.isSlotUnlocked(-1, 100));
        assertFalse(AdaptiveGridUtil.isSlotUnlocked(2, 2));

        ServerPlayer player = owner("lumberjack");
        // At adaptive level 4 the curve gives 3 slots, so grid indices 0 to 2 accept items and
        // index 3 refuses; index 9 refuses any placed item.
        run(player, "setskill adaptive 4");
        AdaptiveCraftingMenu menu = new AdaptiveCraftingMenu(1, player.m_150109_());
        assertTrue(menu.f_38839_.get(2).m_5857_(new ItemStack(item("oak_log"))));
        assertFalse(menu.f_38839_.get(3).m_5857_(new ItemStack(item("oak_log"))));
        assertFalse(menu.f_38839_.get(9).m_5857_(new ItemStack(item("oak_log"))));
    }

    @Test
    void cauldronRecipesMatchExactlyAndOnlyViableAdditionsAreTaken() {
        game();
        Item bottle = item("glass_bottle"), sugar = item("sugar"), redstone = item("redstone");
        // A hand-built recipe needing 1 bottle and 2 sugar; matching is on exact counts, so one
        // sugar too many or any extra ingredient fails.
        CauldronRecipe stimulant = new CauldronRecipe("t", Map.of(bottle, 1, sugar, 2), item("lanvitia:stimulant"), 1, 1, "x", null, 0);
        assertEquals(1, stimulant.getBrewTimeTicks());
        assertTrue(stimulant.matches(Map.of(bottle, 1, sugar, 2)));
        assertFalse(stimulant.matches(Map.of(bottle, 1, sugar, 3)));
        assertFalse(stimulant.matches(Map.of(bottle, 1, sugar, 2, redstone, 1)));

        Map<Item, Integer> pot = new LinkedHashMap<>(Map.of(bottle, 1, redstone, 1));
        // The pot holds 1 bottle and 1 redstone; sugar can still lead to a recipe, but a second
        // redstone cannot, and nothing leads anywhere from a pot holding only a ghast tear.
        assertTrue(CauldronRecipeRegistry.isViableAddition(pot, sugar));
        assertFalse(CauldronRecipeRegistry.isViableAddition(pot, redstone));
        assertFalse(CauldronRecipeRegistry.isViableAddition(Map.of(item("ghast_tear"), 1), sugar));
        // The default stimulant_advanced recipe takes one each of bottle, redstone and sugar; an
        // empty pot matches no recipe and find returns null.
        assertEquals("stimulant_advanced", CauldronRecipeRegistry.find(Map.of(bottle, 1, redstone, 1, sugar, 1)).getId());
        assertNull(CauldronRecipeRegistry.find(Map.of()));
    }

    @Test
    void chemistryRecipesNeedAWaterBottleAndSkipUnknownItems() throws Exception {
        game();
        // A water bottle plus sugar gives field_dressing, while the same potion item with no
        // potion set matches nothing, so the water potion itself is required.
        ItemStack water = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43599_);
        assertEquals("field_dressing", ChemistryRecipeRegistry.find(water, item("sugar")).getId());
        assertNull(ChemistryRecipeRegistry.find(new ItemStack(Items.f_42589_), item("sugar")));
        // A plain glass bottle is also accepted as a base and leads to a different recipe,
        // stimulant_basic.
        assertEquals("stimulant_basic", ChemistryRecipeRegistry.find(new ItemStack(item("glass_bottle")), item("sugar")).getId());
        assertFalse(ChemistryRecipeRegistry.isKnownIngredient(item("apple")));

        Path file = ChemistryRecipeRegistry.getConfigPath();
        String original = Files.readString(file);
        try {
            // Replacing the first sugar id with an item that is not registered drops just that
            // recipe, leaving 5 of 6 rather than failing the whole file.
            Files.writeString(file, original.replaceFirst("minecraft:sugar", "minecraft:stardust"));
            ChemistryRecipeRegistry.load();
            assertEquals(5, ChemistryRecipeRegistry.all().size());
            // A recipes field that is a number is unusable, so loading falls back to all 6 default
            // recipes.
            Files.writeString(file, "{\"recipes\": 3}");
            ChemistryRecipeRegistry.load();
            assertEquals(6, ChemistryRecipeRegistry.all().size());
        } finally {
            Files.writeString(file, original);
            ChemistryRecipeRegistry.load();
        }
    }

    @Test
    void onlyDamagedArmourWeaponsAndToolsAreRepairable() {
        game();
        // The chestplate, sword, pickaxe and shield from damaged pass; a fresh sword, the bow from
        // damaged, bread and the ItemStack.f_41583_ constant all fail.
        for (String id : List.of("iron_chestplate", "iron_sword", "iron_pickaxe", "shield")) assertTrue(RepairEligibility.isRepairable(damaged(id)), id);
        assertFalse(RepairEligibility.isRepairable(new ItemStack(item("iron_sword"))));
        assertFalse(RepairEligibility.isRepairable(damaged("bow")));
        assertFalse(RepairEligibility.isRepairable(new ItemStack(item("bread"))));
        assertFalse(RepairEligibility.isRepairable(ItemStack.f_41583_));
    }

    @Test
    void survivorDataSurvivesAnSnbtRoundTripAndResetWipesIt() throws Exception {
        SurvivorData data = new SurvivorData();
        data.setHasCharacter(true);
        data.setClassId("scrapper");
        data.setRoleAnnounced(true);
        data.setTraitLevel(Trait.SALVAGE, 3);
        data.addTraitXp(Trait.SALVAGE, 17);
        // Negative skill points are stored or read back as 0, as the MINING assertion after the
        // round trip shows.
        data.setSkillPoints(SkillCategory.MINING, -4);
        data.addSkillPoints(SkillCategory.CRAFTING, 2);
        SurvivorData loaded = new SurvivorData();
        // The round trip goes through SNBT text, not the tag object, so parsing the printed form
        // must rebuild identical data.
        loaded.deserializeNBT(TagParser.m_129359_(data.serializeNBT().toString()));
        assertEquals(data.serializeNBT(), loaded.serializeNBT());
        assertEquals(17, loaded.getTraitXp(Trait.SALVAGE));
        assertEquals(0, loaded.getSkillPoints(SkillCategory.MINING));

        // A partial tag replaces rather than merges: CRAFTING, set to 2 before, reads 0 because
        // the tag has no skill points.
        loaded.deserializeNBT(TagParser.m_129359_("{hasCharacter:1b,classId:\"miner\",traitLevels:{salvage:4}}"));
        assertEquals(4, loaded.getTraitLevel(Trait.SALVAGE));
        assertEquals(0, loaded.getSkillPoints(SkillCategory.CRAFTING));
        loaded.reset();
        // After reset the serialized form must equal a new object's, so no field survives a reset.
        assertEquals(new SurvivorData().serializeNBT(), loaded.serializeNBT());
    }
}
