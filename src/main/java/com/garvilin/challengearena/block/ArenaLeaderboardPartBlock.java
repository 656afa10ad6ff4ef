/*
 * Defines the five filler cells of the leaderboard panel that ArenaLeaderboardBlock.buildParts
 * places around the core. Each cell stores the panel facing and its PART index and uses the same
 * thin slab shapes as the core. When a cell is replaced by a different block, it tears down the
 * whole panel through LeaderboardUtil.removeWhole. On interaction it prints the standings in chat
 * without refreshing the core's block entity.
 */
package com.garvilin.challengearena.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ArenaLeaderboardPartBlock extends HorizontalDirectionalBlock {
    /**
     * Cell index within the panel, with an allowed range of 0 to 5; buildParts writes 0 to 4 in
     * row order, so 0 sits at row 0, column -1 and 4 at row 1, column 1.
     */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 5);

    /**
     * These are the same four slabs the core uses, so the core and its parts line up as one flat
     * panel 2.5/16 of a block thick.
     */
    private static final VoxelShape NORTH_SHAPE = m_49796_(0, 0, 13.5, 16, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = m_49796_(0, 0, 0, 16, 16, 2.5);
    private static final VoxelShape WEST_SHAPE = m_49796_(13.5, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = m_49796_(0, 0, 0, 2.5, 16, 16);

    public ArenaLeaderboardPartBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is NORTH with part 0; buildParts overrides both when it places a cell.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(PART, 0));
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rotation) { return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_))); }
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) { return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_))); }
    /**
     * Both f_54117_ and PART must be declared here, because the default state and buildParts set
     * them.
     */
    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54117_, PART); }

    private static VoxelShape shapeFor(BlockState state) {
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SOUTH_SHAPE;
            case WEST -> WEST_SHAPE;
            case EAST -> EAST_SHAPE;
            default -> NORTH_SHAPE;
        };
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shapeFor(state); }
    @Override public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return shapeFor(state); }
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.m_83040_(); }
    public boolean m_7923_(BlockState state) { return true; }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Same rule as the core: only a change to a different block triggers
        // LeaderboardUtil.removeWhole, so breaking any single cell passes the whole panel to that
        // helper.
        if (!newState.m_60713_(this) && !level.f_46443_) {
            LeaderboardUtil.removeWhole(level, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_ || !(level instanceof ServerLevel server)) return InteractionResult.m_19078_(level.f_46443_);
        // Only prints the standings; unlike the core block, it neither rebuilds parts nor writes
        // lines into the block entity.
        ArenaLeaderboardBlock.showTop(server, player);
        return InteractionResult.CONSUME;
    }
}
