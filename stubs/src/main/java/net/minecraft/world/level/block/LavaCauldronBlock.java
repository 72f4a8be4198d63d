// Stand-in for Minecraft (not the real game): a cauldron full of lava.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class LavaCauldronBlock extends Block {
    public LavaCauldronBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }
}
