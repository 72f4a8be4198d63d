// Stand-in for Forge (not the real thing): when a key binding is active.
package net.minecraftforge.client.settings;

public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME }
