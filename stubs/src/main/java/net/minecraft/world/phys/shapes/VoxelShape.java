// Stand-in for Minecraft (not the real game): a block's collision shape, as a box from the floor up to a height.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public record VoxelShape(double height) {
    public static final VoxelShape EMPTY = new VoxelShape(0);
    public static final VoxelShape FULL = new VoxelShape(1);

    public boolean m_83281_() { return height <= 0; }

    public double m_83297_(Direction.Axis axis) { return axis == Direction.Axis.Y ? height : m_83281_() ? 0 : 1; }
}
