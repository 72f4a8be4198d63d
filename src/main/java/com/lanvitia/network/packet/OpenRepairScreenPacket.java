/*
 * An empty message from the server whose only effect is on the receiving client: decode returns a
 * new instance and handle schedules RepairScreenClientOpener.open there.
 */
package com.lanvitia.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * SERVER -> CLIENT: opens the repair screen. No payload.
 */
public class OpenRepairScreenPacket {

    public static void encode(OpenRepairScreenPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenRepairScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenRepairScreenPacket();
    }

    public static void handle(OpenRepairScreenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The open waits for the main thread through enqueueWork, and the Dist.CLIENT check keeps
        // client-only code from running on a server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> RepairScreenClientOpener::open));
        ctx.setPacketHandled(true);
    }
}
