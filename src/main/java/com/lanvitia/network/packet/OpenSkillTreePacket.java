/*
 * The server sends this empty packet to have the receiving client open the skill tree; nothing is
 * read or written, and handle only schedules SkillTreeClientOpener.open.
 */
package com.lanvitia.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * SERVER -> CLIENT: opens the skill tree screen. No payload.
 */
public class OpenSkillTreePacket {

    public static void encode(OpenSkillTreePacket msg, FriendlyByteBuf buf) {
    }

    public static OpenSkillTreePacket decode(FriendlyByteBuf buf) {
        return new OpenSkillTreePacket();
    }

    public static void handle(OpenSkillTreePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // DistExecutor limits the open to the client dist, and enqueueWork runs it on the main
        // thread instead of the network thread.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> SkillTreeClientOpener::open));
        ctx.setPacketHandled(true);
    }
}
