// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Abilities: only what this mod reads.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: true in creative mode; items are not used up. */
    public boolean f_35937_;
}
