// Stand-in for Minecraft (not the real game): a block of fluid (lava here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(String id, FluidState fluid) {
        super(id, 100.0F, VoxelShape.EMPTY);
        this.fluid = fluid;
    }

    @Override public FluidState getFluidState() { return fluid; }
}
