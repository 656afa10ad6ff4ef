/*
 * Helpers for a multi-block leaderboard: computing a cell position from an origin, facing, column
 * and row, recognising either board block type, and clearing board blocks around a removed one.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LeaderboardUtil {
    public static BlockPos offset(BlockPos origin, Direction facing, int col, int row) {
        Direction right = facing.m_122427_();
        return origin.m_5484_(right, col).m_6630_(row);
    }

    public static boolean isBoardBlock(BlockState state) {
        return state.m_60713_(ModBlocks.LEADERBOARD.get()) || state.m_60713_(ModBlocks.LEADERBOARD_PART.get());
    }

    public static void removeWhole(Level level, BlockPos removedPos) {
        if (level.f_46443_) return;
        // Remove all board blocks in a small box around removedPos (rows span y, col span left/right).
        BlockPos min = removedPos.m_7918_(-4, -3, -4);
        BlockPos max = removedPos.m_7918_(4, 3, 4);
        // The box covers 9x7x9 positions, from -4 to 4 horizontally and -3 to 3 vertically around
        // removedPos. Any board block inside it is removed, including blocks of a separate board
        // that happens to stand that close.
        for (BlockPos p : BlockPos.m_121940_(min, max)) {
            if (isBoardBlock(level.m_8055_(p))) {
                level.m_7471_(p, false);
            }
        }
    }
}
