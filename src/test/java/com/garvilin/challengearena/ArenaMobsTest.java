/*
 * Spawns mobs in and around a running arena and checks how the arena adopts and controls them. A
 * mob that joins inside the arena is added to its mob set, tagged F3VS_ARENA_MOB and held on the
 * runner, and arena mobs can only hurt the runner. XP and item drops depend on where a tracked or
 * wild mob dies, and loose items near a death are cleared only for a few ticks. Tagged vex and
 * zombified piglin leftovers are removed on a 10-tick cadence, pillagers get a crossbow and follow
 * range, and wave 100 evoker bosses cast every 80 ticks.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.Test;

class ArenaMobsTest extends GameTestBase {
    private <T extends Mob> T spawn(EntityType<T> type, double x, double z) {
        T m = type.create(level);
        m.setPos(x, 65, z);
        // Adding the mob through addFreshEntity lets the arena's join handling see it, which every
        // test here relies on.
        level.addFreshEntity(m);
        return m;
    }

    private ArenaState arena() {
        return ArenaManager.get(level).getArena(CORE);
    }

    private static boolean tagged(Mob m) {
        return m.getPersistentData().getBoolean("F3VS_ARENA_MOB");
    }

    private List<ItemEntity> items(double x, double z) {
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(x - 2, 60, z - 2, x + 2, 70, z + 2), e -> !e.isRemoved());
    }

    @Test
    void joiningMobIsTrackedTaggedAndKeptOnRunner() {
        ServerPlayer p = setUpArena("Runner");
        startRun(p);
        ServerPlayer q = player("Other", 0.5, 65, 12.5);
        Mob z = spawn(EntityType.ZOMBIE, 3.5, 3.5);
        assertTrue(arena().mobs.contains(z.getUUID()));
        assertTrue(tagged(z));
        assertEquals(p, z.getTarget());
        // Retargeting a tracked mob is undone at once, so it stays on the runner; the untagged mob
        // at z 20.5 keeps whatever target it is given.
        z.setTarget(q);
        assertEquals(p, z.getTarget());
        Mob out = spawn(EntityType.ZOMBIE, 0.5, 20.5);
        assertFalse(tagged(out));
        out.setTarget(q);
        assertEquals(q, out.getTarget());
    }

    @Test
    void trackedMobsHurtOnlyTheRunner() {
        ServerPlayer p = setUpArena("Runner");
        startRun(p);
        ServerPlayer q = player("Other", 2.5, 65, 2.5);
        Mob a = spawn(EntityType.ZOMBIE, 3.5, 3.5);
        Mob b = spawn(EntityType.SKELETON, -3.5, 3.5);
        float hb = b.getHealth(), hq = q.getHealth(), hp = p.getHealth();
        // Damage from one arena mob to another arena mob or to a bystander is dropped, so only the
        // runner loses the 4 points.
        b.hurt(level.damageSources().mobAttack(a), 4);
        q.hurt(level.damageSources().mobAttack(a), 4);
        p.hurt(level.damageSources().mobAttack(a), 4);
        assertEquals(hb, b.getHealth());
        assertEquals(hq, q.getHealth());
        assertEquals(hp - 4, p.getHealth());
        b.hurt(level.damageSources().playerAttack(p), 4);
        assertEquals(hb - 4, b.getHealth());
    }

    @Test
    void arenaMobDropsFollowRulesAndDeathItemsAreCleared() {
        List<Integer> xp = new ArrayList<>();
        // LOWEST priority with cancelled events received records the XP that is left after every
        // other handler has run, in death order.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingExperienceDropEvent.class,
                e -> xp.add(e.getDroppedExperience()));
        ServerPlayer p = setUpArena("Runner");
        // Uses the core and clicks menu slots 0 and 16 before the run starts; the XP and item
        // counts below are recorded under that setup.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        p.containerMenu.m_150399_(0, 0, ClickType.PICKUP, p);
        p.containerMenu.m_150399_(16, 0, ClickType.PICKUP, p);
        startRun(p);
        p.setPos(6.5, 65, 6.5);
        Mob in = spawn(EntityType.ZOMBIE, 6.5, 6.5);
        in.hurt(level.damageSources().playerAttack(p), 100);
        Mob near = spawn(EntityType.ZOMBIE, 7.5, 0.5);
        near.hurt(level.damageSources().playerAttack(p), 100);
        Mob strayed = spawn(EntityType.ZOMBIE, 3.5, 3.5);
        strayed.setPos(40.5, 65, 0.5);
        strayed.hurt(level.damageSources().playerAttack(p), 100);
        Mob wild = spawn(EntityType.ZOMBIE, 60.5, 0.5);
        wild.hurt(level.damageSources().playerAttack(p), 100);
        // Kills inside the arena and near its edge give 5 XP and no items; the tracked mob moved
        // out to x 40.5 gives 0 XP; the untagged mob at x 60.5 keeps both its XP and its one item.
        assertEquals(List.of(5, 5, 0, 5), xp);
        assertEquals(0, items(6.5, 6.5).size());
        assertEquals(0, items(7.5, 0.5).size());
        assertEquals(0, items(40.5, 0.5).size());
        assertEquals(1, items(60.5, 0.5).size());
        ticks(3);
        level.addFreshEntity(new ItemEntity(level, 6.5, 65.5, 6.5, new ItemStack(Items.f_42583_)));
        // Three ticks after the deaths a world-spawned item near the kill spot is removed, while
        // the player's own drop stays and carries F3VS_PLAYER_DROPPED_ITEM.
        p.drop(new ItemStack(Items.f_42583_), false);
        List<ItemEntity> left = items(6.5, 6.5);
        assertEquals(1, left.size());
        assertTrue(left.get(0).getPersistentData().getBoolean("F3VS_PLAYER_DROPPED_ITEM"));
        ticks(6);
        // Nine ticks after the deaths items are no longer cleared, so this one stays beside the
        // player's drop, for 2 in all.
        level.addFreshEntity(new ItemEntity(level, 6.5, 65.5, 6.5, new ItemStack(Items.f_42583_)));
        assertEquals(2, items(6.5, 6.5).size());
    }

    @Test
    void vexesAndPiglinsAreTrackedThenTaggedLeftoversRemoved() {
        ServerPlayer p = setUpArena("Runner");
        Vex early = spawn(EntityType.VEX, 2.5, 2.5);
        // The vex spawned before the run starts is picked up within the next 10 ticks along with
        // the piglin that spawns during the run.
        startRun(p);
        Mob pig = spawn(EntityType.ZOMBIFIED_PIGLIN, -2.5, 2.5);
        ticks(10);
        assertTrue(arena().mobs.contains(early.getUUID()));
        assertTrue(early.getPersistentData().getBoolean("F3VS_ARENA_VEX"));
        assertTrue(pig.getPersistentData().getBoolean("F3VS_ARENA_ZOMBIE_PIGLIN"));
        p.setPermissionLevel(2);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena stop");
        while (level.getGameTime() % 10 != 0) ticks(1);
        // Tagged leftovers (as after a reload), an untagged vex and one 34 blocks out.
        Vex v = spawn(EntityType.VEX, 20.5, 0.5);
        // The loop above lines the game time up on a multiple of 10, so the cleanup runs on the
        // tenth tick from here and not earlier.
        v.getPersistentData().putBoolean("F3VS_ARENA_VEX", true);
        Mob zp = spawn(EntityType.ZOMBIFIED_PIGLIN, 0.5, -25.5);
        zp.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
        Vex far = spawn(EntityType.VEX, 40.5, 0.5);
        far.getPersistentData().putBoolean("F3VS_ARENA_VEX", true);
        Vex plain = spawn(EntityType.VEX, 10.5, 0.5);
        ticks(9);
        assertTrue(v.isAlive());
        ticks(1);
        // Only leftovers that are tagged and close enough go; the far vex at x 40.5 and the
        // untagged vex stay alive.
        assertFalse(v.isAlive());
        assertFalse(zp.isAlive());
        assertTrue(far.isAlive());
        assertTrue(plain.isAlive());
    }

    @Test
    void pillagerInRunningArenaGetsCrossbowRangeAndRunner() {
        ServerPlayer p = setUpArena("Runner");
        startRun(p);
        Mob pl = spawn(EntityType.PILLAGER, 3.5, 3.5);
        // One tick is enough for a pillager to be given a crossbow, a follow range of 48 and the
        // runner as target.
        ticks(1);
        assertTrue(pl.getMainHandItem().is(Items.CROSSBOW));
        assertEquals(48.0, pl.getAttribute(Attributes.FOLLOW_RANGE).getValue());
        assertEquals(p, pl.getTarget());
    }

    @Test
    void wave100BossesCastTheirAbilitiesEvery80Ticks() {
        ServerPlayer p = setUpArena("Runner");
        p.setPermissionLevel(2);
        startRun(p);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena setwave 100");
        int t = 0;
        while (arenaMobs().isEmpty() && t++ < 200) ticks(1);
        long evokers = arenaMobs().stream().filter(m -> m.getPersistentData().getString("F3VS_BOSS_KIND").equals("nightmare_evoker")).count();
        assertTrue(evokers > 0);
        assertEquals(0, level.getEntitiesOfClass(Vex.class, new AABB(-20, 0, -20, 20, 256, 20)).size());
        // The cast lands on exactly the 80th tick: slowness, darkness and weakness on the runner,
        // two vexes for each evoker, and an upward push.
        ticks(79);
        assertFalse(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        ticks(1);
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        assertTrue(p.hasEffect(MobEffects.DARKNESS));
        assertTrue(p.hasEffect(MobEffects.WEAKNESS));
        assertEquals(2 * evokers, level.getEntitiesOfClass(Vex.class, new AABB(-20, 0, -20, 20, 256, 20)).size());
        assertTrue(p.getDeltaMovement().y > 0);
    }
}
