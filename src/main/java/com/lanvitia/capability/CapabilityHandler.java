/*
 * Defines and manages the per-player survivor data capability. register hooks capability
 * registration onto the mod bus and is called from the mod constructor. The nested ForgeEvents
 * class is auto-subscribed to the Forge bus; it attaches a SurvivorDataProvider to each Player and
 * carries the data across player clones. get and getOrCreate are the lookups other code uses.
 */
package com.lanvitia.capability;

import com.lanvitia.LanviTia;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CapabilityHandler {
    public static final Capability<SurvivorData> SURVIVOR_DATA = CapabilityManager.get(new CapabilityToken<>() {});
    public static final ResourceLocation ID = new ResourceLocation(LanviTia.MODID, "survivor_data");

    public static void register(IEventBus modBus) {
        modBus.addListener(CapabilityHandler::registerCaps);
    }

    private static void registerCaps(RegisterCapabilitiesEvent event) {
        event.register(SurvivorData.class);
    }

    // Forge-bus subscriber: attach the data to all players
    @Mod.EventBusSubscriber(modid = LanviTia.MODID)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent<Entity> event) {
            // AttachCapabilitiesEvent<Entity> fires for every entity, so non-players are filtered
            // out here.
            if (event.getObject() instanceof Player) {
                event.addCapability(ID, new SurvivorDataProvider());
            }
        }

        @SubscribeEvent
        public static void clonePlayer(PlayerEvent.Clone event) {
            // Keep character data across death/respawn; the original's capabilities were
            // invalidated when it was removed, so revive them for the copy.
            event.getOriginal().reviveCaps();
            // Copying through a serialize/deserialize round trip gives the new player its own maps
            // instead of sharing the old store's objects; if either side lacks the capability,
            // nothing is copied.
            event.getOriginal().getCapability(SURVIVOR_DATA).ifPresent(oldStore ->
                    event.getEntity().getCapability(SURVIVOR_DATA).ifPresent(newStore ->
                            newStore.deserializeNBT(oldStore.serializeNBT())));
            // Re-invalidates the original's capabilities once the copy is done, returning them to
            // the state they had before reviveCaps.
            event.getOriginal().invalidateCaps();
        }
    }

    public static LazyOptional<SurvivorData> get(Player player) {
        return player.getCapability(SURVIVOR_DATA);
    }

    public static SurvivorData getOrCreate(Player player) {
        // If the player has no capability attached, this returns a fresh, detached instance, so
        // changes made to it are not kept on the player.
        return player.getCapability(SURVIVOR_DATA).orElseGet(SurvivorData::new);
    }
}
