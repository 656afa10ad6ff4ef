// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: the effects this mod names.
package net.minecraft.world.effect;

public class MobEffects {
    /** MOVEMENT_SPEED. */
    public static final MobEffect f_19596_ = new MobEffect(3402751);
    /**
     * Unlike the game's slowness, this effect carries no movement speed attribute modifier.
     */
    public static final MobEffect MOVEMENT_SLOWDOWN = new MobEffect(5926017);
    public static final MobEffect f_19597_ = MOVEMENT_SLOWDOWN;
    public static final MobEffect DIG_SLOWDOWN = new MobEffect(4866583);
    /** REGENERATION. */
    public static final MobEffect f_19605_ = new MobEffect(13458603);
    /** DAMAGE_RESISTANCE. */
    public static final MobEffect f_19606_ = new MobEffect(10044730);
    /** FIRE_RESISTANCE. */
    public static final MobEffect f_19607_ = new MobEffect(14981690);
    public static final MobEffect WEAKNESS = new MobEffect(4738376);
    public static final MobEffect DARKNESS = new MobEffect(2696993);
}
