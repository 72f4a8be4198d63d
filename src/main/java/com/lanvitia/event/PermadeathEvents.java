/*
 * Handles a server player's death and respawn for the survivor-character system. On death, when
 * permadeath is enabled and a character exists, the survivor data is reset and the player is told
 * which class id was lost. On respawn, any player whose data has no character is prompted to pick
 * a new survivor and, if the config allows, sent the class select packet.
 */
package com.lanvitia.event;

import com.lanvitia.capability.CapabilityHandler;
import com.lanvitia.capability.SurvivorData;
import com.lanvitia.config.SurvivorConfig;
import com.lanvitia.network.NetworkHandler;
import com.lanvitia.network.packet.OpenClassSelectPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

public class PermadeathEvents {
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // The config check comes first, so with permadeath off a death leaves the data untouched.
        if (!SurvivorConfig.PERMADEATH_ENABLED.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        SurvivorData data = CapabilityHandler.getOrCreate(player);
        if (!data.hasCharacter()) return; // nothing to lose yet

        // The class id is read before the reset so the message can still name it.
        String classId = data.getClassId();
        data.reset(); // wipe the character

        player.m_213846_(Component.m_237113_(
                "Your survivor has died. This character (" + classId + ") and all its skills are gone for good.")
                .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        SurvivorData data = CapabilityHandler.getOrCreate(player);
        // This check does not look at the permadeath flag, so it prompts whenever the data has no
        // character.
        if (!data.hasCharacter()) {
            player.m_213846_(Component.m_237113_("Choose a new survivor to continue. Use /selectclass if the screen doesn't open.")
                    .m_130940_(ChatFormatting.YELLOW));
            if (SurvivorConfig.AUTO_OPEN_ON_FIRST_JOIN.get()) {
                NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenClassSelectPacket());
            }
        }
    }
}
