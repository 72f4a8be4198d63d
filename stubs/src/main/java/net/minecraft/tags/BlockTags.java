// Stand-in for Minecraft (not the real game): the block tags the mod reads and those that tell which tool mines a block.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>("block", new ResourceLocation("leaves"));
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = new TagKey<>("block", new ResourceLocation("mineable/pickaxe"));
    public static final TagKey<Block> MINEABLE_WITH_AXE = new TagKey<>("block", new ResourceLocation("mineable/axe"));
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = new TagKey<>("block", new ResourceLocation("mineable/shovel"));
    public static final TagKey<Block> MINEABLE_WITH_HOE = new TagKey<>("block", new ResourceLocation("mineable/hoe"));
}
