/*
 * Tests the survivor character lifecycle in a simulated game from TestGame: joining without a
 * character, the one-time role announcement, picking a class on ClassSelectScreen,
 * SelectClassPacket checks, keeping data across logout and restart, permadeath on and off, the
 * RequestSyncPacket refresh, and skill point spending. Server state is read through data(player)
 * and client state through ClientSurvivorDataCache, so several tests check that both sides agree
 * after a packet round trip. Config values changed by a test are put back in finally blocks.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.SkillCategory;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClass;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.gui.ClassSelectScreen;
import com.lanvitia.gui.ClientSurvivorDataCache;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.RequestSyncPacket;
import com.lanvitia.network.packet.SelectClassPacket;
import com.lanvitia.network.packet.SpendSkillPointPacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CharacterTest {
    @Test
    void joiningWithoutCharacterSyncsPromptsAndOpensClassSelect() {
        // A police owner is set up first so the cache reports a character; the assertFalse that
        // follows then shows the characterless join overwrote that cached state.
        owner("police");
        assertTrue(ClientSurvivorDataCache.hasCharacter());
        ServerPlayer player = owner();
        assertFalse(ClientSurvivorDataCache.hasCharacter());
        // The join yields exactly two chat lines, the first being the no-character prompt, and
        // leaves a ClassSelectScreen in the client's f_91080_.
        assertEquals(2, chat(player).size());
        assertTrue(chat(player).get(0).startsWith("You have no survivor character yet"));
        assertInstanceOf(ClassSelectScreen.class, client().f_91080_);
    }

    @Test
    void roleIsAnnouncedOnceOnLogin() {
        ServerPlayer player = owner("miner");
        // Clearing the flag makes the next login announce again; the second relog shows that the
        // first announcement set it, since chat is then empty.
        data(player).setRoleAnnounced(false);
        server().m_6846_().logout(player);
        player = server().m_6846_().login(player.getScoreboardName(), true);
        assertEquals(List.of("--- Miner ---", SurvivorClassRegistry.get("miner").getRoleDescription()), chat(player).subList(0, 2));
        server().m_6846_().logout(player);
        player = server().m_6846_().login(player.getScoreboardName(), true);
        assertTrue(chat(player).isEmpty());
    }

    @Test
    void pickingACardAndConfirmingCreatesTheCharacter() {
        ServerPlayer player = owner();
        ClassSelectScreen screen = (ClassSelectScreen) client().f_91080_;
        assertEquals(4, screen.getWidgets().size());
        assertTrue(render(screen, 150, 150).getText().contains("Starting Skills:"));
        // Confirming at 320,300 before any card is picked must do nothing: the same screen stays
        // open and no character is created.
        client().click(320, 300, false);
        assertSame(screen, client().f_91080_);
        assertFalse(data(player).hasCharacter());

        // Clicking 150,150 picks a card, then the confirm click applies the class and f_91080_
        // becomes null.
        client().click(150, 150, false);
        client().click(320, 300, false);
        assertNull(client().f_91080_);
        SurvivorData data = data(player);
        SurvivorClass chosen = SurvivorClassRegistry.get(data.getClassId());
        // The confirmation is chat line index 2, right after the two join lines, with five lines
        // in total.
        assertEquals("You are now a " + chosen.getDisplayName() + ".", chat(player).get(2));
        assertEquals(5, chat(player).size());
        chosen.getStartingTraitLevels().forEach((trait, level) -> assertEquals(level, data.getTraitLevel(trait)));
        // The kit's first item must be in slot 0 of the player's m_150109_, so the kit is given in
        // order from the first slot.
        assertEquals(chosen.getStartingKit().get(0).m_41720_(), player.m_150109_().m_8020_(0).m_41720_());
        assertEquals(data.getClassId(), ClientSurvivorDataCache.getClassId());
    }

    @Test
    void cardsPreviewTheClassArmourWithoutKeepingIt() {
        game();
        List<? extends String> enabled = SurvivorConfig.ENABLED_CLASSES.get();
        // With only police enabled the screen has 2 widgets; the drawn output includes an
        // iron_chestplate while every stack in the client player's f_35975_ stays empty, so the
        // preview never puts items there.
        SurvivorConfig.ENABLED_CLASSES.set(List.of("police"));
        try {
            owner();
            ClassSelectScreen screen = (ClassSelectScreen) client().f_91080_;
            assertEquals(2, screen.getWidgets().size());
            GuiGraphics drawn = render(screen, 0, 0);
            assertTrue(drawn.getItems().stream().anyMatch(s -> s.m_41720_() == item("iron_chestplate")));
            assertTrue(client().f_91074_.m_150109_().f_35975_.stream().allMatch(ItemStack::m_41619_));
        } finally {
            SurvivorConfig.ENABLED_CLASSES.set(enabled);
        }
    }

    @Test
    void selectClassPacketRefusesUnknownClassesSecondPicksAndDropsKitWhenFull() {
        ServerPlayer player = owner();
        NetworkHandler.CHANNEL.sendToServer(new SelectClassPacket("astronaut"));
        assertEquals("That survivor class no longer exists.", lastChat(player));
        assertFalse(data(player).hasCharacter());

        // All 36 slots get full stick stacks so the police kit cannot fit; the iron_sword must
        // then appear exactly once as an ItemEntity in the overworld.
        for (int i = 0; i < 36; i++) player.m_150109_().m_6836_(i, new ItemStack(item("stick"), 64));
        NetworkHandler.CHANNEL.sendToServer(new SelectClassPacket("police"));
        List<ItemEntity> dropped = server().overworld().getEntities().stream()
                .filter(e -> e instanceof ItemEntity ie && ie.getItem().m_41720_() == item("iron_sword")).map(e -> (ItemEntity) e).toList();
        assertEquals(1, dropped.size());
        // A second pick after a character exists is ignored and the class stays police.
        NetworkHandler.CHANNEL.sendToServer(new SelectClassPacket("farmer"));
        assertEquals("police", data(player).getClassId());
        dropped.forEach(e -> e.m_146870_());
    }

    @Test
    void characterIsKeptAcrossLogoutAndRestart() {
        ServerPlayer player = owner("farmer");
        // XP of 7 must survive a relog on the same server, and the level and slot checks after the
        // restart must come from what was saved to disk.
        data(player).setTraitXp(Trait.GREEN_THUMB, 7);
        String name = player.getScoreboardName();
        server().m_6846_().logout(player);
        player = server().m_6846_().login(name, true);
        assertEquals("farmer", data(player).getClassId());
        assertEquals(7, data(player).getTraitXp(Trait.GREEN_THUMB));
        server().m_6846_().logout(player);

        // A new MinecraftServer on the world folder next to the config dir reads everything back
        // from saved data rather than from memory.
        MinecraftServer restarted = new MinecraftServer(configDir().resolveSibling("world"), 0L);
        ServerPlayer again = restarted.m_6846_().login(name, false);
        assertEquals(5, data(again).getTraitLevel(Trait.GREEN_THUMB));
        assertEquals(item("iron_hoe"), again.m_150109_().m_8020_(2).m_41720_());
        restarted.stop();
    }

    @Test
    void deathWipesTheCharacterAndRespawnPromptsAgain() {
        ServerPlayer player = owner("soldier");
        // 100 damage through m_6469_ kills the soldier under permadeath: the character is wiped
        // before respawn, and the respawned player is prompted again with ClassSelectScreen.
        player.m_6469_(player.m_269291_().m_269425_(), 100.0F);
        assertTrue(lastChat(player).startsWith("Your survivor has died. This character (soldier)"));
        assertFalse(data(player).hasCharacter());
        ServerPlayer respawned = server().m_6846_().respawn(player);
        assertFalse(data(respawned).hasCharacter());
        assertTrue(lastChat(respawned).startsWith("Choose a new survivor to continue."));
        assertInstanceOf(ClassSelectScreen.class, client().f_91080_);
    }

    @Test
    void withoutPermadeathTheCharacterSurvivesDeath() {
        game();
        // With permadeath off, after die and respawn the class and RESILIENCE level 2 carry over,
        // and no screen is opened.
        SurvivorConfig.PERMADEATH_ENABLED.set(false);
        try {
            ServerPlayer player = owner("soldier");
            player.die(player.m_269291_().m_269425_());
            ServerPlayer respawned = server().m_6846_().respawn(player);
            assertEquals("soldier", data(respawned).getClassId());
            assertEquals(2, data(respawned).getTraitLevel(Trait.RESILIENCE));
            assertNull(client().f_91080_);
        } finally {
            SurvivorConfig.PERMADEATH_ENABLED.set(true);
        }
    }

    @Test
    void requestSyncRefreshesTheClientCache() {
        ServerPlayer player = owner("doctor");
        // Setting the level directly on the server does not reach the client: the cache keeps
        // showing 3 until RequestSyncPacket triggers a resend, after which it shows 6.
        data(player).setTraitLevel(Trait.FIRST_AID, 6);
        assertEquals(3, ClientSurvivorDataCache.getLevel(Trait.FIRST_AID));
        NetworkHandler.CHANNEL.sendToServer(new RequestSyncPacket());
        assertEquals(6, ClientSurvivorDataCache.getLevel(Trait.FIRST_AID));
    }

    @Test
    void spendingSkillPointsIsRefusedOrSwitchedOff() {
        ServerPlayer player = owner();
        // The first two requests are refused, with no character and then with zero Combat points,
        // each with its own chat message.
        NetworkHandler.CHANNEL.sendToServer(new SpendSkillPointPacket(Trait.STRENGTH));
        assertEquals("You have no active survivor character.", lastChat(player));

        player = owner("hunter");
        NetworkHandler.CHANNEL.sendToServer(new SpendSkillPointPacket(Trait.STRENGTH));
        assertEquals("You don't have any Combat skill points to spend.", lastChat(player));

        // With 2 Combat points available, the request leaves STRENGTH at 3 and the points at 2 on
        // both server and client cache, so no point is consumed.
        data(player).setSkillPoints(SkillCategory.COMBAT, 2);
        NetworkHandler.CHANNEL.sendToServer(new SpendSkillPointPacket(Trait.STRENGTH));
        assertEquals(3, data(player).getTraitLevel(Trait.STRENGTH));
        assertEquals(2, data(player).getSkillPoints(SkillCategory.COMBAT));
        assertEquals(2, ClientSurvivorDataCache.getSkillPoints(SkillCategory.COMBAT));
    }
}
