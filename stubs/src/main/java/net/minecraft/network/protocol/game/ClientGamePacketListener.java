// Stand-in for Minecraft (not the real game): the client's side of the game protocol.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
