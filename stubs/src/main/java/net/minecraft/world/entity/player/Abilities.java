// Stand-in for Minecraft (not the real game): a player's abilities; f_35937_ is instant building (creative).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
