/*
 * Runs against the single game started by TestGame and checks that loading registers the mod's
 * items, entity and menu, fills the creative tabs and writes the config file plus three JSON
 * tables under the config folder. The later tests edit those files on disk, reload the config spec
 * or a registry, and check the change took effect or that broken input fell back to defaults. The
 * game is loaded once and shared, so each edit is undone in a finally block that writes the old
 * text back and reloads before any other test reads it.
 */
package com.lanvitia;

import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.chemistry.ChemistryRecipeRegistry;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.init.ModEntities;
import com.lanvitia.init.ModItems;
import com.lanvitia.init.ModMenus;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadingRegistersContentAndWritesConfig() throws Exception {
        // Calling configDir first starts the shared game, so registries and config files exist
        // before any assertion runs.
        Path config = TestGame.configDir();
        // assertSame requires the registry lookup by id to return the very instance held by
        // ModItems, not an equal copy.
        assertSame(ModItems.STIMULANT.get(), BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("lanvitia:stimulant")));
        assertTrue(ModItems.PATHOLOGY_BLEACH.isPresent() && ModItems.PORTABLE_CAULDRON.isPresent());
        assertTrue(ModEntities.PORTABLE_CAULDRON.isPresent() && ModMenus.ADAPTIVE_CRAFTING.isPresent());
        // Reads the text on disk, so the default value must have been saved to the file and not
        // only held in memory.
        assertTrue(Files.readString(config.resolve("lanvitia-common.toml")).contains("permadeathEnabled = true"));
        for (String table : new String[] {"classes.json", "cauldron_recipes.json", "chemistry_recipes.json"}) {
            assertTrue(Files.exists(config.resolve("lanvitia").resolve(table)), table);
        }
        // 20 classes and 6 chemistry recipes are the counts of the default tables; the tests below
        // restore those tables after editing them.
        assertEquals(20, SurvivorClassRegistry.all().size());
        assertEquals(6, ChemistryRecipeRegistry.all().size());
        // Maps each display stack of the tab under f_256839_ to its item; the next assertion fixes
        // both content and order, bleach first and stimulant second.
        var food = CreativeModeTabs.TABS.get(CreativeModeTabs.f_256839_).getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        assertEquals(java.util.List.of(ModItems.PATHOLOGY_BLEACH.get(), ModItems.STIMULANT.get()), food);
        assertEquals(ModItems.PORTABLE_CAULDRON.get(),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_256869_).getDisplayItems().get(0).m_41720_());
        assertTrue(CreativeModeTabs.TABS.get(CreativeModeTabs.COMBAT).getDisplayItems().isEmpty());
    }

    @Test
    void configIsReadBackWhenPresent() throws Exception {
        Path file = TestGame.configDir().resolve("lanvitia-common.toml");
        String original = Files.readString(file);
        try {
            // The finally block restores the file and reloads the spec because every test shares
            // one game and later tests expect maxTraitLevel 10.
            Files.writeString(file, original.replace("maxTraitLevel = 10", "maxTraitLevel = 20"));
            SurvivorConfig.SPEC.load(file);
            assertEquals(20, SurvivorConfig.MAX_TRAIT_LEVEL.get());
        } finally {
            Files.writeString(file, original);
            SurvivorConfig.SPEC.load(file);
        }
    }

    @Test
    void tablesAreReadBackAndBrokenOnesFallBackToDefaults() throws Exception {
        Path dir = TestGame.configDir().resolve("lanvitia");
        Path classes = dir.resolve("classes.json");
        String original = Files.readString(classes);
        try {
            // A renamed police class must appear after load, showing the table is read from the
            // file rather than rebuilt from defaults.
            Files.writeString(classes, original.replace("\"Police Officer\"", "\"Sheriff\""));
            SurvivorClassRegistry.load();
            assertEquals("Sheriff", SurvivorClassRegistry.get("police").getDisplayName());
            // Unparseable text makes load fall back to the defaults: the old display name returns
            // and all 20 classes are present.
            Files.writeString(classes, "{ not json");
            SurvivorClassRegistry.load();
            assertEquals("Police Officer", SurvivorClassRegistry.get("police").getDisplayName());
            assertEquals(20, SurvivorClassRegistry.all().size());
            // Changing a starting kit must not overwrite the broken file; the next line checks its
            // text is unchanged.
            SurvivorClassRegistry.setStartingKit("police", java.util.List.of());
            assertEquals("{ not json", Files.readString(classes));
        } finally {
            Files.writeString(classes, original);
            SurvivorClassRegistry.load();
        }
        Path cauldron = dir.resolve("cauldron_recipes.json");
        String recipes = Files.readString(cauldron);
        try {
            // An empty array counts as unusable too, so the registry keeps its 6 default recipes
            // instead of none.
            Files.writeString(cauldron, "[]");
            CauldronRecipeRegistry.load();
            assertEquals(6, CauldronRecipeRegistry.all().size());
        } finally {
            Files.writeString(cauldron, recipes);
            CauldronRecipeRegistry.load();
        }
    }
}
