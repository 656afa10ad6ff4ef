// Stand-in for Forge's net.minecraftforge.common.util.BlockSnapshot: a block position and the state it had before a change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState replaced;

    public BlockSnapshot(Level level, BlockPos pos, BlockState replaced) {
        this.level = level;
        this.pos = pos;
        this.replaced = replaced;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getReplacedBlock() {
        return replaced;
    }

    /** The state at the position now. */
    public BlockState getCurrentBlock() {
        return level.getBlockState(pos);
    }

    /** Puts the replaced state back (flags 3). */
    public boolean restore() {
        return level.setBlock(pos, replaced, 3);
    }
}
