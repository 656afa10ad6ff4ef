/*
 * Keeps vexes tied to arenas. While an arena is active, vexes that spawn in it or are found in its
 * box are flagged in persistent data and added to arena.mobs. Once the arena is inactive, flagged
 * vexes within 24 blocks of its box are discarded. join handles spawns as they happen, and tick
 * rescans every 10 game ticks, so a vex missed at spawn is still caught.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class ArenaVexCleanupEvents {
    /**
     * Vex-specific persistent flag. It is set together with the shared F3VS_ARENA_MOB flag, and
     * either one marks the vex for cleanup.
     */
    private static final String VEX_TAG = "F3VS_ARENA_VEX";

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent event) {
        // Only server-level vexes are considered. A vex outside every active arena box keeps no
        // flag and is never discarded by this class.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof Vex vex)) return;
        ArenaState arena = insideActiveArena(level, vex);
        if (arena == null) return;
        vex.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
        vex.getPersistentData().putBoolean(VEX_TAG, true);
        arena.mobs.add(vex.getUUID());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs at END phase when game time is a multiple of 10: time 120 runs, 125 is skipped.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || level.getGameTime() % 10L != 0L) return;
        for (ArenaState arena : ArenaManager.get(level).all()) {
            if (arena.box == null) continue;
            if (arena.active) {
                // The max corner is offset by 1 so the AABB covers the whole last block of the
                // box.
                AABB inside = new AABB(arena.box.min, arena.box.max.offset(1, 1, 1));
                for (Vex vex : level.getEntitiesOfClass(Vex.class, inside)) {
                    vex.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
                    vex.getPersistentData().putBoolean(VEX_TAG, true);
                    arena.mobs.add(vex.getUUID());
                }
                continue;
            }
            // For inactive arenas, unflagged vexes nearby are left alone.
            AABB around = box(arena, 24);
            for (Vex vex : level.getEntitiesOfClass(Vex.class, around)) {
                boolean tagged = vex.getPersistentData().getBoolean("F3VS_ARENA_MOB") || vex.getPersistentData().getBoolean(VEX_TAG);
                if (tagged) vex.discard();
            }
        }
    }

    static ArenaState insideActiveArena(ServerLevel level, Vex vex) {
        for (ArenaState arena : ArenaManager.get(level).all()) {
            // Returns the first active arena whose box contains the vex's block position;
            // overlapping arenas resolve by iteration order.
            if (arena.active && arena.box != null && arena.box.contains(vex.blockPosition())) return arena;
        }
        return null;
    }

    /**
     * Expands the box by margin on every side, plus 1 on the max side for the full block: min
     * (0,64,0), max (10,70,10) and margin 24 give (-24,40,-24) to (35,95,35).
     */
    static AABB box(ArenaState arena, int margin) {
        return new AABB(arena.box.min.offset(-margin, -margin, -margin), arena.box.max.offset(margin + 1, margin + 1, margin + 1));
    }
}
