/*
 * A block item for a leaderboard that fills a grid three columns wide and two rows tall around the
 * placed block. On the server it first checks that the five surrounding cells are free according
 * to the state's own check, or already hold board blocks. It then lets the superclass place the
 * main block. If that succeeds, it fills the five cells with part blocks that share the same
 * facing and carry part indices 0 to 4.
 */
package com.garvilin.challengearena.item;

import com.garvilin.challengearena.block.ArenaLeaderboardPartBlock;
import com.garvilin.challengearena.block.LeaderboardUtil;
import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

public class LeaderboardBlockItem extends BlockItem {
    public LeaderboardBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean m_7429_(BlockPlaceContext ctx, BlockState state) {
        Level level = ctx.m_43725_();
        BlockPos origin = ctx.m_8083_();
        // The facing comes from the state's horizontal facing property when the state has one.
        // Otherwise it is derived from the placement context.
        Direction facing = state.m_61138_(HorizontalDirectionalBlock.f_54117_)
                ? state.m_61143_(HorizontalDirectionalBlock.f_54117_)
                : ctx.m_8125_().m_122424_();

        if (!level.f_46443_) {
            // Rows 0 to 1 and columns -1 to 1 give six cells. Skipping (0,0), the origin that the
            // superclass places itself, leaves five.
            for (int row = 0; row <= 1; row++) {
                for (int col = -1; col <= 1; col++) {
                    if (row == 0 && col == 0) continue;
                    BlockPos p = LeaderboardUtil.offset(origin, facing, col, row);
                    BlockState target = level.m_8055_(p);
                    // Existing board blocks are accepted as free space. Any other occupied cell
                    // aborts placement before anything is placed.
                    if (!target.m_247087_() && !LeaderboardUtil.isBoardBlock(target)) {
                        Player player = ctx.m_43723_();
                        if (player != null) player.m_5661_(Component.m_237113_("Leaderboard needs clear 3x2 space.").m_130940_(ChatFormatting.RED), false);
                        return false;
                    }
                }
            }
        }

        // When the level flag is set, the check above does not run, and the superclass places the
        // block without it.
        boolean placed = super.m_7429_(ctx, state);
        if (placed && !level.f_46443_) {
            // Part indices follow the same loop order as the check: row 0, column -1 is 0; row 0,
            // column 1 is 1; then row 1, columns -1, 0 and 1 are 2, 3 and 4.
            int part = 0;
            for (int row = 0; row <= 1; row++) {
                for (int col = -1; col <= 1; col++) {
                    if (row == 0 && col == 0) continue;
                    BlockPos p = LeaderboardUtil.offset(origin, facing, col, row);
                    level.m_7731_(p, ModBlocks.LEADERBOARD_PART.get().m_49966_()
                            .m_61124_(ArenaLeaderboardPartBlock.f_54117_, facing)
                            .m_61124_(ArenaLeaderboardPartBlock.PART, part), 3);
                    part++;
                }
            }
        }
        return placed;
    }
}
