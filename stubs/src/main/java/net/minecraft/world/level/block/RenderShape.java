// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.RenderShape: only what this mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE,
    ENTITYBLOCK_ANIMATED,
    MODEL
}
