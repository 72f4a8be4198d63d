// Stand-in for Minecraft (not the real game): a world of block states by position (air elsewhere), block entities,
// entities, game time and a seeded random source. The client's level shares the server's world, as in single player.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    /** The one dimension the stand-in has: every level, server or client, is the overworld. */
    private static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("dimension", "minecraft:overworld");
    public final boolean f_46443_;
    protected final World world;

    /** What a server level and the client's view of it share. */
    public static class World {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
        final List<Entity> entities = new ArrayList<>();
        final RecipeManager recipes;
        final RandomSource random;
        long gameTime;

        public World(RecipeManager recipes, long seed) {
            this.recipes = recipes;
            this.random = RandomSource.create(seed);
        }
    }

    protected Level(boolean clientSide, World world) {
        this.f_46443_ = clientSide;
        this.world = world;
    }

    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return world.gameTime; }
    public RandomSource m_213780_() { return world.random; }
    public RecipeManager m_7465_() { return world.recipes; }
    public RegistryAccess m_9598_() { return RegistryAccess.INSTANCE; }
    /**
     * Every position counts as loaded here, whereas Minecraft answers true only where the chunk is
     * loaded.
     */
    public boolean m_46749_(BlockPos pos) { return true; }

    public BlockState m_8055_(BlockPos pos) { return world.blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    /**
     * Sends no neighbour updates and calls no place or remove hooks, unlike Minecraft's setBlock,
     * which also takes flags.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        if (m_8055_(pos).m_60734_() != state.m_60734_()) world.blockEntities.remove(pos);
        if (state.m_60713_(Blocks.AIR)) world.blocks.remove(pos);
        else world.blocks.put(pos, state);
        BlockEntity blockEntity = state.m_60734_().newBlockEntity(pos, state);
        if (blockEntity != null) world.blockEntities.putIfAbsent(pos, blockEntity);
    }

    public BlockEntity m_7702_(BlockPos pos) { return world.blockEntities.get(pos); }

    /**
     * Does nothing here, whereas Minecraft's server sends the change to watching clients.
     */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Plays nothing here, unlike Minecraft, which plays or broadcasts the sound.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Removes the block, dropping what it drops when asked to. */
    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        BlockState state = m_8055_(pos);
        if (state.m_60713_(Blocks.AIR)) return false;
        // Leaves air even where a fluid stood and shows no break particles, unlike Minecraft.
        setBlock(pos, Blocks.AIR.m_49966_());
        if (drop) for (ItemStack stack : state.m_60734_().getDrops(state)) Block.m_49840_(this, pos, stack);
        return true;
    }

    public boolean m_7967_(Entity entity) {
        world.entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) { world.entities.remove(entity); }

    public List<Entity> getEntities() { return List.copyOf(world.entities); }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : world.entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) found.add(type.cast(e));
        }
        return found;
    }

    public Player m_45930_(Entity from, double maxDistance) {
        Player nearest = null;
        // A negative limit still bounds the search here, by its square, whereas in Minecraft it
        // means no limit.
        double best = maxDistance * maxDistance;
        for (Entity e : world.entities) {
            if (!(e instanceof Player p) || p.isRemoved()) continue;
            double dx = p.m_20185_() - from.m_20185_(), dy = p.m_20186_() - from.m_20186_(), dz = p.m_20189_() - from.m_20189_();
            double d = dx * dx + dy * dy + dz * dz;
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /** One game tick: time moves on and every entity ticks; removed ones leave the world. */
    public void tick() {
        world.gameTime++;
        for (Entity e : List.copyOf(world.entities)) {
            if (!e.isRemoved()) e.m_8119_();
        }
        world.entities.removeIf(Entity::isRemoved);
    }
}
