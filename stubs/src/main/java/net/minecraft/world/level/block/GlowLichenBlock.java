// Stand-in for Minecraft (not the real game): glow lichen.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class GlowLichenBlock extends Block {
    public GlowLichenBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }
}
