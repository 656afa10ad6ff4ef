// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.VoxelShape: only what the stand-in calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block's shape, kept here as one box in block units (0..1), or none for the empty shape. */
public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    /** The box around the shape; fails for the empty shape, as in the game. */
    public AABB bounds() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    @Override
    public String toString() {
        return box == null ? "VoxelShape[empty]" : "VoxelShape[" + box + "]";
    }
}
