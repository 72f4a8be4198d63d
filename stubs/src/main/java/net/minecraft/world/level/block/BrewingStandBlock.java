// Stand-in for Minecraft (not the real game): a brewing stand, which holds a BrewingStandBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BrewingStandBlock extends Block {
    public BrewingStandBlock(String id) {
        super(id, 0.5F, new VoxelShape(0.875), id, 1);
    }

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BrewingStandBlockEntity(); }
}
