// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSources: the damage sources the stand-in and its users make.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic"); }
    public DamageSource genericKill() { return new DamageSource("genericKill"); }
    public DamageSource magic() { return new DamageSource("magic"); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    /** Either entity may be null; with both the type is "explosion.player" as in the game. */
    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(direct != null && causing != null ? "explosion.player" : "explosion", direct, causing);
    }

    /** From the explosion's direct (m_253049_) and indirect (m_252906_) source entities. */
    public DamageSource explosion(Explosion explosion) {
        return explosion == null ? explosion(null, null) : explosion(explosion.m_253049_(), explosion.m_252906_());
    }
}
