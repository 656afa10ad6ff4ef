/*
 * Clears the loot of non-player mobs that die inside an active arena whose core block still
 * stands, or within 2 blocks of its box. It also removes item entities that appear close to such a
 * death shortly afterwards. Both the death handler and the drops handler record each death as a
 * DropWindow in the static RECENT_MOB_DEATHS deque, which is shared by all levels. onItemJoin
 * matches each new item against that deque by dimension, age and distance, and skips items that
 * onPlayerToss flagged with PLAYER_DROPPED_TAG.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.Iterator;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ArenaCleanMobDropsKeepPlayerItemsEvents {

    private static final String PLAYER_DROPPED_TAG = "F3VS_PLAYER_DROPPED_ITEM";

    /**
     * An item matches a death only if it joins at most 8 ticks later: for a death at game time
     * 1000, an item at 1008 still matches and one at 1009 does not.
     */
    private static final int DROP_WINDOW_TICKS = 8;
    /**
     * Compared against squared distance: an item 1 east and 1 up (1 + 1 = 2) matches, while one
     * 1.2 east and 1 up (1.44 + 1 = 2.44) does not.
     */
    private static final double DROP_RADIUS_SQR = 2.25D; // 1.5 block radius

    private static final ArrayDeque<DropWindow> RECENT_MOB_DEATHS = new ArrayDeque<>();

    private record DropWindow(ResourceKey<Level> dimension, Vec3 pos, long gameTime) {
    }

    private static boolean coreStillExists(ServerLevel level, ArenaState arena) {
        return arena != null
                && arena.corePos != null
                && level.m_8055_(arena.corePos).m_60713_(ModBlocks.ARENA_CORE.get());
    }

    /**
     * Bounds are inclusive and widened by 2 on every axis, so a box spanning x 10 to 20 accepts x
     * 8 through 22.
     */
    private static boolean insideExpanded(ArenaState arena, BlockPos pos) {
        if (arena == null || arena.box == null) return false;

        return pos.m_123341_() >= arena.box.min.m_123341_() - 2 && pos.m_123341_() <= arena.box.max.m_123341_() + 2
                && pos.m_123342_() >= arena.box.min.m_123342_() - 2 && pos.m_123342_() <= arena.box.max.m_123342_() + 2
                && pos.m_123343_() >= arena.box.min.m_123343_() - 2 && pos.m_123343_() <= arena.box.max.m_123343_() + 2;
    }

    /**
     * Returns the first arena from all() that still has its core, is active and covers pos, or
     * null if none does.
     */
    private static ArenaState activeArenaAt(ServerLevel level, BlockPos pos) {
        for (ArenaState arena : ArenaManager.get(level).all()) {
            if (!coreStillExists(level, arena)) continue;
            if (!arena.active) continue;
            if (!insideExpanded(arena, pos)) continue;
            return arena;
        }

        return null;
    }

    private static boolean isArenaMobDropSource(LivingEntity entity, ServerLevel level) {
        if (entity instanceof Player) return false;
        if (!(entity instanceof Mob) && !(entity instanceof Enemy)) return false;

        return activeArenaAt(level, entity.m_20183_()) != null;
    }

    private static void rememberMobDeath(ServerLevel level, LivingEntity entity) {
        if (!isArenaMobDropSource(entity, level)) return;

        RECENT_MOB_DEATHS.addLast(new DropWindow(
                level.m_46472_(),
                entity.m_20182_(),
                level.m_46467_()
        ));

        trim(level.m_46467_());
    }

    /**
     * Pops from the front only and stops at the first entry that is still fresh, so it relies on
     * oldest-first order.
     */
    private static void trim(long now) {
        while (!RECENT_MOB_DEATHS.isEmpty()
                && now - RECENT_MOB_DEATHS.peekFirst().gameTime > DROP_WINDOW_TICKS) {
            RECENT_MOB_DEATHS.removeFirst();
        }
    }

    private static boolean isFromRecentMobDeath(ServerLevel level, ItemEntity item) {
        long now = level.m_46467_();
        trim(now);

        Vec3 itemPos = item.m_20182_();

        Iterator<DropWindow> iterator = RECENT_MOB_DEATHS.iterator();

        while (iterator.hasNext()) {
            DropWindow window = iterator.next();

            // Removes stale entries that sit behind a fresher head and so survived trim.
            if (now - window.gameTime > DROP_WINDOW_TICKS) {
                iterator.remove();
                continue;
            }

            if (!window.dimension.equals(level.m_46472_())) {
                continue;
            }

            if (itemPos.m_82557_(window.pos) <= DROP_RADIUS_SQR) {
                return true;
            }
        }

        return false;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerToss(ItemTossEvent event) {
        if (event.getEntity() == null) return;

        // onItemJoin skips items carrying this flag, so a player's own tossed items near a fresh
        // mob death are kept.
        event.getEntity().getPersistentData().m_128379_(PLAYER_DROPPED_TAG, true);
    }

    /**
     * Runs last, even on cancelled events, so it empties the list after other handlers have
     * changed it. Recording the death here as well only adds a duplicate window, which repeats the
     * same distance test.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;

        if (!isArenaMobDropSource(event.getEntity(), level)) return;

        rememberMobDeath(level, event.getEntity());

        event.getDrops().clear();
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel level)) return;

        rememberMobDeath(level, event.getEntity());
    }

    /**
     * Catches loot that reaches the level by some route other than the cleared drops list.
     * m_146870_ is called on the item and its join is cancelled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onItemJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof ItemEntity item)) return;

        if (item.getPersistentData().m_128471_(PLAYER_DROPPED_TAG)) return;

        ArenaState arena = activeArenaAt(level, item.m_20183_());
        if (arena == null) return;

        if (!isFromRecentMobDeath(level, item)) {
            return;
        }

        item.m_146870_();
        event.setCanceled(true);
    }
}
