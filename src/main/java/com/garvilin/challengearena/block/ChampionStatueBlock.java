/*
 * Statue block whose block entity holds a champion name; the block reports a fixed low base as its
 * shape. It hands ticking to ChampionStatueBlockEntity.tick, which periodically refreshes the
 * stored name from the arena leaderboard.
 */
package com.garvilin.challengearena.block;

import com.garvilin.challengearena.blockentity.ChampionStatueBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ChampionStatueBlock extends Block implements EntityBlock {

    // Low base shape: 14x4x14 voxels.
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 4, 15);

    public ChampionStatueBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * SHAPE is returned whatever the state, position or context, so every statue block shares one
     * identical base shape.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChampionStatueBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // This ticker is handed out for any level and any block entity type, client levels
        // included. The instanceof check skips other entities, and the early return for f_46443_
        // lives inside ChampionStatueBlockEntity.tick rather than here.
        return (blockLevel, pos, blockState, blockEntity) -> {
            if (blockEntity instanceof ChampionStatueBlockEntity statue) {
                ChampionStatueBlockEntity.tick(blockLevel, pos, blockState, statue);
            }
        };
    }
}
