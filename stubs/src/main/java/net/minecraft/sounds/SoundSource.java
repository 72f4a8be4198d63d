// Stand-in for Minecraft (not the real game): a sound's volume category.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
