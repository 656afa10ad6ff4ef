/*
 * Applies the same arena bookkeeping to zombified piglins as the vex cleanup does to vexes. A
 * piglin that joins a server level inside an active arena box is flagged and added to arena.mobs.
 * Every 10 game ticks, piglins inside active boxes are flagged and registered again, and flagged
 * piglins within 24 blocks of inactive arenas are discarded. The persistent flags are the shared
 * state linking spawn-time tagging to later removal.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class ArenaZombiePiglinCleanupEvents {
    /**
     * Piglin-specific flag. It is set alongside the shared F3VS_ARENA_MOB flag, and either one
     * marks a piglin for discard.
     */
    private static final String TAG = "F3VS_ARENA_ZOMBIE_PIGLIN";

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void join(EntityJoinLevelEvent event) {
        // The check uses the piglin's block position at join time, so a piglin spawning just
        // outside the box is not registered until a tick scan finds it inside.
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getEntity() instanceof ZombifiedPiglin piglin)) return;
        ArenaState arena = insideActiveArena(level, piglin.blockPosition());
        if (arena == null) return;
        piglin.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
        piglin.getPersistentData().putBoolean(TAG, true);
        arena.mobs.add(piglin.getUUID());
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        // Runs only at END phase and only on game times divisible by 10, which limits the entity
        // box queries.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level) || level.getGameTime() % 10L != 0L) return;
        for (ArenaState arena : ArenaManager.get(level).all()) {
            if (arena.box == null) continue;
            if (arena.active) {
                // The max corner is offset by 1 so the last block row is inside the query AABB.
                AABB inside = new AABB(arena.box.min, arena.box.max.offset(1, 1, 1));
                for (ZombifiedPiglin piglin : level.getEntitiesOfClass(ZombifiedPiglin.class, inside)) {
                    piglin.getPersistentData().putBoolean("F3VS_ARENA_MOB", true);
                    piglin.getPersistentData().putBoolean(TAG, true);
                    arena.mobs.add(piglin.getUUID());
                }
                continue;
            }
            // Only flagged piglins near inactive arenas are removed, so untagged ones spawning
            // naturally nearby survive.
            AABB around = box(arena, 24);
            for (ZombifiedPiglin piglin : level.getEntitiesOfClass(ZombifiedPiglin.class, around)) {
                boolean tagged = piglin.getPersistentData().getBoolean("F3VS_ARENA_MOB") || piglin.getPersistentData().getBoolean(TAG);
                if (tagged) piglin.discard();
            }
        }
    }

    static ArenaState insideActiveArena(ServerLevel level, BlockPos pos) {
        for (ArenaState arena : ArenaManager.get(level).all()) {
            // The first active arena containing pos wins when boxes overlap.
            if (arena.active && arena.box != null && arena.box.contains(pos)) return arena;
        }
        return null;
    }

    /**
     * Pads the arena box by margin blocks per side, with max + margin + 1 so the far block is
     * covered: margin 24 on a 0..10 axis spans -24 to 35.
     */
    static AABB box(ArenaState arena, int margin) {
        return new AABB(arena.box.min.offset(-margin, -margin, -margin), arena.box.max.offset(margin + 1, margin + 1, margin + 1));
    }
}
