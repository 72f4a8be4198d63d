// Stand-in for Minecraft (not the real game): a block kind with hardness, shape, tags and a fixed drop list.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final String id;
    private final float hardness;
    private final VoxelShape shape;
    private final Object[] drops;
    private BlockState defaultState;

    /** Drops are pairs of item id and count, dropped whatever the state. */
    public Block(String id, float hardness, VoxelShape shape, Object... drops) {
        this.id = id;
        this.hardness = hardness;
        this.shape = shape;
        this.drops = drops;
    }

    public float getHardness() { return hardness; }
    public VoxelShape getShape() { return shape; }
    public FluidState getFluidState() { return FluidState.EMPTY; }
    public Set<TagKey<Block>> getTags() { return Set.of(); }
    protected List<Property<?>> getProperties() { return List.of(); }
    protected Comparable<?> defaultValue(Property<?> property) { return null; }
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    public BlockState m_49966_() {
        if (defaultState == null) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (Property<?> p : getProperties()) values.put(p, defaultValue(p));
            defaultState = new BlockState(this, values);
        }
        return defaultState;
    }

    public List<ItemStack> getDrops(BlockState state) {
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < drops.length; i += 2) list.add(stack((String) drops[i], (Integer) drops[i + 1]));
        return list;
    }

    protected static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)), count);
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        return state.m_60734_().getDrops(state);
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack));
    }

    @Override public String toString() { return "minecraft:" + id; }
}
