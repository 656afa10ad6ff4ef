/*
 * Every 100 server ticks, walks each player in each server level and asks every leaderboard block
 * near them to refresh. A single tick counter is shared by all levels, so they all refresh on the
 * same tick.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.block.ArenaLeaderboardBlock;
import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Automatically refreshes nearby arena leaderboards every 5 seconds.
 */
@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena")
public class LeaderboardAutoUpdateEvents {
    /**
     * Counts server ticks, not level ticks, so the interval does not depend on how many dimensions
     * are loaded.
     */
    private static int tickCounter = 0;
    private static final int UPDATE_INTERVAL_TICKS = 100; // 5 seconds at 20 tps.
    private static final int HORIZONTAL_RADIUS = 32;
    private static final int VERTICAL_RADIUS = 12;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        if (tickCounter < UPDATE_INTERVAL_TICKS) return;
        tickCounter = 0;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            for (ServerPlayer player : level.players()) {
                refreshLeaderboardsNearPlayer(level, player.blockPosition());
            }
        }
    }

    private static void refreshLeaderboardsNearPlayer(ServerLevel level, BlockPos center) {
        BlockPos min = center.offset(-HORIZONTAL_RADIUS, -VERTICAL_RADIUS, -HORIZONTAL_RADIUS);
        BlockPos max = center.offset(HORIZONTAL_RADIUS, VERTICAL_RADIUS, HORIZONTAL_RADIUS);
        // The box is 65 by 25 by 65 blocks, 105,625 positions per player; a board near two players
        // is refreshed twice.
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            if (!level.getBlockState(pos).is(ModBlocks.LEADERBOARD.get())) continue;
            // betweenClosed reuses one mutable position, so it is made immutable before being
            // handed on.
            ArenaLeaderboardBlock.updateBlockEntity(level, pos.immutable());
        }
    }
}
