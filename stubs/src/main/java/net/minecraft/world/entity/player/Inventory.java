// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory: a player's 36 main slots, 4 armour slots and offhand.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * Container slots in the game's order: 0-8 hotbar, 9-35 the rest of the main inventory, 36-39
 * armour (feet, legs, chest, head), 40 offhand.
 */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final NonNullList<ItemStack> items = NonNullList.m_122780_(INVENTORY_SIZE, ItemStack.EMPTY);
    /** items */
    public final NonNullList<ItemStack> f_35974_ = items;
    public final NonNullList<ItemStack> armor = NonNullList.m_122780_(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.m_122780_(1, ItemStack.EMPTY);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = offhand;
    /** The selected hotbar slot, 0-8. */
    public int selected;
    public final Player player;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.player = player;
        this.f_35978_ = player;
    }

    /** The stack in the selected hotbar slot. */
    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    /**
     * Puts as much of the stack as fits into the inventory: onto matching stacks first (the
     * selected slot, then the offhand, then the main slots in order), then into empty main slots.
     * The given stack shrinks by what went in; true when anything did. In instabuild, what does
     * not fit is used up and true answered (as in the game).
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.getCount();
        while (!stack.isEmpty()) {
            NonNullList<ItemStack> list = items;
            int slot = slotWithRoomFor(stack);
            if (slot == SLOT_OFFHAND) {
                list = offhand;
                slot = 0;
            } else if (slot < 0) {
                slot = freeSlot();
            }
            if (slot < 0) break;
            ItemStack here = list.get(slot);
            int room = Math.min(stack.getMaxStackSize(), m_6893_()) - here.getCount();
            int moved = Math.min(room, stack.getCount());
            if (moved <= 0) break;
            if (here.isEmpty()) list.set(slot, stack.split(moved));
            else {
                here.grow(moved);
                stack.shrink(moved);
            }
        }
        if (stack.getCount() == before && player.m_150110_().f_35937_) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    /** add */
    public boolean m_36054_(ItemStack stack) {
        return add(stack);
    }

    /** A slot holding the same item with room left: selected, offhand (40), then main slots; -1 if none. */
    private int slotWithRoomFor(ItemStack stack) {
        if (hasRoomFor(getSelected(), stack)) return selected;
        if (hasRoomFor(offhand.get(0), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRoomFor(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRoomFor(ItemStack here, ItemStack stack) {
        return !here.isEmpty() && ItemStack.isSameItemSameTags(here, stack) && here.isStackable()
                && here.getCount() < Math.min(here.getMaxStackSize(), m_6893_());
    }

    /** The first empty main slot; -1 if none. */
    private int freeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    // ---- Container over all 41 slots ----

    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public int m_6643_() {
        return getContainerSize();
    }

    public ItemStack getItem(int slot) {
        if (slot < 0 || slot >= getContainerSize()) return ItemStack.EMPTY;
        if (slot < INVENTORY_SIZE) return items.get(slot);
        if (slot < SLOT_OFFHAND) return armor.get(slot - INVENTORY_SIZE);
        return offhand.get(0);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return getItem(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < 0 || slot >= getContainerSize()) return;
        if (slot < INVENTORY_SIZE) items.set(slot, stack);
        else if (slot < SLOT_OFFHAND) armor.set(slot - INVENTORY_SIZE, stack);
        else offhand.set(0, stack);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        setItem(slot, stack);
    }

    @Override
    public boolean m_7983_() {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }

    @Override
    public ItemStack m_7407_(int slot, int amount) {
        ItemStack here = getItem(slot);
        if (here.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = here.split(amount);
        if (here.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack here = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return here;
    }

    @Override
    public void m_6596_() {
    }

    /** Valid while the player is in the game and within 8 blocks. */
    @Override
    public boolean m_6542_(Player other) {
        return !player.isRemoved() && other.distanceToSqr(player) <= 64.0;
    }

    @Override
    public void m_6211_() {
        items.clear();
        armor.clear();
        offhand.clear();
    }
}
