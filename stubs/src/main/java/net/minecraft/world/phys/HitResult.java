// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.HitResult: only what the stand-in calls.
package net.minecraft.world.phys;

/** Where a ray (a click) hit. */
public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }
}
