// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Mirror: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** getRotation(direction): mirroring a facing equals turning it around when it lies on the mirrored axis. */
    public Rotation m_54846_(Direction direction) {
        boolean onZ = direction == Direction.NORTH || direction == Direction.SOUTH;
        boolean onX = direction == Direction.EAST || direction == Direction.WEST;
        if (this == LEFT_RIGHT && onZ) return Rotation.CLOCKWISE_180;
        if (this == FRONT_BACK && onX) return Rotation.CLOCKWISE_180;
        return Rotation.NONE;
    }
}
