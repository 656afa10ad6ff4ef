// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobCategory: only what this mod and the stand-in use.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
