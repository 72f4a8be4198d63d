// Stand-in for Minecraft (not the real game): a crop that grows by age and drops its food when mature.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CropBlock extends BushBlock {
    private final IntegerProperty age;
    private final String seed;
    private final String food;
    private final int foodCount;

    public CropBlock(String id, int maxAge, String seed, String food, int foodCount) {
        super(id, 0.0F, VoxelShape.EMPTY);
        this.age = new IntegerProperty("age", 0, maxAge);
        this.seed = seed;
        this.food = food;
        this.foodCount = foodCount;
    }

    public IntegerProperty getAgeProperty() { return age; }

    @Override protected List<Property<?>> getProperties() { return List.of(age); }
    @Override protected Comparable<?> defaultValue(Property<?> property) { return 0; }

    public boolean m_52307_(BlockState state) { return state.m_61143_(age) >= age.getMax(); }

    public ItemStack m_7397_(Level level, BlockPos pos, BlockState state) { return stack(seed, 1); }

    /**
     * Fixed counts here: a mature crop always gives foodCount food, plus two seeds when seed and
     * food differ, where Minecraft's loot tables add seeds at random.
     */
    @Override
    public List<ItemStack> getDrops(BlockState state) {
        List<ItemStack> drops = new ArrayList<>();
        if (!m_52307_(state)) {
            drops.add(stack(seed, 1));
            return drops;
        }
        drops.add(stack(food, foodCount));
        if (!seed.equals(food)) drops.add(stack(seed, 2));
        return drops;
    }
}
