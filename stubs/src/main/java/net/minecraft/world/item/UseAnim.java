// Stand-in for Minecraft (not the real game): the animation shown while an item is used.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BLOCK, BOW }
