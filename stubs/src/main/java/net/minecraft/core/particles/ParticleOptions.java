// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions: only what the stand-in calls.
package net.minecraft.core.particles;

/** What a level is asked to show as particles. */
public interface ParticleOptions {
    ParticleType<?> getType();

    /** The particle's id, e.g. "minecraft:portal". */
    String writeToString();
}
