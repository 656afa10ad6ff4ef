// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.SoundType: only what this mod names.
package net.minecraft.world.level.block;

/** A block's sound set: only the constants the mod names; the stand-in plays none of their sounds. */
public class SoundType {
    public static final SoundType f_154654_ = new SoundType();
    public static final SoundType f_56725_ = new SoundType();
    public static final SoundType f_154663_ = new SoundType();

    private SoundType() {
    }
}
