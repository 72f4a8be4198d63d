// Stand-in for Minecraft (not the real game): leaves.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LeavesBlock extends Block {
    public LeavesBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }

    /**
     * One tag only, where Minecraft's leaves carry several.
     */
    @Override public Set<TagKey<Block>> getTags() { return Set.of(BlockTags.f_13035_); }
}
