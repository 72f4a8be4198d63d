/*
 * Tests the mod's chat commands through run(player, command), which returns 1 on success and 0 on
 * refusal: the player commands survivor, skills, repair and selectclass; survivorkit editing a
 * class's starting kit and its config file; the op-only commands hidden from other players;
 * setskill clamping and syncing; and reloadcauldronrecipes. Tests that change a class kit or the
 * recipe file restore them in finally blocks.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.Trait;
import com.lanvitia.cauldron.CauldronRecipeRegistry;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.gui.ClassSelectScreen;
import com.lanvitia.gui.ClientSurvivorDataCache;
import com.lanvitia.gui.RepairScreen;
import com.lanvitia.gui.SkillTreeScreen;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CommandsTest {
    @Test
    void playerCommandsOpenScreensOrRefuse() {
        ServerPlayer player = owner();
        // m_91152_(null) is called on the client first so the later assertNull shows that none of
        // the refused commands opened a screen.
        client().m_91152_(null);
        assertEquals(0, run(player, "survivor"));
        assertEquals("You have no active survivor character. Use /selectclass to choose one.", lastChat(player));
        assertEquals(0, run(player, "skills"));
        assertEquals(0, run(player, "repair"));
        assertNull(client().f_91080_);
        // Without a character selectclass succeeds and opens ClassSelectScreen; with the mechanic
        // below it is refused.
        assertEquals(1, run(player, "selectclass"));
        assertInstanceOf(ClassSelectScreen.class, client().f_91080_);

        player = owner("mechanic");
        assertEquals(0, run(player, "selectclass"));
        assertTrue(lastChat(player).startsWith("You already have an active survivor."));
        assertEquals(1, run(player, "survivor"));
        // survivor prints a block of chat whose header is third from the end.
        assertEquals("--- Mechanic ---", chat(player).get(chat(player).size() - 3));
        assertEquals(1, run(player, "skills"));
        assertInstanceOf(SkillTreeScreen.class, client().f_91080_);
        assertEquals(1, run(player, "repair"));
        assertInstanceOf(RepairScreen.class, client().f_91080_);

        // A class id with no definition makes survivor return 0 with a lookup message.
        data(player).setClassId("ghost");
        assertEquals(0, run(player, "survivor"));
        assertEquals("Couldn't find your survivor class definition.", lastChat(player));
    }

    @Test
    void survivorKitEditsTheClassAndItsFile() throws Exception {
        ServerPlayer op = owner();
        List<ItemStack> original = new ArrayList<>(SurvivorClassRegistry.get("lumberjack").getStartingKit());
        try {
            // With three apples put in slot 4, set leaves the kit with exactly one entry, and
            // clear then empties it.
            op.m_150109_().m_6836_(4, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("apple")), 3));
            assertEquals(1, run(op, "survivorkit set lumberjack"));
            assertEquals(1, SurvivorClassRegistry.get("lumberjack").getStartingKit().size());
            assertEquals(1, run(op, "survivorkit clear lumberjack"));
            assertTrue(SurvivorClassRegistry.get("lumberjack").getStartingKit().isEmpty());
            // additem takes an item id, a count and an NBT string; the Damage:5 tag reaches the
            // stack, is written to the JSON file with escaped quotes, and survives a reload from
            // disk.
            assertEquals(1, run(op, "survivorkit additem lumberjack minecraft:iron_axe 1 {Damage:5,display:{Name:\"Old\"}}"));
            ItemStack added = SurvivorClassRegistry.get("lumberjack").getStartingKit().get(0);
            assertEquals(5, added.m_41773_());
            assertTrue(Files.readString(SurvivorClassRegistry.getConfigPath()).contains("\"nbt\": \"{Damage:5,display:{Name:\\\"Old\\\"}}\""));
            SurvivorClassRegistry.load();
            assertEquals(5, SurvivorClassRegistry.get("lumberjack").getStartingKit().get(0).m_41773_());

            // Error cases in order: unknown class, unknown item, an id that fails to parse
            // (uppercase), broken NBT and a count below 1; none of them change the one-item kit.
            assertEquals(0, run(op, "survivorkit additem astronaut minecraft:apple"));
            assertEquals("Unknown survivor class 'astronaut'.", lastChat(op));
            assertEquals(0, run(op, "survivorkit additem lumberjack minecraft:mithril"));
            assertEquals("Unknown item 'minecraft:mithril'.", lastChat(op));
            assertEquals(0, run(op, "survivorkit additem lumberjack Apple"));
            assertTrue(lastChat(op).startsWith("Invalid ID"));
            assertEquals(0, run(op, "survivorkit additem lumberjack apple 2 {Damage:"));
            assertTrue(lastChat(op).startsWith("Couldn't parse NBT:"));
            assertEquals(0, run(op, "survivorkit additem lumberjack apple 0"));
            assertTrue(lastChat(op).startsWith("Integer must not be less than 1, found 0"));
            assertEquals(1, SurvivorClassRegistry.get("lumberjack").getStartingKit().size());

            // Tab completion offers class ids and full item ids from partial input.
            assertTrue(server().getCommands().suggest(op, "survivorkit set lu").contains("lumberjack"));
            assertTrue(server().getCommands().suggest(op, "survivorkit additem miner iron_n").contains("minecraft:iron_nugget"));
        } finally {
            // The copy of the original kit is put back so other tests see lumberjack unchanged.
            SurvivorClassRegistry.setStartingKit("lumberjack", original);
        }
    }

    @Test
    void opCommandsAreRefusedToOtherPlayers() {
        ServerPlayer other = other();
        // A non-op gets Unknown command for each op command, so these commands are hidden from
        // them rather than refused with a permission message.
        for (String command : new String[] {"survivorkit clear lumberjack", "setskill strength 3", "reloadcauldronrecipes"}) {
            assertEquals(0, run(other, command));
            assertTrue(lastChat(other).startsWith("Unknown command"), command);
        }
        server().m_6846_().logout(other);
    }

    @Test
    void setSkillClampsResetsXpAndSyncs() {
        ServerPlayer player = owner("hunter");
        // XP 20 is set first to show setskill resets it to 0; the request of 50 is clamped to the
        // max of 10 and synced to the client cache.
        data(player).setTraitXp(Trait.STRENGTH, 20);
        assertEquals(1, run(player, "setskill strength 50"));
        assertEquals(10, data(player).getTraitLevel(Trait.STRENGTH));
        assertEquals(0, data(player).getTraitXp(Trait.STRENGTH));
        assertEquals(10, ClientSurvivorDataCache.getLevel(Trait.STRENGTH));
        assertTrue(lastChat(player).endsWith("to level 10 (clamped from 50, max is 10)"));

        // An unknown trait lists the valid traits; a target without a character and a missing
        // player are refused; gr completes only to green_thumb.
        assertEquals(0, run(player, "setskill luck 3"));
        assertTrue(lastChat(player).startsWith("Unknown trait 'luck'. Valid traits: exhaustion, strength"));
        ServerPlayer other = other();
        assertEquals(0, run(player, "setskill strength 3 " + other.getScoreboardName()));
        assertEquals(other.getScoreboardName() + " has no active survivor character.", lastChat(player));
        assertEquals(0, run(player, "setskill strength 3 Nobody"));
        assertEquals("No player was found", lastChat(player));
        assertEquals(List.of("green_thumb"), server().getCommands().suggest(player, "setskill gr"));
        server().m_6846_().logout(other);
    }

    @Test
    void reloadCauldronRecipesRereadsTheFile() throws Exception {
        ServerPlayer op = owner();
        String recipes = Files.readString(CauldronRecipeRegistry.getConfigPath());
        try {
            // cut is the index of the second recipe entry's line start, so only the first recipe
            // is kept; replaceAll turns the trailing comma and whitespace into the closing
            // brackets, leaving valid JSON with 1 recipe.
            int cut = recipes.indexOf("    {", recipes.indexOf("    {") + 1);
            Files.writeString(CauldronRecipeRegistry.getConfigPath(), recipes.substring(0, cut).replaceAll(",\\s*$", "\n  ]\n}\n"));
            assertEquals(1, run(op, "reloadcauldronrecipes"));
            assertEquals("Reloaded 1 cauldron recipes from cauldron_recipes.json.", lastChat(op));
        } finally {
            Files.writeString(CauldronRecipeRegistry.getConfigPath(), recipes);
            // The original file is written back and read with load directly, without going through
            // the command.
            CauldronRecipeRegistry.load();
        }
    }
}
