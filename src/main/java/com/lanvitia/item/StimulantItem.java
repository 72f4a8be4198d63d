/*
 * Defines a drinkable item that applies three timed effects when finished and takes one item from
 * a player user unless the abilities flag f_35937_ is set. A zero-valued FoodProperties makes it
 * consumable, with the drink animation and a use duration of 20.
 */
package com.lanvitia.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class StimulantItem extends Item {

    private static final FoodProperties FOOD =
            new FoodProperties.Builder().m_38760_(0).m_38758_(0.0F).m_38765_().m_38767_();

    public StimulantItem(Properties properties) {
        super(properties.m_41489_(FOOD));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 20;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // The first two effects last 1800 at amplifier 1 and the third lasts 600 at amplifier
            // 0; they are applied only when f_46443_ is false, while the shrinking below runs in
            // both cases.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 1800, 1));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 1800, 1));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 600, 0));
        }

        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return stack;
    }
}
