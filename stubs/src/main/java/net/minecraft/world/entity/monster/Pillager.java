// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Pillager: a Monster of its own class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pillager extends Monster {
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}
