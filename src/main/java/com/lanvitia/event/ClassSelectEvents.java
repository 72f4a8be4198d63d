/*
 * Gets or creates a server player's survivor data when they log in and pushes it to their client,
 * then branches on whether a character exists. A player with no character gets two prompt lines
 * and, if the config allows, a packet asking the client to open the class select screen. A player
 * with a character has their role announced at most once, tracked by the data's role-announced
 * flag. announceRole is public and static and returns whether it showed anything, and the flag is
 * set only when it returns true.
 */
package com.lanvitia.event;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.data.SurvivorClass;
import com.lanvitia.data.SurvivorClassRegistry;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.OpenClassSelectPacket;
import com.lanvitia.network.packet.SyncSurvivorDataPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class ClassSelectEvents {
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players are handled, and the pattern match binds player for the rest of
        // the method.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Ensure capability exists and push data to client
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        // The sync goes out before the branch, so the client holds current data on both paths,
        // including data that getOrCreate has only just created.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncSurvivorDataPacket(data));

        if (!data.hasCharacter()) {
            // No character yet: prompt them to choose their once-per-character survivor.
            player.m_213846_(
                    Component.m_237113_("You have no survivor character yet. Choose one to begin - this choice is for THIS character only.")
                            .m_130940_(ChatFormatting.YELLOW));
            player.m_213846_(
                    Component.m_237113_("Use /selectclass to open the class select screen if it doesn't open automatically.")
                            .m_130940_(ChatFormatting.GRAY));
            // The same first-join config flag also gates the screen on respawn in
            // PermadeathEvents.
            if (SurvivorConfig.AUTO_OPEN_ON_FIRST_JOIN.get()) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenClassSelectPacket());
            }
            return;
        }

        // Existing character: announce their role once.
        if (SurvivorConfig.ANNOUNCE_ROLE_ON_LOGIN.get() && !data.isRoleAnnounced()) {
            // If the class id does not resolve, the flag stays false, so the announcement is tried
            // again on a later login.
            if (announceRole(player, data)) {
                data.setRoleAnnounced(true);
            }
        }
    }

    public static boolean announceRole(ServerPlayer player, SurvivorData data) {
        SurvivorClass sc = SurvivorClassRegistry.get(data.getClassId());
        // A class id with no registry entry shows nothing, and returning false keeps callers from
        // marking the role as announced.
        if (sc == null) {
            return false;
        }
        player.m_213846_(Component.m_237113_("--- " + sc.getDisplayName() + " ---")
                .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        player.m_213846_(Component.m_237113_(sc.getRoleDescription())
                .m_130940_(ChatFormatting.AQUA));
        player.m_213846_(Component.m_237113_("Remember: skills and progress belong to this one character. If you die, they're gone for good.")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        return true;
    }
}
