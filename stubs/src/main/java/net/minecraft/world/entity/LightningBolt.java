// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.LightningBolt: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    /** A bolt stays this many ticks, then leaves the level. */
    private static final int LIFE_TICKS = 3;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    /** setVisualOnly. Fire and damage are not done by the stand-in in either case. */
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }

    public boolean isVisualOnly() { return visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (tickCount >= LIFE_TICKS) discard();
    }
}
