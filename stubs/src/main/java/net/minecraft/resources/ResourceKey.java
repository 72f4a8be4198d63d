// Stand-in for Minecraft (not the real game): the key of an entry in a named registry.
package net.minecraft.resources;

public record ResourceKey<T>(String registry, String location) {
}
