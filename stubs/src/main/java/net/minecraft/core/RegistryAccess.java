// Stand-in for Minecraft (not the real game): access to the registries, handed to recipe assembly.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
}
