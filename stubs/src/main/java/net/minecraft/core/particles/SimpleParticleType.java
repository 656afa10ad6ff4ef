// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.SimpleParticleType: only what the stand-in calls.
package net.minecraft.core.particles;

/** A particle type without options: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /** Stand-in constructor: the real one takes an override-limiter flag and gets its id from the registry. */
    SimpleParticleType(String id) {
        super(id);
    }

    @Override
    public SimpleParticleType getType() {
        return this;
    }

    @Override
    public String writeToString() {
        return toString();
    }
}
