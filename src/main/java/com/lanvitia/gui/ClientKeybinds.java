/*
 * Declares two client key mappings, registers them on the mod event bus, and polls them from a
 * game-bus client tick handler. The skills key asks the server for fresh data and then opens
 * SkillTreeScreen locally. The adaptive grid key only sends a request packet and opens nothing on
 * the client.
 */
package com.lanvitia.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.OpenAdaptiveGridPacket;
import com.lanvitia.network.packet.RequestSyncPacket;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "lanvitia", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientKeybinds {

    /**
     * Defaults to K in the in-game conflict context, under the mod's own key category; the C
     * mapping below shares that category.
     */
    public static final KeyMapping OPEN_SKILLS = new KeyMapping(
            "key.lanvitia.open_skills",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_K,
            "key.categories.lanvitia"
    );

    public static final KeyMapping OPEN_ADAPTIVE_GRID = new KeyMapping(
            "key.lanvitia.open_adaptive_grid",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            "key.categories.lanvitia"
    );

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(OPEN_SKILLS);
        event.register(OPEN_ADAPTIVE_GRID);
    }

    /**
     * A separate nested class, because tick events arrive on the FORGE bus rather than the MOD bus
     * used for registration.
     */
    @Mod.EventBusSubscriber(modid = "lanvitia", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class TickHandler {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;

            // Checked once per tick, while the grid key below is drained in a loop until m_90859_
            // returns false. Both keys act only when f_91080_ is null.
            if (OPEN_SKILLS.m_90859_()) {
                if (Minecraft.m_91087_().f_91080_ == null) {
                    // The sync request is sent only when m_91403_ is non-null, but the screen
                    // opens either way.
                    if (Minecraft.m_91087_().m_91403_() != null) {
                        NetworkHandler.CHANNEL.sendToServer(new RequestSyncPacket());
                    }
                    Minecraft.m_91087_().m_91152_(new SkillTreeScreen());
                }
            }

            while (OPEN_ADAPTIVE_GRID.m_90859_()) {
                if (Minecraft.m_91087_().f_91080_ == null
                        && Minecraft.m_91087_().m_91403_() != null) {
                    NetworkHandler.CHANNEL.sendToServer(new OpenAdaptiveGridPacket());
                }
            }
        }
    }
}
