// Stand-in for Minecraft (not the real game): where rendered vertices go.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
