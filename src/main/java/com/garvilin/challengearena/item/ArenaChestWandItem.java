/*
 * A plain item subclass that adds no behavior beyond the base Item.
 */
package com.garvilin.challengearena.item;

import net.minecraft.world.item.Item;

public class ArenaChestWandItem extends Item {
    public ArenaChestWandItem(Properties properties) {
        super(properties);
    }
}
