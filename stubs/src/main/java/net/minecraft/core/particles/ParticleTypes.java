// Stand-in for Minecraft (not the real game): the particle kinds the mod spawns; they draw nothing here.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123748_ = new ParticleOptions() {}, f_123759_ = new ParticleOptions() {},
            f_123762_ = new ParticleOptions() {}, f_123769_ = new ParticleOptions() {}, f_123771_ = new ParticleOptions() {},
            f_123772_ = new ParticleOptions() {}, f_123784_ = new ParticleOptions() {}, f_123797_ = new ParticleOptions() {},
            f_123806_ = new ParticleOptions() {}, f_123810_ = new ParticleOptions() {};
}
