// Stand-in for Minecraft (not the real game): how a slot was clicked.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
