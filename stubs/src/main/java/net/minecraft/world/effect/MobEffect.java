// Stand-in for Minecraft (not the real game): a status effect kind, beneficial or harmful.
package net.minecraft.world.effect;

public class MobEffect {
    private final String name;
    private final boolean beneficial;

    MobEffect(String name, boolean beneficial) {
        this.name = name;
        this.beneficial = beneficial;
    }

    public boolean m_19486_() { return beneficial; }

    @Override public String toString() { return "minecraft:" + name; }
}
