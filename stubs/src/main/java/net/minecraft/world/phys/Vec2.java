// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec2: only what the stand-in calls (a command source's rotation).
package net.minecraft.world.phys;

public class Vec2 {
    public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);

    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
