// Stand-in for Minecraft (not the real game): a sound (sounds are not played here).
package net.minecraft.sounds;

public class SoundEvent {
}
