// Stand-in for Minecraft 1.20.1's net.minecraft.world.Container: a fixed row of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** isEmpty */
    boolean m_7983_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** removeItem: takes up to amount from the slot and answers what was taken. */
    ItemStack m_7407_(int slot, int amount);

    /** removeItemNoUpdate: empties the slot and answers its stack. */
    ItemStack m_8016_(int slot);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** getMaxStackSize: the most one slot holds. */
    default int m_6893_() {
        return 64;
    }

    /** setChanged */
    void m_6596_();

    /** stillValid */
    boolean m_6542_(Player player);

    /** clearContent (Clearable) */
    void m_6211_();
}
