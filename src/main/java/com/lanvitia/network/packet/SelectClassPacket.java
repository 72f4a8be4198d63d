package com.lanvitia.network.packet;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SkillCategory;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.capability.Trait;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClass;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.network.NetworkHandler;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * CLIENT -> SERVER: the player picked a class on the character-creation screen.
 *
 * <p>{@code classId} is validated against {@link SurvivorClassRegistry} on the
 * server - a client could send any string, so we never trust it blindly.</p>
 */
public class SelectClassPacket {

    private final String classId;

    public SelectClassPacket(String classId) {
        this.classId = classId;
    }

    public static void encode(SelectClassPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.classId);
    }

    public static SelectClassPacket decode(FriendlyByteBuf buf) {
        return new SelectClassPacket(buf.m_130277_());
    }

    public static void handle(SelectClassPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            SurvivorData data = CapabilityHandler.getOrCreate(player);
            if (data.hasCharacter()) return; // Character already created - one per life.

            SurvivorClass sc = SurvivorClassRegistry.get(msg.classId);
            if (sc == null) {
                player.m_213846_(Component.m_237113_("That survivor class no longer exists.")
                        .m_130940_(ChatFormatting.RED));
                return;
            }

            data.setHasCharacter(true);
            data.setClassId(sc.getId());

            // Starting skill tree budget for this permanent character.
            int startingPoints = SurvivorConfig.SKILL_POINTS_ON_CHARACTER_CREATE.get();
            if (startingPoints > 0) {
                for (SkillCategory category : SkillCategory.values()) {
                    data.setSkillPoints(category, startingPoints);
                }
            }

            for (Map.Entry<Trait, Integer> entry : sc.getStartingTraitLevels().entrySet()) {
                data.setTraitLevel(entry.getKey(), entry.getValue());
            }

            // Give the player their starting kit. Adding to the inventory fails
            // if it is full, in which case we just drop the stack at their feet
            // rather than silently deleting it.
            for (ItemStack stack : sc.getStartingKit()) {
                ItemStack copy = stack.m_41777_();
                if (!player.m_150109_().m_36054_(copy)) {
                    player.m_36176_(copy, false);
                }
            }

            player.m_213846_(Component.m_237113_("You are now a " + sc.getDisplayName() + ".")
                    .m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD));
            player.m_213846_(Component.m_237113_(sc.getRoleDescription())
                    .m_130940_(ChatFormatting.AQUA));
            player.m_213846_(Component.m_237113_(
                    "This character and its skills are permanent until death - choose wisely, this only applies to this one life.")
                    .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));

           data.setRoleAnnounced(true);

            // Push the fully-updated state to the client so client-side
            // screens reflect the new character immediately.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SyncSurvivorDataPacket(data));
        });
        ctx.setPacketHandled(true);
    }
}
