// Stand-in for Minecraft (not the real game): the hand that uses an item.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
