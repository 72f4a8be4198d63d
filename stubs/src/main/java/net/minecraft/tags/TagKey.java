// Stand-in for Minecraft (not the real game): the id of a block or fluid tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
}
