// Stand-in for Minecraft (not the real game): the fluid in a block (lava, or none).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public record FluidState(TagKey<Fluid> tag) {
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState LAVA = new FluidState(FluidTags.f_13132_);

    public boolean m_205070_(TagKey<Fluid> key) { return key.equals(tag); }
}
