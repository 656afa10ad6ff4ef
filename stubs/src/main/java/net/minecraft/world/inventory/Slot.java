// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.Slot: one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** The slot's index in its container. */
    private final int slot;
    public final Container container;
    /** index: the slot's number in its menu, set by addSlot. */
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    public int getContainerSlot() {
        return slot;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().isEmpty();
    }

    /** set: stores the stack and marks the container changed. */
    public void m_5852_(ItemStack stack) {
        container.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        container.m_6596_();
    }

    /** mayPlace: whether the stack may be put here; always, by default. */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** mayPickup: whether the player may take from here; always, by default. */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** The most this slot holds of the stack: the container's limit and the item's. */
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(container.m_6893_(), stack.getMaxStackSize());
    }

    /** Takes up to amount out of the slot. */
    public ItemStack remove(int amount) {
        return container.m_7407_(slot, amount);
    }

    /**
     * safeInsert: moves up to amount of the stack into the slot when allowed (empty slot, or the
     * same item and tags), and answers what is left of the stack.
     */
    public ItemStack safeInsert(ItemStack stack, int amount) {
        if (stack.isEmpty() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int room = getMaxStackSize(stack) - here.getCount();
        int moved = Math.min(Math.min(amount, stack.getCount()), room);
        if (moved <= 0) return stack;
        if (here.isEmpty()) {
            m_5852_(stack.split(moved));
        } else if (ItemStack.isSameItemSameTags(here, stack)) {
            stack.shrink(moved);
            here.grow(moved);
            m_5852_(here);
        }
        return stack;
    }
}
