// Stand-in for Minecraft (not the real game): the fluid tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13132_ = new TagKey<>("fluid", new ResourceLocation("lava"));
}
