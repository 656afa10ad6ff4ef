// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.material.MapColor: only the colours this mod names.
package net.minecraft.world.level.material;

/** A map colour: its id and RGB value. */
public class MapColor {
    /** COLOR_PURPLE. */
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);
    /** COLOR_RED. */
    public static final MapColor f_283913_ = new MapColor(28, 0x993333);
    /** GOLD. */
    public static final MapColor f_283757_ = new MapColor(30, 0xFAEE4D);
    /** NONE. */
    public static final MapColor f_283808_ = new MapColor(0, 0);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
