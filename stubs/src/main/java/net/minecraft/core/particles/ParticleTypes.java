// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: only the particles this mod names.
package net.minecraft.core.particles;

/** Vanilla particle types; an SRG field and its readable twin hold the same object. */
public class ParticleTypes {
    public static final SimpleParticleType CRIT = create("crit");
    public static final SimpleParticleType POOF = create("poof");
    public static final SimpleParticleType SOUL_FIRE_FLAME = create("soul_fire_flame");
    /** SOUL_FIRE_FLAME: nightmare spawn-marker flames. */
    public static final SimpleParticleType f_123745_ = SOUL_FIRE_FLAME;
    /** PORTAL: the portal burst at a spawn marker. */
    public static final SimpleParticleType f_123760_ = create("portal");
    /** WITCH: spawn-marker sparkles and the hourglass swirl. */
    public static final SimpleParticleType f_123771_ = create("witch");
    /** REVERSE_PORTAL: the hourglass's "time bends" burst. */
    public static final SimpleParticleType f_123789_ = create("reverse_portal");
    /** ENCHANT: shown on each mob the hourglass slows. */
    public static final SimpleParticleType f_123809_ = create("enchant");
    /** END_ROD: the arena border markers. */
    public static final SimpleParticleType f_123810_ = create("end_rod");

    private static SimpleParticleType create(String path) {
        return new SimpleParticleType("minecraft:" + path);
    }
}
