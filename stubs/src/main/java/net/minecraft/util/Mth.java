// Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth: only what the stand-in calls.
package net.minecraft.util;

public class Mth {
    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }
}
