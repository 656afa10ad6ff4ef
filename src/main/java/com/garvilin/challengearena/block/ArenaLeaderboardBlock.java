/*
 * Implements the main block of a wall-mounted leaderboard. When placed, it surrounds itself with
 * five ArenaLeaderboardPartBlock cells that form a 3x2 panel facing the same way, and it holds a
 * LeaderboardBlockEntity that stores the displayed text. Right-clicking ensures the block entity
 * exists, rebuilds the parts, copies ArenaManager's top lines into the entity and prints them in
 * chat. Replacing the core or any part hands off to LeaderboardUtil.removeWhole, and the part
 * blocks reuse showTop from here.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.blockentity.LeaderboardBlockEntity;
import com.garvilin.challengearena.registry.ModBlocks;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ArenaLeaderboardBlock extends HorizontalDirectionalBlock implements EntityBlock {
    /**
     * Each shape is a full-width, full-height slab 2.5/16 of a block thick against one side; for
     * NORTH it spans z 13.5 to 16, which is the south edge of the cell.
     */
    private static final VoxelShape NORTH_SHAPE = m_49796_(0, 0, 13.5, 16, 16, 16);
    private static final VoxelShape SOUTH_SHAPE = m_49796_(0, 0, 0, 16, 16, 2.5);
    private static final VoxelShape WEST_SHAPE = m_49796_(13.5, 0, 0, 16, 16, 16);
    private static final VoxelShape EAST_SHAPE = m_49796_(0, 0, 0, 2.5, 16, 16);

    public ArenaLeaderboardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Sets NORTH as the default facing; m_7926_ below must declare the same property, or this
        // default state cannot be built.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LeaderboardBlockEntity(pos, state);
    }

    /**
     * Picks the slab for the current facing; NORTH and any unlisted value fall to the default, and
     * the same shape answers both shape queries below.
     */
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

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return Shapes.m_83040_(); }

    @Override
    public boolean m_7923_(BlockState state) { return true; }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Skipped when level.f_46443_ is set. Placement builds with repair false, so a successful
        // build prints nothing and a blocked one prints only the clear-space warning; the boolean
        // result is ignored, so the core block stays even when no parts are built.
        if (level.f_46443_) return;
        buildParts(level, pos, state.m_61143_(f_54117_), placer instanceof Player p ? p : null, false);
    }

    // Fills the 3x2 panel around the core block with part blocks; fails if any cell is occupied.
    public static boolean buildParts(Level level, BlockPos corePos, Direction facing, @Nullable Player player, boolean repair) {
        // Two passes: this first loop only inspects the five cells, so a blocked cell aborts
        // before anything is written and the panel is never left half-built. A cell is accepted
        // when its state passes m_247087_ or is already a board block, which lets a repair
        // overwrite existing parts.
        for (int y = 0; y <= 1; y++) {
            for (int x = -1; x <= 1; x++) {
                if (x == 0 && y == 0) continue;
                // LeaderboardUtil.offset turns panel column x (-1 to 1) and row y (0 to 1) into a
                // world position using facing; cell (0,0) is the core itself and is skipped.
                BlockPos target = LeaderboardUtil.offset(corePos, facing, x, y);
                BlockState current = level.m_8055_(target);
                if (!current.m_247087_() && !LeaderboardUtil.isBoardBlock(current)) {
                    if (player != null) {
                        player.m_5661_(Component.m_237113_("Leaderboard needs clear 3x2 space.").m_130940_(ChatFormatting.RED), false);
                    }
                    return false;
                }
            }
        }

        // Part indices follow loop order, row by row: in row 0, x=-1 gets 0 and x=1 gets 1; in row
        // 1, x=-1, 0 and 1 get 2, 3 and 4. Each offset therefore always receives the same index.
        int part = 0;
        for (int y = 0; y <= 1; y++) {
            for (int x = -1; x <= 1; x++) {
                if (x == 0 && y == 0) continue;
                BlockPos target = LeaderboardUtil.offset(corePos, facing, x, y);
                // Each part copies the core's facing, so its slab lines up with the core's slab.
                level.m_7731_(target, ModBlocks.LEADERBOARD_PART.get().m_49966_()
                        .m_61124_(ArenaLeaderboardPartBlock.f_54117_, facing)
                        .m_61124_(ArenaLeaderboardPartBlock.PART, part), 3);
                part++;
            }
        }
        if (player != null && repair) {
            player.m_5661_(Component.m_237113_("Leaderboard repaired into renderer 3x2 panel.").m_130940_(ChatFormatting.GREEN), false);
        }
        return true;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Acts only when the position becomes a different block, so a state change that keeps this
        // block, such as a rotation, leaves the panel in place; the whole-panel removal runs
        // before the superclass cleanup.
        if (!newState.m_60713_(this) && !level.f_46443_) {
            LeaderboardUtil.removeWhole(level, pos);
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_ || !(level instanceof ServerLevel server)) return InteractionResult.m_19078_(level.f_46443_);
        // Order matters: the block entity is created first so updateBlockEntity has something to
        // write into, then the parts are rebuilt with repair true. The result of buildParts is
        // ignored, so the lines are still refreshed and shown when the panel cannot be rebuilt.
        ensureBlockEntity(server, pos, state);
        buildParts(level, pos, state.m_61143_(f_54117_), player, true);
        updateBlockEntity(server, pos);
        showTop(server, player);
        return InteractionResult.CONSUME;
    }

    private static void ensureBlockEntity(ServerLevel server, BlockPos pos, BlockState state) {
        // Handles a core that has lost its block entity: a fresh LeaderboardBlockEntity is added,
        // followed by m_7260_ with the unchanged state.
        if (!(server.m_7702_(pos) instanceof LeaderboardBlockEntity)) {
            server.m_151523_(new LeaderboardBlockEntity(pos, state));
            server.m_7260_(pos, state, state, 3);
        }
    }

    public static void updateBlockEntity(ServerLevel server, BlockPos pos) {
        // Does nothing when no LeaderboardBlockEntity is at pos; otherwise it replaces the
        // entity's lines with a fresh topLines call.
        if (server.m_7702_(pos) instanceof LeaderboardBlockEntity be) {
            be.setLines(ArenaManager.get(server).topLines());
        }
    }

    public static void showTop(ServerLevel server, Player player) {
        // The messages go only to this player, and topLines is fetched again on every call rather
        // than read back from the block entity.
        player.m_5661_(Component.m_237113_("===== Arena Champions =====").m_130940_(ChatFormatting.GOLD), false);
        for (String line : ArenaManager.get(server).topLines()) {
            player.m_5661_(Component.m_237113_(line).m_130940_(ChatFormatting.AQUA), false);
        }
        player.m_5661_(Component.m_237113_("Renderer board active: text updates when right-clicked.").m_130940_(ChatFormatting.GRAY), false);
    }
}
