/*
 * Runs one arena challenge tick by tick: it checks the player, counts kills and pays coins, counts
 * down rest and spawn-warning timers, and then spawns the next wave or declares a win. All
 * progress lives in the shared ArenaState, and ArenaManager handles failing, winning,
 * announcements, the boss bar and portal effects. Waves below 100 advance by one each time they
 * are spawned; wave 100 stays put and repeats as numbered phases. Every spawned mob goes through
 * add, which scales its attributes and records its UUID in a.mobs and possibly a.bossMobs;
 * cleanupDead prunes those sets and clearMobs empties them.
 */
package com.garvilin.challengearena.wave;

import com.garvilin.challengearena.arena.ArenaCustomWave;
import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.config.F3VSCommonConfig;
import com.garvilin.challengearena.registry.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class WaveEngine {

    /**
     * Set to true in every spawned mob's persistent data by add; clearMobs looks for it to find
     * arena mobs that are no longer listed in a.mobs.
     */
    public static final String ARENA_MOB_TAG = "F3VS_ARENA_MOB";

    /**
     * Each early return below means that at most one phase (rest, cooldown, pending spawn, or wave
     * advance) makes progress per call, and that the phases run in that order.
     */
    public static void tick(ServerLevel level, ArenaManager arenas, ArenaState a) {
        Player player = level.m_46003_(a.playerId);
        if (player == null || !player.m_6084_()) {
            arenas.fail(a, "player died");
            return;
        }

        if (!a.box.contains(player.m_20183_())) {
            arenas.fail(a, "player left arena");
            return;
        }

        // Kills are the drop in a.mobs size across cleanupDead, so any id whose entity lookup
        // returns null also counts. For example, 12 ids before and 9 after gives 3 kills, and with
        // coinsPerKill 2 that adds 6 coins; a negative coinsPerKill is treated as 0.
        int beforeCleanup = a.mobs.size();
        cleanupDead(level, a);
        a.runHighestWave = Math.max(a.runHighestWave, Math.max(1, a.currentWave));
        int killedThisTick = Math.max(0, beforeCleanup - a.mobs.size());
        if (killedThisTick > 0) a.arenaCoins += killedThisTick * Math.max(0, a.settings.coinsPerKill);
        a.runKills += killedThisTick;

        // The boundary is drawn only when the m_46467_ value is a multiple of 20.
        if (a.settings.showBoundary && level.m_46467_() % 20L == 0L) showBoundary(level, a);
        arenas.updateBossBar(a, a.mobs.size());

        // The timer runs only while mobs are alive, and maxWaveTime is in seconds. With 60 the run
        // fails on the 1201st counted tick; waveTicks goes back to 0 when the next wave spawns.
        if (a.settings.maxWaveTime > 0 && a.mobs.size() > 0) {
            a.waveTicks++;
            if (a.waveTicks > a.settings.maxWaveTime * 20) {
                arenas.fail(a, "wave timer expired");
                return;
            }
        }

        // The pulse check comes after the decrement, so it also fires on the tick the rest reaches
        // 0. Rest pulses always use the nightmare style.
        if (a.restTicks > 0) {
            a.restTicks--;
            if (a.restTicks % 40 == 0) pulseAllPortals(level, arenas, a, true);
            return;
        }

        // While the cooldown is positive, every step below, including the spawn countdown, is held
        // back.
        if (a.spawnCooldown > 0) {
            a.spawnCooldown--;
            return;
        }

        // The countdown starts at 32 ticks (55 for wave 100). Portals pulse at multiples of 10 and
        // on each of the last five ticks, and the wave spawns on the tick the countdown reaches 0.
        if (a.pendingSpawnTicks > 0) {
            a.pendingSpawnTicks--;
            if (a.pendingSpawnTicks % 10 == 0 || a.pendingSpawnTicks <= 5) pulseAllPortals(level, arenas, a, a.pendingWave >= 100);
            if (a.pendingSpawnTicks <= 0) {
                spawnWave(level, arenas, a, player);
                a.pendingWave = 0;
                a.waveTicks = 0;
                arenas.updateBossBar(a, a.mobs.size());
            }
            return;
        }

        // The wave-advance logic runs only once every tracked mob is gone.
        if (!a.mobs.isEmpty()) return;

        // spawnWave has already increased currentWave, so the cleared wave is one lower. This
        // block is reached again after a rest ends, and lastCoinWave stops coinsPerWave from being
        // paid twice for the same wave.
        int completedWave = Math.max(0, a.currentWave - 1);
        if (completedWave > 0 && a.lastCoinWave != completedWave) {
            a.lastCoinWave = completedWave;
            a.arenaCoins += Math.max(0, a.settings.coinsPerWave);
        }

        // The rest triggers after every tenth cleared wave, for example after clearing 20 with 15
        // seconds configured, giving 300 rest ticks. lastRestAfterWave keeps it from triggering
        // again once the rest finishes, and it is never used while currentWave is 100 or more.
        int restSeconds = a.settings.customMode ? a.settings.timeBetweenWaves : F3VSCommonConfig.REST_PHASE_SECONDS.get();
        if (completedWave > 0 && completedWave % 10 == 0 && a.lastRestAfterWave != completedWave && a.currentWave < 100 && restSeconds > 0) {
            a.lastRestAfterWave = completedWave;
            a.restTicks = 20 * restSeconds;
            arenas.announceRest(a, player, completedWave);
            return;
        }

        // A win needs currentWave to be exactly 100, MAX_WAVE to be at most 100, and at least five
        // wave-100 phases spawned. Since wave 100 raises phase100 instead of currentWave, the same
        // wave repeats until that count is reached.
        if (a.currentWave >= F3VSCommonConfig.MAX_WAVE.get() && a.currentWave == 100 && a.phase100 >= 5) {
            arenas.win(a);
            return;
        }

        // Scheduling only arms the countdown; the spawn happens on later ticks in the
        // pendingSpawnTicks branch.
        arenas.announceWave(a, player);
        scheduleSpawnWarning(level, a);
    }

    /**
     * At wave 100 and above, the configured count for the phase (at least phase 1) is clamped to
     * 95..130.
     */
    private static int waveMobCount(ArenaState a, int wave) {
        if (wave >= 100) return Math.max(95, Math.min(130, F3VSCommonConfig.wave100MobCount(Math.max(1, a.phase100))));

        // Grows with the wave number; custom mode and the boss_rush preset scale the count.
        double base = 5 + wave * 0.62 + Math.pow(wave, 1.28) / 5.8;
        // Worked example: at wave 10 the base is 5 + 6.2 + 19.05 / 5.8 ≈ 14.48, which rounds to
        // 14; boss_rush gives 14.48 × 0.65 ≈ 9.41, which rounds to 9. The result is always between
        // 1 and 160.
        double multiplier = a.settings.customMode ? a.settings.countMultiplier : 1.0;
        if ("boss_rush".equals(a.settings.enemyPreset)) multiplier *= 0.65;
        return Math.min(160, Math.max(1, (int) Math.round(base * multiplier)));
    }

    /**
     * Below wave 100 the multiplier grows with the wave: at wave 20 it is 1 + 1.04 + 49.13 / 120 ≈
     * 2.45, and a boss gets ×2.15 ≈ 5.27. At wave 100 it depends only on the phase: at phase 3 a
     * boss gets 22.4 and a normal mob 14.85. In custom mode it is multiplied by healthMultiplier,
     * and bosses also by bossHealthMultiplier.
     */
    private static double healthMultiplier(ArenaState a, int wave, boolean boss, int phase100) {
        double base;
        if (wave >= 100) {
            base = boss ? (14.0 + phase100 * 2.8) : (10.5 + phase100 * 1.45);
        } else {
            base = 1.0 + wave * 0.052 + Math.pow(wave, 1.3) / 120.0;
            if (boss) base *= 2.15;
        }
        double custom = a.settings.customMode ? (a.settings.healthMultiplier * (boss ? a.settings.bossHealthMultiplier : 1.0)) : 1.0;
        return base * custom;
    }

    /**
     * At wave 20 the damage multiplier is 1 + 0.72 + 34.3 / 160 ≈ 1.93, and a boss gets ×1.75 ≈
     * 3.38. The double-damage challenge card doubles it whether or not custom mode is on.
     */
    private static double damageMultiplier(ArenaState a, int wave, boolean boss, int phase100) {
        double base;
        if (wave >= 100) {
            base = boss ? (6.2 + phase100 * 1.05) : (4.9 + phase100 * 0.52);
        } else {
            base = 1.0 + wave * 0.036 + Math.pow(wave, 1.18) / 160.0;
            if (boss) base *= 1.75;
        }
        double d = a.settings.customMode ? a.settings.damageMultiplier : 1.0;
        if ("double_rewards_double_damage".equals(a.settings.challengeCard)) d *= 2.0;
        return base * d;
    }

    /**
     * Below wave 100 the wave is capped at 99, so speed reaches at most 1.2574 before the custom
     * multiplier.
     */
    private static double speedMultiplier(ArenaState a, int wave, boolean boss, int phase100) {
        double base;
        if (wave >= 100) base = boss ? 1.24 : 1.14;
        else base = 1.0 + Math.min(wave, 99) * 0.0026;
        return base * (a.settings.customMode ? a.settings.speedMultiplier : 1.0);
    }

    /**
     * pendingWave set here decides whether the warning pulses in tick use the nightmare style;
     * wave 100 also gets its own sound, played at a lower pitch.
     */
    private static void scheduleSpawnWarning(ServerLevel level, ArenaState a) {
        a.pendingWave = a.currentWave;
        a.pendingSpawnTicks = a.currentWave >= 100 ? 55 : 32;
        level.m_5594_(null, a.corePos, a.currentWave >= 100 ? SoundEvents.f_12563_ : SoundEvents.f_11859_, SoundSource.HOSTILE, 0.8f, a.currentWave >= 100 ? 0.62f : 0.9f);
    }

    /**
     * The shuffle is seeded from m_46467_, so calls with the same value pick the same markers. At
     * most 12 markers are used, or 24 in nightmare style, and with no markers a single burst plays
     * above the core.
     */
    private static void pulseAllPortals(ServerLevel level, ArenaManager arenas, ArenaState a, boolean nightmare) {
        List<BlockPos> markers = markerPositions(level, a);
        if (markers.isEmpty()) { arenas.portalBurst(a.corePos.m_7494_()); return; }
        int limit = Math.min(markers.size(), nightmare ? 24 : 12);
        Collections.shuffle(markers, new Random(level.m_46467_()));
        for (int i = 0; i < limit; i++) {
            BlockPos p = markers.get(i);
            arenas.portalBurst(p);
            level.m_8767_(nightmare ? ParticleTypes.f_123745_ : ParticleTypes.f_123771_, p.m_123341_() + 0.5, p.m_123342_() + 1.0, p.m_123343_() + 0.5, nightmare ? 18 : 10, 0.32, 0.45, 0.32, 0.03);
        }
    }

    /**
     * The iterator's remove is used so ids can be dropped during the loop. A boss id removed here
     * also counts toward runBossKills.
     */
    private static void cleanupDead(ServerLevel level, ArenaState a) {
        Iterator<UUID> it = a.mobs.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            Entity e = level.m_8791_(id);
            if (e == null || !e.m_6084_()) {
                it.remove();
                if (a.bossMobs.remove(id)) a.runBossKills++;
            }
        }
    }

    /**
     * A custom wave replaces the generated one only when custom mode and customEnemies are both on
     * and the wave's entry has at least one mob.
     */
    private static void spawnWave(ServerLevel level, ArenaManager arenas, ArenaState a, Player player) {
        int wave = a.currentWave;

        if (a.settings.customMode && a.settings.customEnemies && a.settings.customWaves.containsKey(wave) && !a.settings.customWaves.get(wave).mobs.isEmpty()) {
            ArenaCustomWave cfg = a.settings.customWaves.get(wave);
            spawnCustomWave(level, arenas, a, player, wave, cfg);
            // In a custom wave 100, currentWave stays at 100 and only the phase advances, just as
            // in generated waves.
            if (wave == 100) a.phase100++;
            else a.currentWave++;
            return;
        }

        // Normal waves spawn the generated mobs first, then the milestone extras, and then advance
        // currentWave.
        if (wave != 100) {
            int mobs = waveMobCount(a, wave);
            for (int i = 0; i < mobs; i++) spawnMob(level, arenas, a, player, wave, i);
            spawnEvent(level, arenas, a, player, wave);
            a.currentWave++;
            return;
        }

        // The phase is increased before use, so the first wave-100 spawn is phase 1 for both the
        // mob count and the bosses.
        a.phase100++;
        int mobs = Math.min(130, Math.max(95, F3VSCommonConfig.wave100MobCount(a.phase100)));
        for (int i = 0; i < mobs; i++) spawnMob(level, arenas, a, player, wave, i);
        spawnNightmareBosses(level, arenas, a, player);
    }

    /**
     * Ids that are not registered are skipped, and entity types that are not Mob are created but
     * never added to the world. A count below 1 still spawns one mob. Each entry's health, damage
     * and speed are passed to add, which raises each to at least 0.1.
     */
    private static void spawnCustomWave(ServerLevel level, ArenaManager arenas, ArenaState a, Player player, int wave, ArenaCustomWave cfg) {
        for (ArenaCustomWave.MobEntry me : cfg.mobs) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(me.id));
            if (type == null) continue;
            for (int i = 0; i < Math.max(1, me.count); i++) {
                Entity e = type.m_20615_(level);
                if (e instanceof Mob mob) add(level, arenas, mob, a, player, wave, me.boss, me.kind == null ? "custom" : me.kind, me.health, me.damage, me.speed, me.name);
            }
        }
    }

    /**
     * Milestone extras stack and are scaled as if on a later wave. For example, wave 50 adds the
     * Iron Brute boss at level 62 and 8 + 4 = 12 skeletons, and wave 90 adds 6 + 4 = 10 creepers
     * and 4 piglin brutes.
     */
    private static void spawnEvent(ServerLevel level, ArenaManager arenas, ArenaState a, Player player, int wave) {
        if (wave % 50 == 0) spawnById(level, arenas, a, player, "minecraft:zombie", wave + 12, true, "brute", 1.0, "Iron Brute Zombie");
        if (wave % 15 == 0) for (int i = 0; i < 6 + wave / 20; i++) spawnById(level, arenas, a, player, "minecraft:creeper", wave + 6, false, "creeper", 1.0, "");
        if (wave % 25 == 0) for (int i = 0; i < 8 + wave / 12; i++) spawnById(level, arenas, a, player, "minecraft:skeleton", wave + 6, false, "skeleton", 1.0, "");
        if (wave >= 80 && wave % 10 == 0) for (int i = 0; i < 4; i++) spawnById(level, arenas, a, player, "minecraft:piglin_brute", wave + 8, false, "elite_brute", 1.0, "");
    }

    /**
     * Withers and wardens are capped at two each per phase whatever the config returns. Ravagers
     * go 2, 3, 4 and then 5 from phase 4 onward. Brutes and evokers grow with the phase, so phase
     * 5 gives 26 brutes and 13 evokers. Every mob here is a boss, so each pays coinsPerBoss and is
     * tracked in bossMobs.
     */
    private static void spawnNightmareBosses(ServerLevel level, ArenaManager arenas, ArenaState a, Player player) {
        int phase = a.phase100;
        for (int i = 0; i < Math.min(2, F3VSCommonConfig.wave100Withers(phase)); i++) spawnById(level, arenas, a, player, "minecraft:wither", 100, true, "nightmare_wither", 1.0, "Nightmare Wither");
        for (int i = 0; i < Math.min(2, F3VSCommonConfig.wave100Wardens(phase)); i++) spawnById(level, arenas, a, player, "minecraft:warden", 100, true, "nightmare_warden", 1.0, "Nightmare Warden");
        int ravagers = switch (phase) { case 1 -> 2; case 2 -> 3; case 3 -> 4; default -> 5; };
        for (int i = 0; i < ravagers; i++) spawnById(level, arenas, a, player, "minecraft:ravager", 100, true, "nightmare_ravager", 1.0, "Nightmare Ravager");
        for (int i = 0; i < 6 + phase * 4; i++) spawnById(level, arenas, a, player, "minecraft:piglin_brute", 100, true, "nightmare_brute", 1.0, "");
        for (int i = 0; i < 3 + phase * 2; i++) spawnById(level, arenas, a, player, "minecraft:evoker", 100, true, "nightmare_evoker", 1.0, "");
    }

    private static void spawnMob(ServerLevel level, ArenaManager arenas, ArenaState a, Player player, int wave, int index) {
        String type = choosePresetMob(a.settings.enemyPreset, wave, index);
        spawnById(level, arenas, a, player, type, wave, false, "normal", 1.0, "");
    }

    /**
     * The mob index cycles through the chosen pool, so a wave holds an even rotation of its types;
     * for example, mixed at wave 10 with index 5 gives 5 mod 4 = 1, a skeleton. Any unlisted
     * preset uses the mixed pool, which grows at waves 35 and 85.
     */
    private static String choosePresetMob(String preset, int wave, int index) {
        String[] undead = { "minecraft:zombie", "minecraft:skeleton", "minecraft:husk", "minecraft:drowned", "minecraft:spider" };
        String[] nether = { "minecraft:zombified_piglin", "minecraft:wither_skeleton", "minecraft:blaze", "minecraft:magma_cube", "minecraft:piglin_brute" };
        String[] illagers = { "minecraft:pillager", "minecraft:vindicator", "minecraft:evoker", "minecraft:ravager" };
        String[] spiders = { "minecraft:spider", "minecraft:cave_spider", "minecraft:silverfish" };
        String[] boss = { "minecraft:ravager", "minecraft:evoker", "minecraft:piglin_brute", "minecraft:wither_skeleton" };
        String[] mixed = wave >= 85 ? new String[]{"minecraft:zombie","minecraft:skeleton","minecraft:spider","minecraft:creeper","minecraft:husk","minecraft:pillager","minecraft:wither_skeleton","minecraft:enderman","minecraft:piglin_brute"} :
                (wave >= 35 ? new String[]{"minecraft:zombie","minecraft:skeleton","minecraft:spider","minecraft:creeper","minecraft:husk","minecraft:pillager"} : new String[]{"minecraft:zombie","minecraft:skeleton","minecraft:spider","minecraft:creeper"});
        String[] pool;
        switch (preset) {
            case "undead" -> pool = undead;
            case "nether" -> pool = nether;
            case "illagers" -> pool = illagers;
            case "spiders" -> pool = spiders;
            case "boss_rush" -> pool = boss;
            default -> pool = mixed;
        }
        return pool[Math.floorMod(index, pool.length)];
    }

    /**
     * The same scale is applied to both health and damage, while speed is left at 1.0.
     */
    private static void spawnById(ServerLevel level, ArenaManager arenas, ArenaState a, Player player, String id, int wave, boolean boss, String kind, double scale, String name) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
        if (type == null) return;
        Entity e = type.m_20615_(level);
        if (e instanceof Mob mob) add(level, arenas, mob, a, player, wave, boss, kind, scale, scale, 1.0, name);
    }

    /**
     * The mob is placed, its attributes are rewritten, then it is named, given effects and tagged,
     * and only after that is it added to the world and tracked; the counters change only on that
     * final path.
     */
    private static void add(ServerLevel level, ArenaManager arenas, Mob mob, ArenaState a, Player player, int wave, boolean boss, String kind, double hpMul, double dmgMul, double speedMul, String name) {
        if (mob == null) return;
        BlockPos pos = randomSpawn(level, a);
        arenas.portalBurst(pos);
        // Each mob faces a random yaw between 0 and 360.
        mob.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0f);

        int phase = Math.max(1, a.phase100);
        double hMul = healthMultiplier(a, wave, boss, phase) * Math.max(0.1, hpMul);
        double dMul = damageMultiplier(a, wave, boss, phase) * Math.max(0.1, dmgMul);
        double sMul = speedMultiplier(a, wave, boss, phase) * Math.max(0.1, speedMul);

        // Health is the mob's m_21233_ value times the multiplier, for example 20 × 2.45 ≈ 49 at
        // wave 20. At wave 100 it is capped per boss type, and other mobs are capped at 220.
        // m_21153_ then receives the new m_21233_ value.
        if (mob.m_21051_(Attributes.f_22276_) != null) {
            double finalHp = Math.max(1.0, mob.m_21233_() * hMul);
            if (wave >= 100 && boss) {
                String eid = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(mob.m_6095_()));
                if ("minecraft:wither".equals(eid)) finalHp = Math.min(finalHp, 2600.0);
                else if ("minecraft:warden".equals(eid)) finalHp = Math.min(finalHp, 2400.0);
                else if ("minecraft:ravager".equals(eid)) finalHp = Math.min(finalHp, 850.0);
                else finalHp = Math.min(finalHp, 360.0);
            } else if (wave >= 100) {
                finalHp = Math.min(finalHp, boss ? 1200.0 : 220.0);
            }
            mob.m_21051_(Attributes.f_22276_).m_22100_(finalHp);
            mob.m_21153_(mob.m_21233_());
        }
        // Damage never goes below 3.0, even for weak mobs; at wave 100 it is capped at 30 for
        // bosses and 16 for everyone else.
        if (mob.m_21051_(Attributes.f_22281_) != null) {
            double finalDmg = Math.max(3.0, mob.m_21133_(Attributes.f_22281_) * dMul);
            if (wave >= 100 && boss) finalDmg = Math.min(finalDmg, 30.0);
            else if (wave >= 100) finalDmg = Math.min(finalDmg, 16.0);
            mob.m_21051_(Attributes.f_22281_).m_22100_(finalDmg);
        }
        // Speed is capped at 0.40, however large the multipliers are.
        if (mob.m_21051_(Attributes.f_22279_) != null) {
            mob.m_21051_(Attributes.f_22279_).m_22100_(Math.min(0.40, mob.m_21133_(Attributes.f_22279_) * sMul));
        }

        // Blank or null names leave the mob unnamed, and m_20340_ is called only for named mobs.
        if (name != null && !name.isBlank()) {
            mob.m_6593_(Component.m_237113_(name));
            mob.m_20340_(true);
        }
        // Each effect lasts 999 seconds (19,980 ticks), with amplifier 1 on the first two for
        // bosses.
        if (wave >= 100 || boss) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 999 * 20, boss ? 1 : 0));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 999 * 20, boss ? 1 : 0));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 999 * 20, 0));
            if (boss) mob.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 999 * 20, 0));
        }

        // The boss coin reward is paid when the boss spawns, not when it dies.
        if (boss) {
            mob.getPersistentData().m_128359_("F3VS_BOSS_KIND", kind == null ? "custom" : kind);
            a.arenaCoins += Math.max(0, a.settings.coinsPerBoss);
        }
        // Pillagers always get the same main-hand item.
        if (mob instanceof Pillager pillager) pillager.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42717_));
        mob.getPersistentData().m_128379_(ARENA_MOB_TAG, true);
        // The player is set as the target before the mob enters the world; tracking the UUID comes
        // last, so a mob counts for the wave only once it has been added.
        mob.m_6710_(player);
        mob.m_21530_();
        level.m_7967_(mob);
        a.mobs.add(mob.m_20148_());
        a.runMobsSpawned++;
        if (boss) {
            a.bossMobs.add(mob.m_20148_());
            a.runBossesSpawned++;
        }
    }

    /**
     * Every block in the box is scanned, and the position above each of the two marker kinds is
     * returned. randomSpawn calls this once per mob, so the cost grows with box volume times the
     * mob count.
     */
    private static List<BlockPos> markerPositions(ServerLevel level, ArenaState a) {
        List<BlockPos> list = new ArrayList<>();
        if (a.box == null) return list;
        for (BlockPos p : BlockPos.m_121940_(a.box.min, a.box.max)) {
            BlockState state = level.m_8055_(p);
            if (state.m_60713_(ModBlocks.SPAWN_MARKER.get()) || state.m_60713_(ModBlocks.EDIT_SPAWN_MARKER.get())) list.add(p.m_7494_());
        }
        return list;
    }

    /**
     * With markers present, one is picked uniformly. Otherwise up to 80 random columns are tried
     * inside a 2-block inset, which is dropped on an axis where the box is too narrow (for example
     * min 0 and max 3 gives 2 > 1). In each column the lowest y whose block below fails m_60795_,
     * while it and the block above pass it, is used. If nothing fits, the spot above the core is
     * used.
     */
    private static BlockPos randomSpawn(ServerLevel level, ArenaState a) {
        List<BlockPos> markers = markerPositions(level, a);
        if (!markers.isEmpty()) return markers.get(level.f_46441_.m_188503_(markers.size()));
        int minX = a.box.min.m_123341_() + 2;
        int maxX = a.box.max.m_123341_() - 2;
        int minZ = a.box.min.m_123343_() + 2;
        int maxZ = a.box.max.m_123343_() - 2;
        if (minX > maxX) { minX = a.box.min.m_123341_(); maxX = a.box.max.m_123341_(); }
        if (minZ > maxZ) { minZ = a.box.min.m_123343_(); maxZ = a.box.max.m_123343_(); }
        for (int i = 0; i < 80; i++) {
            int x = minX + level.f_46441_.m_188503_(Math.max(1, maxX - minX + 1));
            int z = minZ + level.f_46441_.m_188503_(Math.max(1, maxZ - minZ + 1));
            for (int y = a.box.min.m_123342_(); y <= a.box.max.m_123342_(); y++) {
                BlockPos p = new BlockPos(x, y, z);
                if (!level.m_8055_(p.m_7495_()).m_60795_() && level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_()) return p;
            }
        }
        return a.corePos.m_7494_();
    }

    /**
     * The whole floor area is looped over, but only edge columns emit a particle, one each, at
     * floor height plus 1.1.
     */
    private static void showBoundary(ServerLevel level, ArenaState a) {
        if (a.box == null) return;
        for (int x = a.box.min.m_123341_(); x <= a.box.max.m_123341_(); x++) {
            for (int z = a.box.min.m_123343_(); z <= a.box.max.m_123343_(); z++) {
                if (x == a.box.min.m_123341_() || x == a.box.max.m_123341_() || z == a.box.min.m_123343_() || z == a.box.max.m_123343_()) {
                    level.m_8767_(ParticleTypes.f_123810_, x + 0.5, a.box.min.m_123342_() + 1.1, z + 0.5, 1, 0.0, 0.05, 0.0, 0.01);
                }
            }
        }
    }

    /**
     * Clearing pendingSpawnTicks and pendingWave first stops tick from spawning the pending wave
     * afterwards.
     */
    public static void clearMobs(ServerLevel level, ArenaState a) {
        a.pendingSpawnTicks = 0;
        a.pendingWave = 0;

        // The loop runs over a copy of the id set; removing the entities does not go through
        // cleanupDead, so no kills or boss kills are counted here.
        for (UUID id : new HashSet<>(a.mobs)) {
            Entity e = level.m_8791_(id);
            if (e != null) e.m_146870_();
        }

        // Also remove tagged arena mobs left inside the arena box.
        if (a.box != null) {
            // The max corner is pushed out by one so the box covers the full volume of the
            // inclusive max blocks; players are excluded even if they carry the tag.
            AABB area = new AABB(a.box.min, a.box.max.m_7918_(1, 1, 1));
            List<Entity> leftovers = level.m_6443_(Entity.class, area, e -> !(e instanceof Player) && e.getPersistentData().m_128471_(ARENA_MOB_TAG));
            for (Entity e : leftovers) e.m_146870_();
        }

        a.mobs.clear();
        a.bossMobs.clear();
    }
}
