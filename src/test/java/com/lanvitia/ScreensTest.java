/*
 * Drives the client screens through simulated key presses, mouse clicks and drags, then checks
 * what was drawn, the server player's inventory, chat and trait XP. Each test logs in a fresh
 * world owner, usually with a class picked, so data from earlier tests does not carry over. The
 * skill tree covers tooltips and the no-character case, the repair screen covers drag repair and
 * packet refusals, and the adaptive grid covers locked slots, crafting and items returned on
 * close.
 */
package com.lanvitia;

import static com.lanvitia.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lanvitia.capability.Trait;
import com.lanvitia.gui.AdaptiveCraftingScreen;
import com.lanvitia.gui.SkillTreeScreen;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.RepairItemPacket;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreensTest {
    private static List<String> tooltip(SkillTreeScreen screen, String node) {
        // Finds the node button whose label equals the node name; orElseThrow fails the test if no
        // such widget exists.
        AbstractWidget widget = screen.getWidgets().stream().filter(w -> w.getMessage().getString().equals(node)).findFirst().orElseThrow();
        // Draws with the mouse 5 units past the widget's m_252754_ and m_252907_ values so its
        // tooltip is drawn, then keeps only the lines after the label itself.
        List<String> text = render(screen, widget.m_252754_() + 5, widget.m_252907_() + 5).getText();
        return text.subList(text.indexOf(node) + 1, text.size());
    }

    private static int planks(ServerPlayer player) {
        // Sums the counts of oak plank stacks in the f_35974_ list of the inventory; the item on
        // the mouse cursor is not counted.
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item("oak_planks")).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void skillTreeShowsEveryTraitWithStatusAndTooltips() {
        ServerPlayer player = owner("construction_worker");
        run(player, "setskill adaptive 10");
        client().pressKey(GLFW.GLFW_KEY_K);
        SkillTreeScreen screen = (SkillTreeScreen) client().f_91080_;
        // 13 widgets are drawn for a classed player, against 1 for a player without a character,
        // as checked at the end of this test.
        assertEquals(13, screen.getWidgets().size());
        List<String> text = render(screen, 0, 0).getText();
        // A construction worker shows Deconstruction at level 5 of 10, and the Chemistry node
        // carries its class restriction.
        assertTrue(text.contains("Deconstruction  Lv. 5/10"));
        assertTrue(text.contains("Chemists/Pharmacists/Engineers only"));
        assertTrue(tooltip(screen, "Adaptive").contains("Maxed out!"));
        assertTrue(tooltip(screen, "Chemistry").contains("Only survivors who started as a Chemist,"));
        assertTrue(tooltip(screen, "Deconstruction").contains("Level up by breaking blocks."));
        assertTrue(tooltip(screen, "Strength").contains("Level up by earning XP for this skill."));

        // A new owner without a class replaces the old one; reopening the screen shows only the
        // no-character message.
        owner();
        client().m_91152_(null);
        client().pressKey(GLFW.GLFW_KEY_K);
        assertEquals(1, client().f_91080_.getWidgets().size());
        assertTrue(render(client().f_91080_, 0, 0).getText().contains("You have no active character."));
    }

    @Test
    void draggingScrapOntoDamagedGearRepairsIt() {
        ServerPlayer player = owner("mechanic");
        ItemStack pickaxe = player.m_150109_().m_8020_(2);
        pickaxe.m_41721_(100);
        run(player, "repair");
        // Drag coordinates step 18 apart from x 248, so +18, +36 and +54 address slots 1, 2 and 3;
        // this drags the scrap in slot 1 onto the pickaxe in slot 2.
        client().drag(248 + 18, 64, 248 + 36, 64);
        // Damage goes from 100 to 94, one scrap is used leaving 15, and the repair earns 3 Repair
        // XP.
        assertEquals(94, pickaxe.m_41773_());
        assertEquals(15, player.m_150109_().m_8020_(1).m_41613_());
        assertEquals("Repaired Iron Pickaxe by 2% durability.", lastChat(player));
        assertEquals(3, data(player).getTraitXp(Trait.REPAIR));

        // Dragging scrap onto slot 3 sends no chat message at all, so the chat size must stay the
        // same.
        int said = chat(player).size();
        client().drag(248 + 18, 64, 248 + 54, 64);
        assertEquals(said, chat(player).size());
        // Dragging from slot 3 onto the pickaxe reports that the source isn't usable scrap.
        client().drag(248 + 54, 64, 248 + 36, 64);
        assertEquals("That isn't a usable scrap resource (try Iron Nuggets or Iron Ingots).", lastChat(player));
        ItemStack bow = new ItemStack(item("bow"));
        bow.m_41721_(10);
        player.m_150109_().m_6836_(9, bow);
        // The packet takes the target slot first and the scrap slot second; a damaged bow is
        // refused and the pickaxe keeps its 94.
        NetworkHandler.CHANNEL.sendToServer(new RepairItemPacket(9, 1));
        assertEquals("Repair only works on armor, melee weapons, and tools.", lastChat(player));
        assertEquals(94, pickaxe.m_41773_());

        player = owner("farmer");
        player.m_150109_().m_8020_(2).m_41721_(30);
        player.m_150109_().m_6836_(8, new ItemStack(item("iron_nugget"), 4));
        // A farmer lacks the repair knowledge, so even iron nuggets are refused and damage stays
        // at 30.
        NetworkHandler.CHANNEL.sendToServer(new RepairItemPacket(2, 8));
        assertTrue(lastChat(player).startsWith("You don't know how to repair gear yet."));
        assertEquals(30, player.m_150109_().m_8020_(2).m_41773_());
    }

    @Test
    void adaptiveGridCraftsInUnlockedSlotsOnly() {
        ServerPlayer player = owner();
        client().m_91152_(null);
        client().pressKey(GLFW.GLFW_KEY_C);
        // Without a class the key opens no screen and only sends a chat message.
        assertNull(client().f_91080_);
        assertEquals("You have no active survivor character.", lastChat(player));

        player = owner("lumberjack");
        player.m_150109_().m_6836_(5, new ItemStack(item("oak_log"), 3));
        client().pressKey(GLFW.GLFW_KEY_C);
        AdaptiveCraftingScreen screen = (AdaptiveCraftingScreen) client().f_91080_;
        List<String> text = render(screen, 280, 114).getText();
        // Adaptive level 0 opens 1 of 9 slots; with the mouse over the second grid slot the screen
        // draws "Locked".
        assertTrue(text.contains("Adaptive Lv.0  (1/9 slots)"));
        assertTrue(text.contains("Locked"));

        // Picks up the 3 logs from the inventory, fails to drop them in locked slot 1, then places
        // all 3 in slot 0, and menu slot 9 shows planks.
        client().click(330, 239, false);
        client().click(280, 114, false);
        assertTrue(player.f_36096_.f_38839_.get(1).m_7993_().m_41619_());
        client().click(262, 114, false);
        assertEquals(3, player.f_36096_.f_38839_.get(0).m_7993_().m_41613_());
        assertEquals(item("oak_planks"), screen.getMenu().f_38839_.get(9).m_7993_().m_41720_());

        // A plain click on the result takes one craft, 4 planks onto the cursor, using one log and
        // earning 3 Adaptive XP.
        client().click(356, 132, false);
        assertEquals(4, player.f_36096_.getCarried().m_41613_());
        assertEquals(3, data(player).getTraitXp(Trait.ADAPTIVE));
        // A quick-move click crafts the 2 remaining logs into 8 planks in the inventory, adding 6
        // XP for 9 in total, 3 per craft.
        client().click(356, 132, true);
        assertEquals(8, planks(player));
        assertEquals(9, data(player).getTraitXp(Trait.ADAPTIVE));
        // The 4 carried planks go into grid slot 0; closing the screen returns them, so the
        // inventory count goes from 8 to 12.
        client().click(262, 114, false);
        client().pressEscape();
        assertNull(client().f_91080_);
        assertEquals(12, planks(player));
    }
}
