package com.lanvitia.network.packet;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.menu.AdaptiveCraftingMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

/**
 * Tells the server "open my Adaptive grid menu" for the sending player.
 *
 * <p>The menu itself is constructed server-side via
 * {@code NetworkHooks.openScreen}/{@code MenuProvider}. This packet has
 * no payload - the player entity is the only real input needed. Players
 * without an active survivor character are refused.</p>
 */
public class OpenAdaptiveGridPacket {

    public static void encode(OpenAdaptiveGridPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenAdaptiveGridPacket decode(FriendlyByteBuf buf) {
        return new OpenAdaptiveGridPacket();
    }

    public static void handle(OpenAdaptiveGridPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            SurvivorData data = CapabilityHandler.getOrCreate(player);
            if (!data.hasCharacter()) {
                player.m_213846_(Component.m_237113_("You have no active survivor character."));
                return;
            }

            NetworkHooks.openScreen(player, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    return Component.m_237115_("container.lanvitia.adaptive_crafting");
                }

                @Override
                public AbstractContainerMenu m_7208_(int windowId, Inventory inv, Player p) {
                    return new AdaptiveCraftingMenu(windowId, inv);
                }
            });
        });
        ctx.setPacketHandled(true);
    }
}
