/*
 * Drives periodic boss abilities. Each living tick of a mob whose persistent F3VS_BOSS_KIND string
 * is set, every 80 ticks of its own tickCount, and only while its target is a player, it applies
 * an effect chosen by that string. Brutes slow, evokers summon two vexes, ravagers knock back, and
 * wardens and withers blind and weaken. Unknown kinds do nothing.
 */
package com.garvilin.challengearena.events;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class BossAbilityEvents {
    @SubscribeEvent
    public static void onBossTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Mob mob) || !(mob.level() instanceof ServerLevel level)) return;
        // getString returns an empty string for a missing key, so the isBlank check filters out
        // ordinary mobs.
        String kind = mob.getPersistentData().getString("F3VS_BOSS_KIND");
        // tickCount % 80 fires every 80 ticks, counted from each mob's own spawn rather than game
        // time.
        if (kind == null || kind.isBlank() || mob.tickCount % 80 != 0 || !(mob.getTarget() instanceof Player target)) return;

        switch (kind) {
            case "nightmare_brute", "brute" -> {
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 70, 1));
                target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 70, 0));
                level.sendParticles(ParticleTypes.CRIT, mob.getX(), mob.getY() + 1.0, mob.getZ(), 18, 0.45, 0.45, 0.45, 0.08);
            }
            case "nightmare_evoker" -> {
                for (int i = 0; i < 2; i++) {
                    Vex vex = EntityType.VEX.create(level);
                    // A failed create skips that vex instead of aborting the loop, so fewer than
                    // two may appear.
                    if (vex == null) continue;
                    // Spawns at a random x and z offset in [-1, 1) around the evoker, one block
                    // above its feet.
                    vex.moveTo(mob.getX() + level.random.nextDouble() * 2.0 - 1.0, mob.getY() + 1.0, mob.getZ() + level.random.nextDouble() * 2.0 - 1.0, 0, 0);
                    vex.setTarget(target);
                    // The shared arena-mob flag lets the arena cleanup discard these vexes once
                    // the arena goes inactive.
                    vex.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
                    level.addFreshEntity(vex);
                }
                level.playSound(null, mob.blockPosition(), SoundEvents.EVOKER_CAST_SPELL, SoundSource.HOSTILE, 0.7F, 0.9F);
            }
            case "nightmare_ravager" -> {
                // Knockback strength 1.2, with the direction from target to mob, pushes the target
                // away from the boss.
                target.knockback(1.2, mob.getX() - target.getX(), mob.getZ() - target.getZ());
                level.sendParticles(ParticleTypes.POOF, target.getX(), target.getY() + 0.5, target.getZ(), 20, 0.45, 0.3, 0.45, 0.03);
            }
            case "nightmare_warden", "nightmare_wither" -> {
                // Darkness and Weakness last 80 ticks, matching the trigger interval, so they can
                // be renewed without a gap.
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 80, 0));
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 0));
                level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, target.getX(), target.getY() + 1.0, target.getZ(), 24, 0.55, 0.55, 0.55, 0.04);
                level.playSound(null, target.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 0.35F, 0.8F);
            }
            default -> {
            }
        }
    }
}
