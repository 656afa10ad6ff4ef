// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleType: only what the stand-in calls.
package net.minecraft.core.particles;

/** A kind of particle; the stand-in keeps its id here instead of in a registry. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final String id;

    ParticleType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
