// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LivingEntity: only what this mod and the stand-in call.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributeSupplier;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    /** Default equipment store; players override getItemBySlot/setItemSlot to use their Inventory. */
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    /** The item whose attribute modifiers are applied, per slot (see tick). */
    private final Map<EquipmentSlot, Item> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private boolean dead;
    protected LivingEntity lastHurtByMob;
    protected Player lastHurtByPlayer;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributeSupplier = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    /** The attributes every living entity has (a subset of the game's). */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_);
    }

    /**
     * One tick: tickCount rises, LivingTickEvent is posted (cancelled: nothing else this tick),
     * effects count down, held/worn items' attribute modifiers follow the equipment, then aiStep.
     */
    @Override
    public void tick() {
        super.tick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        tickEffects();
        updateEquipmentModifiers();
        m_8107_();
    }

    /** aiStep: nothing by default. */
    public void m_8107_() {
    }

    // ---- attributes ----

    /** The entity's instance of an attribute, made from its type's supplier; null when it lacks it. */
    public AttributeInstance getAttribute(Attribute attribute) {
        AttributeInstance inst = attributes.get(attribute);
        if (inst == null && attributeSupplier.hasAttribute(attribute)) {
            inst = attributeSupplier.createInstance(attribute);
            attributes.put(attribute, inst);
        }
        return inst;
    }
    public AttributeInstance m_21051_(Attribute attribute) { return getAttribute(attribute); }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance inst = getAttribute(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getDescriptionId());
        return inst.getValue();
    }
    public double m_21133_(Attribute attribute) { return getAttributeValue(attribute); }

    // ---- health ----

    public float getHealth() { return health; }

    /** Clamped to 0..max health. */
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public void m_21153_(float health) { setHealth(health); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float m_21233_() { return getMaxHealth(); }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /** The player who last hurt this entity, else the last mob. */
    public LivingEntity getKillCredit() { return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob; }

    /**
     * LivingAttackEvent first (cancelled: no damage), then health drops by the amount (no armor
     * or effects are counted); at 0 health the entity dies.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isRemoved() || dead || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (source.getEntity() instanceof Player player) lastHurtByPlayer = player;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** Living entities die through damage. */
    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /**
     * LivingDeathEvent (cancelled: the entity stays, with whatever health it has), then the death
     * loot and experience. A dead non-player leaves the level at once (no 20-tick death animation).
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        dropAllDeathLoot(source);
        dropExperience();
        if (!(this instanceof Player)) discard();
    }

    /** Collects the drops, posts LivingDropsEvent, and unless cancelled adds what is left to the level. */
    protected void dropAllDeathLoot(DamageSource source) {
        Collection<ItemEntity> previous = captureDrops(new ArrayList<>());
        boolean hitByPlayer = lastHurtByPlayer != null;
        dropFromLootTable(source, hitByPlayer);
        dropCustomDeathLoot(source, 0, hitByPlayer);
        dropEquipment();
        Collection<ItemEntity> drops = captureDrops(previous);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, hitByPlayer))) {
            for (ItemEntity item : drops) level().addFreshEntity(item);
        }
    }

    protected void dropFromLootTable(DamageSource source, boolean hitByPlayer) {
    }

    protected void dropCustomDeathLoot(DamageSource source, int looting, boolean hitByPlayer) {
    }

    protected void dropEquipment() {
    }

    /** Nothing for a plain living entity; Mob posts LivingExperienceDropEvent. */
    protected void dropExperience() {
    }

    /** Pushes the entity away from (x, z), weakened by its knockback resistance. */
    public void knockback(double strength, double x, double z) {
        AttributeInstance resistance = getAttribute(Attributes.f_22278_);
        if (resistance != null) strength *= 1.0D - resistance.getValue();
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0D || length < 1.0E-4D) return;
        double pushX = x / length * strength, pushZ = z / length * strength;
        // Taken as standing on the ground, so the upward part is capped at 0.4.
        setDeltaMovement(dx / 2.0D - pushX, Math.min(0.4D, dy / 2.0D + strength), dz / 2.0D - pushZ);
    }

    // ---- effects ----

    /** Adds the effect; an existing one is replaced only by a stronger or, at equal level, longer one. */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (effect.getAmplifier() < old.getAmplifier()
                || effect.getAmplifier() == old.getAmplifier() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }
    public boolean m_7292_(MobEffectInstance effect) { return addEffect(effect); }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }
    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    private void tickEffects() {
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick(this)) it.remove();
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { setItemSlot(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    /** Swaps the item attribute modifiers (Item.m_7167_) of any slot whose item changed. */
    private void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            Item now = stack.isEmpty() ? null : stack.getItem();
            Item before = appliedEquipment.get(slot);
            if (now == before) continue;
            if (before != null) applyModifiers(before.m_7167_(slot), false);
            if (now != null) applyModifiers(now.m_7167_(slot), true);
            appliedEquipment.put(slot, now);
        }
    }

    private void applyModifiers(Multimap<Attribute, AttributeModifier> modifiers, boolean add) {
        List<Map.Entry<Attribute, AttributeModifier>> entries = new ArrayList<>(modifiers.entries());
        for (Map.Entry<Attribute, AttributeModifier> e : entries) {
            AttributeInstance inst = getAttribute(e.getKey());
            if (inst == null) continue;
            inst.removeModifier(e.getValue().getId());
            if (add) inst.addTransientModifier(e.getValue());
        }
    }
}
