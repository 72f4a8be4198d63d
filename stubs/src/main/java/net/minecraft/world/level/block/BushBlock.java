// Stand-in for Minecraft (not the real game): a plant on soil (flowers, crops).
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.VoxelShape;

public class BushBlock extends Block {
    public BushBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }
}
