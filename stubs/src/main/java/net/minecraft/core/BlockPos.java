// Stand-in for Minecraft 1.20.1's net.minecraft.core.BlockPos: only what this mod and the stand-in call.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

/** An immutable block position; equal when x, y and z are equal. */
public class BlockPos {
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** getX */
    public int m_123341_() {
        return getX();
    }

    /** getY */
    public int m_123342_() {
        return getY();
    }

    /** getZ */
    public int m_123343_() {
        return getZ();
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    /** offset */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return offset(dx, dy, dz);
    }

    public BlockPos above() {
        return above(1);
    }

    public BlockPos above(int n) {
        return offset(0, n, 0);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    /** above */
    public BlockPos m_7494_() {
        return above();
    }

    /** above(n) */
    public BlockPos m_6630_(int n) {
        return above(n);
    }

    /** below */
    public BlockPos m_7495_() {
        return below();
    }

    public BlockPos relative(Direction direction) {
        return relative(direction, 1);
    }

    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    /** relative(direction, n) */
    public BlockPos m_5484_(Direction direction, int n) {
        return relative(direction, n);
    }

    /** Already immutable, so the position itself. */
    public BlockPos immutable() {
        return this;
    }

    /** immutable */
    public BlockPos m_7949_() {
        return immutable();
    }

    /** Squared distance between the two positions' corners. */
    public double distSqr(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distSqr */
    public double m_123331_(BlockPos other) {
        return distSqr(other);
    }

    /** Packs the position into one long: 26 bits x, 26 bits z, 12 bits y (as in the game). */
    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    /** asLong */
    public long m_121878_() {
        return asLong();
    }

    /** The position packed by asLong (signs restored by the shifts). */
    public static BlockPos of(long packed) {
        int px = (int) (packed >> 38);
        int py = (int) (packed << 52 >> 52);
        int pz = (int) (packed << 26 >> 38);
        return new BlockPos(px, py, pz);
    }

    /** of */
    public static BlockPos m_122022_(long packed) {
        return of(packed);
    }

    /**
     * Every position in the box with corners a and b, x fastest, then y, then z; each one a fresh
     * immutable BlockPos.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        int x0 = Math.min(a.x, b.x), x1 = Math.max(a.x, b.x);
        int y0 = Math.min(a.y, b.y), y1 = Math.max(a.y, b.y);
        int z0 = Math.min(a.z, b.z), z1 = Math.max(a.z, b.z);
        List<BlockPos> out = new ArrayList<>();
        for (int pz = z0; pz <= z1; pz++) {
            for (int py = y0; py <= y1; py++) {
                for (int px = x0; px <= x1; px++) {
                    out.add(new BlockPos(px, py, pz));
                }
            }
        }
        return out;
    }

    /** betweenClosed */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return betweenClosed(a, b);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
