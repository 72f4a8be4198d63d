// Stand-in for Minecraft (not the real game): the potion kinds the mod names, by id.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    static final Map<String, Potion> BY_ID = new LinkedHashMap<>();

    /**
     * Only five kinds exist here, so any other vanilla potion id reads back as EMPTY.
     */
    public static final Potion EMPTY = register(new Potion("empty"));
    public static final Potion f_43599_ = register(new Potion("water"));
    public static final Potion f_43623_ = register(new Potion("healing", new MobEffectInstance(MobEffects.HEAL, 1, 0)));
    public static final Potion f_43581_ = register(new Potion("strong_healing", new MobEffectInstance(MobEffects.HEAL, 1, 1)));
    public static final Potion f_43587_ = register(new Potion("regeneration", new MobEffectInstance(MobEffects.REGENERATION, 900, 0)));

    private static Potion register(Potion potion) {
        BY_ID.put("minecraft:" + potion.getName(), potion);
        return potion;
    }
}
