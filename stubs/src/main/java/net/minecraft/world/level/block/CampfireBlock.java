// Stand-in for Minecraft (not the real game): a campfire, lit or not.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CampfireBlock extends Block {
    public static final BooleanProperty f_51227_ = new BooleanProperty("lit");

    public CampfireBlock(String id, float hardness, VoxelShape shape, Object... drops) {
        super(id, hardness, shape, drops);
    }

    /**
     * Only lit here; Minecraft's campfire also has facing, signal_fire and waterlogged.
     */
    @Override protected List<Property<?>> getProperties() { return List.of(f_51227_); }
    @Override protected Comparable<?> defaultValue(Property<?> property) { return true; }
}
