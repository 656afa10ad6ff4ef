package com.garvilin.challengearena.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * A dashboard button: shows its item, but nothing can be put into it or taken out of it.
 */
public class DashboardSlot extends Slot {
    public DashboardSlot(Container buttons, int index, int x, int y) {
        super(buttons, index, x, y);
    }

    @Override public boolean m_5857_(ItemStack stack) { return false; }
    @Override public boolean m_8010_(Player player) { return false; }
}
