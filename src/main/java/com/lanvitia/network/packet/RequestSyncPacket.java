/*
 * Lets a client ask the server to resend its survivor data: the empty message is decoded, and on
 * the server thread a SyncSurvivorDataPacket built from CapabilityHandler.getOrCreate for the
 * sender is sent back.
 */
package com.lanvitia.network.packet;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.network.NetworkHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * CLIENT -> SERVER: asks for a fresh {@link SyncSurvivorDataPacket} of the sender's data. No payload.
 */
public class RequestSyncPacket {

    public static void encode(RequestSyncPacket msg, FriendlyByteBuf buf) {
    }

    public static RequestSyncPacket decode(FriendlyByteBuf buf) {
        return new RequestSyncPacket();
    }

    public static void handle(RequestSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // Without a sending player there is no one to reply to, so nothing is sent.
            if (player == null) return;
            // The PLAYER distributor targets only the requesting player, so other clients' caches
            // are untouched.
            NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncSurvivorDataPacket(CapabilityHandler.getOrCreate(player)));
        });
        ctx.setPacketHandled(true);
    }
}
