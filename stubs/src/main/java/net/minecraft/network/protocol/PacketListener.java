// Stand-in for Minecraft (not the real game): a side that receives packets.
package net.minecraft.network.protocol;

public interface PacketListener {
}
