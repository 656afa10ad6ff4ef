// Stand-in for Minecraft 1.20.1's net.minecraft.world.damagesource.DamageSource: a damage type id with its entities.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity directEntity;
    private final Entity causingEntity;

    /** The type is a plain id here (the game uses a DamageType holder). */
    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId, Entity entity) {
        this(msgId, entity, entity);
    }

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    public String getMsgId() { return msgId; }

    /** The entity responsible: the shooter or the attacker. */
    public Entity getEntity() { return causingEntity; }
    public Entity m_7639_() { return getEntity(); }

    /** The entity that hit: the projectile or the attacker itself. */
    public Entity getDirectEntity() { return directEntity; }
}
