/*
 * Defines a drinkable item that, once finished, removes some of the user's effects, hurts them and
 * applies a new effect. It gets consumption through a FoodProperties attached in the constructor
 * and shows the drink animation. Finishing takes one item from a player user unless their
 * abilities flag f_35937_ is set.
 */
package com.lanvitia.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BleachItem extends Item {

    /**
     * The builder is given 0 and 0.0F and then two argument-less calls; this one shared instance
     * serves every BleachItem.
     */
    private static final FoodProperties FOOD =
            new FoodProperties.Builder().m_38760_(0).m_38758_(0.0F).m_38765_().m_38767_();

    public BleachItem(Properties properties) {
        super(properties.m_41489_(FOOD));
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The same duration of 32 is returned for every stack, whatever its contents.
        return 32;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            // Strip all harmful effects
            List<MobEffectInstance> effects = new ArrayList<>(entity.m_21220_());
            for (MobEffectInstance effect : effects) {
                if (!effect.m_19544_().m_19486_()) {
                    entity.m_21195_(effect.m_19544_());
                }
            }
            // Deal damage
            entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            // Apply nausea
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0));
        }

        // Shrinking sits outside the f_46443_ check, so it runs either way, and a user that is not
        // a Player keeps the stack unchanged.
        if (entity instanceof Player player && !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return stack;
    }
}
