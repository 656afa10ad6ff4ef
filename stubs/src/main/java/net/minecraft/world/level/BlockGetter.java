// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.BlockGetter: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Something that answers block states and block entities by position. */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    BlockEntity getBlockEntity(BlockPos pos);

    /** getBlockState */
    default BlockState m_8055_(BlockPos pos) {
        return getBlockState(pos);
    }

    /** getBlockEntity */
    default BlockEntity m_7702_(BlockPos pos) {
        return getBlockEntity(pos);
    }
}
