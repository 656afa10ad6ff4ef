/*
 * Defines a boss monster that stores three arena tags in its persistent data, attacks players in
 * melee and teleports with lightning. Each m_8107_ call on a server level finds the arena at the
 * mob's position and keeps the mob aimed at the arena's player. When a timer has run out or the
 * mob counts as stuck, it may move the mob. near picks a spot around a player target and rnd picks
 * a random spot in the arena box; both accept only positions that safe approves, and bolt marks
 * the departure and arrival points.
 */
package com.garvilin.challengearena.entity;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class FallenChampionEntity extends Monster {

    /**
     * Both hold times read from m_46467_ and start at 0, so the first call is not held back by the
     * teleport delay.
     */
    long nextTp = 0L;
    long lastRetargetTime = 0L;

    public FallenChampionEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.getPersistentData().m_128379_("F3VS_ARENA_MOB", true);
        this.getPersistentData().m_128379_("F3VS_FALLEN_CHAMPION", true);
        this.getPersistentData().m_128359_("F3VS_BOSS_KIND", "fallen_champion");
        this.m_274367_(1.25f);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 400.0D)
                .m_22268_(Attributes.f_22281_, 16.0D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22279_, 0.40D)
                .m_22268_(Attributes.f_22277_, 64.0D)
                .m_22268_(Attributes.f_22278_, 0.85D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers mean higher priority, so the random stroll at 6 yields to melee chasing.
        // In the target selector, striking back at an attacker ranks ahead of picking the nearest
        // player.
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.55D, true));
        this.f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 1.05D));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!(this.m_9236_() instanceof ServerLevel level)) return;

        ArenaState arena = ArenaManager.get(level).arenaAt(this.m_20183_()).orElse(null);
        Player owner = arena == null || arena.playerId == null ? null : level.m_46003_(arena.playerId);
        long now = level.m_46467_();

        if (owner != null && owner.m_6084_()) {
            // Re-aims at the arena's player when there is no target, when the target fails
            // m_6084_, or when more than 20 time units have passed since the last forced retarget.
            // For example, with the last retarget at 1000, a call at 1021 triggers it but a call
            // at 1020 does not.
            if (this.m_5448_() == null || !this.m_5448_().m_6084_() || now - lastRetargetTime > 20L) {
                this.m_6710_(owner);
                lastRetargetTime = now;
            }
        }

        LivingEntity target = this.m_5448_();
        // Stuck means a target exists and either m_20280_ to it exceeds 100 or f_19862_ is set.
        // Being stuck bypasses the delay, so while it holds, every call reaches the chance roll
        // below.
        boolean stuck = target != null && (this.m_20280_(target) > 100D || this.f_19862_);
        if (now < nextTp && !stuck) return;

        // Teleport with lightning: near a player target, otherwise anywhere safe in the arena
        nextTp = now + 20L * (5 + level.f_46441_.m_188503_(5));
        if (arena == null || arena.box == null || level.f_46441_.m_188501_() >= 0.90F) return;

        BlockPos pos = target instanceof Player ? near(level, arena, target.m_20183_()) : rnd(level, arena);
        if (pos == null) return;

        bolt(level, this.m_20183_());
        this.m_6021_(pos.m_123341_() + .5D, pos.m_123342_(), pos.m_123343_() + .5D);
        bolt(level, pos);
        if (target != null) this.m_6710_(target);
    }

    static BlockPos near(ServerLevel level, ArenaState arena, BlockPos from) {
        // Makes up to 24 column tries around the player, scanning each column upward from the box
        // floor and taking the lowest spot that is inside the box and passes safe; if none
        // qualifies, it falls back to rnd.
        for (int i = 0; i < 24; i++) {
            // Each axis offset is 3 plus a draw, with its sign chosen separately; a spot outside
            // the arena box is skipped.
            int ox = level.f_46441_.m_188499_() ? 3 + level.f_46441_.m_188503_(4) : -3 - level.f_46441_.m_188503_(4);
            int oz = level.f_46441_.m_188499_() ? 3 + level.f_46441_.m_188503_(4) : -3 - level.f_46441_.m_188503_(4);
            for (int y = arena.box.min.m_123342_(); y <= arena.box.max.m_123342_(); y++) {
                BlockPos p = new BlockPos(from.m_123341_() + ox, y, from.m_123343_() + oz);
                if (arena.box.contains(p) && safe(level, p)) return p;
            }
        }
        return rnd(level, arena);
    }

    static BlockPos rnd(ServerLevel level, ArenaState arena) {
        // Keeps a 2-block margin from the box walls on x and z, and uses the full width when the
        // box is too narrow. For example, x from 10 to 13 gives 12 > 11, so the range reverts to
        // 10 to 13.
        int minX = arena.box.min.m_123341_() + 2;
        int maxX = arena.box.max.m_123341_() - 2;
        int minZ = arena.box.min.m_123343_() + 2;
        int maxZ = arena.box.max.m_123343_() - 2;
        if (minX > maxX) {
            minX = arena.box.min.m_123341_();
            maxX = arena.box.max.m_123341_();
        }
        if (minZ > maxZ) {
            minZ = arena.box.min.m_123343_();
            maxZ = arena.box.max.m_123343_();
        }
        for (int i = 0; i < 64; i++) {
            int x = minX + level.f_46441_.m_188503_(Math.max(1, maxX - minX + 1));
            int z = minZ + level.f_46441_.m_188503_(Math.max(1, maxZ - minZ + 1));
            for (int y = arena.box.min.m_123342_(); y <= arena.box.max.m_123342_(); y++) {
                BlockPos p = new BlockPos(x, y, z);
                if (safe(level, p)) return p;
            }
        }
        // After 64 failed columns, it returns the position from corePos.m_7494_() without testing
        // it with safe.
        return arena.corePos.m_7494_();
    }

    static boolean safe(ServerLevel level, BlockPos pos) {
        // A spot qualifies when the block below it fails m_60795_ and both the spot and the block
        // from m_7494_ pass it.
        return !level.m_8055_(pos.m_7495_()).m_60795_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_();
    }

    static void bolt(ServerLevel level, BlockPos pos) {
        LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
        if (bolt != null) {
            bolt.m_6027_(pos.m_123341_() + .5D, pos.m_123342_(), pos.m_123343_() + .5D);
            bolt.m_20874_(true);
            level.m_7967_(bolt);
        }
    }
}
