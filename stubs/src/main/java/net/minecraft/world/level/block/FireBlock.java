// Stand-in for Minecraft (not the real game): fire.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class FireBlock extends Block {
    public FireBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }
}
