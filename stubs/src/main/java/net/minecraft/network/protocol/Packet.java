// Stand-in for Minecraft (not the real game): a vanilla packet (only the entity spawn packet exists here).
package net.minecraft.network.protocol;

public interface Packet<T extends PacketListener> {
}
