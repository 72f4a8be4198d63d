/*
 * Takes a client's request to put one skill point into a trait, then answers with a fresh
 * SyncSurvivorDataPacket. The queued handler first requires an active character. It then checks
 * the point pool for the trait's category and hands the actual spend to
 * LevelingUtil.spendSkillPoint.
 */
package com.lanvitia.network.packet;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.util.LevelingUtil;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * CLIENT -> SERVER: the player spends a skill point on a trait.
 */
public class SpendSkillPointPacket {

    private final Trait trait;

    public SpendSkillPointPacket(Trait trait) {
        this.trait = trait;
    }

    public static void encode(SpendSkillPointPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.trait);
    }

    public static SpendSkillPointPacket decode(FriendlyByteBuf buf) {
        // Decode passes Trait.class so the value read back is a Trait constant, which
        // getCategory() is later called on.
        return new SpendSkillPointPacket(buf.m_130066_(Trait.class));
    }

    public static void handle(SpendSkillPointPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            SurvivorData data = CapabilityHandler.getOrCreate(player);
            if (!data.hasCharacter()) {
                player.m_213846_(Component.m_237113_("You have no active survivor character.")
                        .m_130940_(ChatFormatting.RED));
                
                return;
            }
            // Points are pooled per SkillCategory, not per trait, so a trait whose category holds
            // 0 points is refused even if other categories still have points.
            if (data.getSkillPoints(msg.trait.getCategory()) <= 0) {
                player.m_213846_(Component.m_237113_(
                        "You don't have any " + msg.trait.getCategory().getPrettyName() + " skill points to spend.")
                        .m_130940_(ChatFormatting.RED));
            } else {
                LevelingUtil.spendSkillPoint(player, data, msg.trait);
            }

            // Sent whether the spend went through or was refused, so the client's copy is
            // refreshed either way. Only the no-character path returns before this.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncSurvivorDataPacket(data));
        });
        ctx.setPacketHandled(true);
    }
}
