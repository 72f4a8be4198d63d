// Stand-in for Minecraft (not the real game): a registry that answers its default entry (air) for unknown ids.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
