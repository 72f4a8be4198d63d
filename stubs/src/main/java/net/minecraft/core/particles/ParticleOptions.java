// Stand-in for Minecraft (not the real game): a particle kind (particles are not drawn here).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
