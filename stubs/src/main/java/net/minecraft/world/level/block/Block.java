// Stand-in for Minecraft (not the real game): a block kind with hardness, shape, tags, a fixed drop list and, for ores,
// the pickaxe they need and the experience they drop.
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
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Unlike Minecraft, drops ignore tool, entity and place, and the drop helpers below skip the
 * block-drops game rule.
 */
public class Block {
    private final String id;
    private final float hardness;
    private final VoxelShape shape;
    private final Object[] drops;
    private BlockState defaultState;
    private boolean needsPickaxe;
    private int minXp;
    private int maxXp;

    /** Drops are pairs of item id and count, dropped whatever the state. */
    public Block(String id, float hardness, VoxelShape shape, Object... drops) {
        this.id = id;
        this.hardness = hardness;
        this.shape = shape;
        this.drops = drops;
    }

    /** Makes this a block that drops only for a pickaxe, with minXp to maxXp experience. */
    public Block needsPickaxe(int minXp, int maxXp) {
        this.needsPickaxe = true;
        this.minXp = minXp;
        this.maxXp = maxXp;
        return this;
    }

    public boolean requiresCorrectToolForDrops() { return needsPickaxe; }
    public int getExpDrop(RandomSource random) { return minXp + random.nextInt(maxXp - minXp + 1); }

    public float getHardness() { return hardness; }
    public VoxelShape getShape() { return shape; }
    public FluidState getFluidState() { return FluidState.EMPTY; }
    public Set<TagKey<Block>> getTags() { return needsPickaxe ? Set.of(BlockTags.MINEABLE_WITH_PICKAXE) : Set.of(); }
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

    /**
     * The result is always the block's fixed list, so Fortune and Silk Touch change nothing,
     * unlike Minecraft's loot tables.
     */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        return state.m_60734_().getDrops(state);
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, there is no random offset: the item sits at the exact centre of the
        // block.
        if (level.f_46443_ || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, stack));
    }

    /** Drops an experience orb worth the amount at the block's centre. */
    public void m_49805_(ServerLevel level, BlockPos pos, int amount) {
        // Unlike Minecraft, this makes one orb of the full amount rather than splitting it over
        // several orbs.
        if (amount > 0) level.m_7967_(new ExperienceOrb(level, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, amount));
    }

    @Override public String toString() { return "minecraft:" + id; }
}
