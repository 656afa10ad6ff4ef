// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: only what this mod and the stand-in call.
package net.minecraft.core;

import java.util.Locale;

/** The six block faces, each with its unit step. */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    // Horizontal directions by yaw quarter: 0 south, 1 west, 2 north, 3 east (as in the game).
    private static final Direction[] BY_YAW = {SOUTH, WEST, NORTH, EAST};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    /** The lower-case name, e.g. "north". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** getOpposite */
    public Direction m_122424_() {
        return getOpposite();
    }

    /** A quarter turn clockwise seen from above: north to east. Up and down have none. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /** getClockWise */
    public Direction m_122427_() {
        return getClockWise();
    }

    /** The yaw (degrees) facing this way: south 0, west 90, north 180, east 270 (up and down 270, as in the game). */
    public float toYRot() {
        int quarter = java.util.Arrays.asList(BY_YAW).indexOf(this);
        return (quarter & 3) * 90.0F;
    }

    /** toYRot */
    public float m_122435_() {
        return toYRot();
    }

    /** The horizontal direction a yaw (degrees, 0 = south, 90 = west) faces. */
    public static Direction fromYRot(double yRot) {
        return BY_YAW[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    @Override
    public String toString() {
        return getName();
    }
}
