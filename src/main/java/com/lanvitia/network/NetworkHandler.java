/*
 * Sets up the mod's single SimpleChannel, named lanvitia:main, and binds each listed packet class
 * to its encode, decode and handle methods. register() must run before any code reads CHANNEL,
 * because the field stays null until then and the packet handlers send through it. Each packet's
 * numeric id comes from a running counter, so an id depends only on the order of the
 * registerMessage calls below.
 */
package com.lanvitia.network;

import com.lanvitia.network.packet.OpenAdaptiveGridPacket;
import com.lanvitia.network.packet.OpenClassSelectPacket;
import com.lanvitia.network.packet.OpenRepairScreenPacket;
import com.lanvitia.network.packet.OpenSkillTreePacket;
import com.lanvitia.network.packet.RepairItemPacket;
import com.lanvitia.network.packet.RequestSyncPacket;
import com.lanvitia.network.packet.SelectClassPacket;
import com.lanvitia.network.packet.SpendSkillPointPacket;
import com.lanvitia.network.packet.SyncSurvivorDataPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Central registry for LanviTia network channel packets.
 *
 * <p>Packet IDs are assigned incrementally by registration order.
 * If you add a new packet, append it to the bottom of this class
 * to keep IDs stable across updates.</p>
 */
public class NetworkHandler {

    /**
     * Both peers must report this same string, because the client and server acceptance checks are
     * both equals on it; a peer that reports "2" is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Stays null until register() assigns it, so calling send on it any earlier fails.
     */
    public static SimpleChannel CHANNEL;

    public static void register() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("lanvitia", "main"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );

        // Starts at 0, and id++ hands out the current value before adding one.
        // OpenClassSelectPacket gets 0, SelectClassPacket 1, RepairItemPacket 2, and so on up to
        // OpenAdaptiveGridPacket at 8. Inserting a call in the middle shifts every later id.
        int id = 0;

        CHANNEL.registerMessage(id++, OpenClassSelectPacket.class,
                OpenClassSelectPacket::encode, OpenClassSelectPacket::decode, OpenClassSelectPacket::handle);

        // Client -> Server
        CHANNEL.registerMessage(id++, SelectClassPacket.class,
                SelectClassPacket::encode, SelectClassPacket::decode, SelectClassPacket::handle);

        CHANNEL.registerMessage(id++, RepairItemPacket.class,
                RepairItemPacket::encode, RepairItemPacket::decode, RepairItemPacket::handle);

        // Server -> Client
        CHANNEL.registerMessage(id++, SyncSurvivorDataPacket.class,
                SyncSurvivorDataPacket::encode, SyncSurvivorDataPacket::decode, SyncSurvivorDataPacket::handle);

        CHANNEL.registerMessage(id++, OpenSkillTreePacket.class,
                OpenSkillTreePacket::encode, OpenSkillTreePacket::decode, OpenSkillTreePacket::handle);

        // Gets id 5. SpendSkillPointPacket, RequestSyncPacket and OpenAdaptiveGridPacket follow
        // it, at 6, 7 and 8.
        CHANNEL.registerMessage(id++, OpenRepairScreenPacket.class,
                OpenRepairScreenPacket::encode, OpenRepairScreenPacket::decode, OpenRepairScreenPacket::handle);

        // Client -> Server
        CHANNEL.registerMessage(id++, SpendSkillPointPacket.class,
                SpendSkillPointPacket::encode, SpendSkillPointPacket::decode, SpendSkillPointPacket::handle);

        CHANNEL.registerMessage(id++, RequestSyncPacket.class,
                RequestSyncPacket::encode, RequestSyncPacket::decode, RequestSyncPacket::handle);

        // Client -> Server: asks the server to open the Adaptive grid menu for the sender.
        CHANNEL.registerMessage(id++, OpenAdaptiveGridPacket.class,
                OpenAdaptiveGridPacket::encode, OpenAdaptiveGridPacket::decode, OpenAdaptiveGridPacket::handle);
    }
}
