// Stand-in for Minecraft (not the real game): the status effects the mod and the potions use.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19596_ = new MobEffect("speed", true);
    public static final MobEffect f_19598_ = new MobEffect("haste", true);
    public static final MobEffect f_19604_ = new MobEffect("nausea", false);
    public static final MobEffect f_19612_ = new MobEffect("hunger", false);
    public static final MobEffect HEAL = new MobEffect("instant_health", true);
    public static final MobEffect REGENERATION = new MobEffect("regeneration", true);
    public static final MobEffect POISON = new MobEffect("poison", false);
}
