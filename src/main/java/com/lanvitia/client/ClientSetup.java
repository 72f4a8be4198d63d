/*
 * Client-only mod-bus wiring: shows AdaptiveCraftingScreen for the adaptive crafting menu and draws
 * placed portable cauldrons with PortableCauldronRenderer.
 */
package com.lanvitia.client;

import com.lanvitia.client.renderer.PortableCauldronRenderer;
import com.lanvitia.gui.AdaptiveCraftingScreen;
import com.lanvitia.init.ModEntities;
import com.lanvitia.init.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Subscribed on the mod event bus for the client dist only, so neither handler is loaded or run on
 * a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "lanvitia", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The screen hookup is queued with enqueueWork so it runs on the main thread instead of
        // the parallel setup thread; MenuScreens.m_96206_ receives the registered
        // ADAPTIVE_CRAFTING menu type and the AdaptiveCraftingScreen constructor.
        event.enqueueWork(() -> MenuScreens.m_96206_(ModMenus.ADAPTIVE_CRAFTING.get(), AdaptiveCraftingScreen::new));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each PORTABLE_CAULDRON entity is drawn by a PortableCauldronRenderer built through the
        // constructor reference with the event's renderer context.
        event.registerEntityRenderer(ModEntities.PORTABLE_CAULDRON.get(), PortableCauldronRenderer::new);
    }
}
