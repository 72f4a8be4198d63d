// Stand-in for Minecraft (not the real game): a drinkable potion that applies its effects and leaves a glass bottle.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            for (MobEffectInstance effect : PotionUtils.m_43579_(stack).getEffects()) {
                // Heals every entity here, whereas Minecraft's instant health harms undead mobs
                // instead.
                if (effect.m_19544_() == MobEffects.HEAL) entity.m_5634_(4 << effect.getAmplifier());
                else entity.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.getDuration(), effect.getAmplifier()));
            }
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        ItemStack bottle = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("glass_bottle")));
        if (stack.m_41619_()) return bottle;
        if (entity instanceof Player player) player.m_150109_().m_36054_(bottle);
        return stack;
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
    @Override public int m_8105_(ItemStack stack) { return 32; }
}
