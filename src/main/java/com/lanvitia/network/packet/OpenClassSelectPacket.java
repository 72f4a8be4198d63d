/*
 * A payload-free signal from the server: encode writes nothing, decode just makes a new instance,
 * and handle queues the client-side opening of the class select screen.
 */
package com.lanvitia.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * SERVER -> CLIENT: opens the class select screen. No payload.
 */
public class OpenClassSelectPacket {

    public static void encode(OpenClassSelectPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenClassSelectPacket decode(FriendlyByteBuf buf) {
        return new OpenClassSelectPacket();
    }

    public static void handle(OpenClassSelectPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork moves the open off the network thread, and DistExecutor only runs
        // ClassSelectClientOpener on the client dist.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClassSelectClientOpener::open));
        ctx.setPacketHandled(true);
    }
}
