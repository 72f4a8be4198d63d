// Stand-in for Minecraft (not the real game): vines.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class VineBlock extends Block {
    public VineBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }
}
