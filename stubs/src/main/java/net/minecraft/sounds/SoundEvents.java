// Stand-in for Minecraft (not the real game): the sounds the mod plays; silent here.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11772_ = new SoundEvent(), f_11778_ = new SoundEvent(), f_12019_ = new SoundEvent();
}
