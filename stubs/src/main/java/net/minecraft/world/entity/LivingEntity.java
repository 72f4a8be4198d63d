// Stand-in for Minecraft and Forge (not the real game): health, damage and healing through their Forge events,
// death, status effects, the movement-speed attribute, held items and the host's living actions (falling, finishing an item).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.network.NetworkHooks;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private float health = 20.0F;
    private boolean dead;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        // Only movement speed is set up here, so m_21051_ gives null for any other attribute;
        // Minecraft gives each living entity a full attribute set.
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_));
    }

    public float m_21223_() { return health; }
    /**
     * Fixed at 20 here, unlike Minecraft, which reads it from the max-health attribute.
     */
    public float m_21233_() { return 20.0F; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(m_21233_(), health)); }
    public boolean isDeadOrDying() { return dead || health <= 0; }
    public DamageSources m_269291_() { return new DamageSources(); }
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || isDeadOrDying() || m_6673_(source)) return false;
        // Only LivingDamageEvent is posted here; Forge's damage path also posts LivingAttackEvent
        // and LivingHurtEvent first and applies armor.
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return false;
        setHealth(health - event.getAmount());
        if (health <= 0) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (dead || MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        onDeath();
    }

    /**
     * The entity is removed at once here, while Minecraft plays out a death animation over several
     * ticks before removing it.
     */
    protected void onDeath() { m_146870_(); }

    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0 || health <= 0) return;
        setHealth(health + event.getAmount());
    }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    /** Adds the effect unless a stronger or longer one of the same kind is on already. */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        // A weaker or shorter effect is refused outright and no event is posted; Minecraft merges
        // it into the effect already on and fires Forge's effect events.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    /** Eating a food item: the base game takes one item; a player also gets the food's nourishment. */
    public ItemStack eat(Level level, ItemStack stack) {
        // Only shrinks the stack; Minecraft also plays the eating sound and applies the food's
        // effects.
        stack.m_41774_(1);
        return stack;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(effect -> !effect.tick());
    }

    /** Lands after falling: LivingFallEvent, then fall damage of one point a block past the third. */
    public void fall(float distance) {
        LivingFallEvent event = new LivingFallEvent(this, distance, 1.0F);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        if (damage > 0) m_6469_(m_269291_().fall(), damage);
    }

    /** Finishes using the held item: its own finish, then LivingEntityUseItemEvent.Finish with a copy of the stack as it was. */
    public ItemStack finishUsingItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        ItemStack before = stack.m_41777_();
        ItemStack result = stack.m_41720_().m_5922_(stack, m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(event);
        setItemInHand(hand, event.getResultStack());
        return event.getResultStack();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) setHealth((float) tag.getDouble("Health")); }
    /**
     * Health is saved as a double here; Minecraft writes it as a float.
     */
    @Override protected void m_7380_(CompoundTag tag) { tag.putDouble("Health", health); }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
