/*
 * Spares blocks in and near arenas from explosions caused by non-player mobs. For each affected
 * block it scans every arena from ArenaManager and drops the block if that arena's core position
 * still holds ARENA_CORE and the block lies within the box widened by 2 on each axis. Unlike
 * ArenaEvents.onExplosion, it ignores whether the arena is active and its allowExplosions setting,
 * and it leaves affected entities alone.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArenaMobExplosionGriefProtectionEvents {

    private static boolean coreStillExists(ServerLevel level, ArenaState arena) {
        return arena != null
                && arena.corePos != null
                && level.m_8055_(arena.corePos).m_60713_(ModBlocks.ARENA_CORE.get());
    }

    /**
     * Inclusive bounds widened by 2, so a box from y 60 to 70 covers y 58 through 72.
     */
    private static boolean containsExpanded(ArenaState arena, BlockPos pos) {
        if (arena == null || arena.box == null) return false;

        return pos.m_123341_() >= arena.box.min.m_123341_() - 2 && pos.m_123341_() <= arena.box.max.m_123341_() + 2
                && pos.m_123342_() >= arena.box.min.m_123342_() - 2 && pos.m_123342_() <= arena.box.max.m_123342_() + 2
                && pos.m_123343_() >= arena.box.min.m_123343_() - 2 && pos.m_123343_() <= arena.box.max.m_123343_() + 2;
    }

    private static boolean inExistingArena(ServerLevel level, BlockPos pos) {
        ArenaManager manager = ArenaManager.get(level);

        for (ArenaState arena : manager.all()) {
            if (!coreStillExists(level, arena)) continue;
            if (!containsExpanded(arena, pos)) continue;

            return true;
        }

        return false;
    }

    /**
     * A null argument fails every instanceof test, so an explosion with neither entity is not
     * handled. A Player on either side excludes the explosion even when the other side is a Mob.
     */
    private static boolean isMobCausedExplosion(Entity direct, Entity indirect) {
        // Player-caused explosions are left to the normal protection rules.
        if (direct instanceof Player || indirect instanceof Player) return false;

        // Only handle non-player mob-caused explosions here.
        return direct instanceof Mob || direct instanceof Enemy
                || indirect instanceof Mob || indirect instanceof Enemy;
    }

    /**
     * Runs first and also on cancelled events, so the block list is filtered before other handlers
     * read it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onMobExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        Entity direct = event.getExplosion().m_253049_();
        Entity indirect = event.getExplosion().m_252906_();

        if (!isMobCausedExplosion(direct, indirect)) return;

        // Keep entity targeting as normal, but remove block destruction
        // anywhere inside OR near an arena.
        event.getAffectedBlocks().removeIf(pos -> inExistingArena(level, pos));
    }
}
