// Stand-in for Minecraft (not the real game): a mining tool (pickaxe, axe, shovel, hoe) and the blocks it mines.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(float attackDamage, TagKey<Block> blocks, Properties properties) {
        super(attackDamage, properties);
        this.blocks = blocks;
    }

    public boolean isCorrectToolForDrops(BlockState state) { return state.m_204336_(blocks); }
}
