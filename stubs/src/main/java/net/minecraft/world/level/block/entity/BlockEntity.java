// Stand-in for Minecraft (not the real game): extra data kept at one block position (the stand-in keeps none of its own).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    public void m_6596_() {}
}
