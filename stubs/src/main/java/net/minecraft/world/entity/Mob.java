// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob: only what this mod and the stand-in call.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

public abstract class Mob extends LivingEntity {
    /** goalSelector: keeps the goals added by registerGoals (they are not run). */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector. */
    public final GoalSelector f_21346_ = new GoalSelector();
    protected int xpReward;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    /** registerGoals: called once from the constructor. */
    protected void m_8099_() {
    }

    public LivingEntity getTarget() { return target; }
    public LivingEntity m_5448_() { return getTarget(); }

    /** Posts LivingChangeTargetEvent: the event's new target is kept; cancelled keeps the old one. */
    public void setTarget(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }
    public void m_6710_(LivingEntity target) { setTarget(target); }

    public void setPersistenceRequired() { persistenceRequired = true; }
    public void m_21530_() { setPersistenceRequired(); }
    public boolean isPersistenceRequired() { return persistenceRequired; }

    public int getExperienceReward() { return xpReward; }

    /** Stand-in loot: every mob drops one rotten flesh. */
    @Override
    protected void dropFromLootTable(DamageSource source, boolean hitByPlayer) {
        spawnAtLocation(new ItemStack(Items.f_42583_));
    }

    /** Posts LivingExperienceDropEvent; the stand-in has no experience orbs to spawn. */
    @Override
    protected void dropExperience() {
        MinecraftForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, lastHurtByPlayer, getExperienceReward()));
    }
}
