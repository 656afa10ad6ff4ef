// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Explosion: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** One explosion: who caused it and the blocks it is to blow up. */
public class Explosion {
    private final Entity source;
    private final List<BlockPos> toBlow = new ArrayList<>();

    /** Level.explode works out the blocks and entities; the explosion keeps its source and block list. */
    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.source = source;
    }

    /** The blocks this explosion will turn to air; listeners may remove entries. */
    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    /** getDirectSourceEntity: the entity that exploded, or null. */
    public Entity m_253049_() {
        return source;
    }

    /** getIndirectSourceEntity: the living entity behind the explosion (here: the source when living), or null. */
    public Entity m_252906_() {
        return source instanceof LivingEntity ? source : null;
    }
}
