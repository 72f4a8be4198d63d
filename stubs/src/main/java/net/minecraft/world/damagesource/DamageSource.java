// Stand-in for Minecraft (not the real game): what caused damage: the responsible entity and the one that hit.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity causing, Entity direct) {
    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
}
