// Stand-in for Minecraft 1.20.1's net.minecraft.world.inventory.AbstractContainerMenu: slots, the carried stack and the default click handling.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Clicks are handled as in the game for PICKUP (left: all, right: half or one), QUICK_MOVE
 * (quickMoveStack until nothing more moves), THROW, SWAP (hotbar number keys) and CLONE; the drag
 * (QUICK_CRAFT) and double-click (PICKUP_ALL) gestures do nothing here. No packets are sent.
 */
public abstract class AbstractContainerMenu {
    /** The slot number of a click outside the menu. */
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** addSlot: gives the slot the next menu index. */
    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return f_38839_.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** quickMoveStack: the shift-click move out of a slot; answers what was moved, or EMPTY. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** The menu closes: the carried stack goes back to the player's inventory, or is dropped. */
    public void removed(Player player) {
        if (carried.isEmpty()) return;
        if (!player.getInventory().add(carried)) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    /** clicked: a click on a slot (slotId -999: outside the menu). */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        switch (clickType) {
            case PICKUP -> clickPickup(slotId, button, player);
            case QUICK_MOVE -> clickQuickMove(slotId, player);
            case THROW -> clickThrow(slotId, button, player);
            case SWAP -> clickSwap(slotId, button, player);
            case CLONE -> clickClone(slotId, player);
            default -> { }
        }
    }

    private boolean validSlot(int slotId) {
        return slotId >= 0 && slotId < f_38839_.size();
    }

    /** Left click (0) moves whole stacks, right click (1) one item or half a stack. */
    private void clickPickup(int slotId, int button, Player player) {
        if (slotId == SLOT_CLICKED_OUTSIDE) {
            if (carried.isEmpty()) return;
            player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
            return;
        }
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack here = slot.m_7993_();
        if (here.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.m_8010_(player)) {
            if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? here.getCount() : (here.getCount() + 1) / 2);
            } else if (ItemStack.isSameItemSameTags(here, carried)) {
                if (slot.m_5857_(carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else {
                    takeInto(slot, player);
                }
            } else if (slot.m_5857_(carried) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                ItemStack old = slot.remove(here.getCount());
                slot.m_5852_(carried);
                carried = old;
            }
        }
        if (carried.isEmpty()) carried = ItemStack.EMPTY;
        slot.m_6654_();
    }

    /** Tops the carried stack up from a slot it may not be put into (an output slot). */
    private void takeInto(Slot slot, Player player) {
        int room = carried.getMaxStackSize() - carried.getCount();
        if (room <= 0) return;
        ItemStack taken = slot.remove(Math.min(room, slot.m_7993_().getCount()));
        carried.grow(taken.getCount());
    }

    /** Repeats quickMoveStack while it moves the same item. */
    private void clickQuickMove(int slotId, Player player) {
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_8010_(player)) return;
        ItemStack moved = m_7648_(player, slotId);
        while (!moved.isEmpty() && ItemStack.isSameItem(slot.m_7993_(), moved)) {
            moved = m_7648_(player, slotId);
        }
    }

    /** Q drops one item (button 0) or the whole stack (button 1) from the slot. */
    private void clickThrow(int slotId, int button, Player player) {
        if (!validSlot(slotId) || !carried.isEmpty()) return;
        Slot slot = f_38839_.get(slotId);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return;
        ItemStack thrown = slot.remove(button == 0 ? 1 : slot.m_7993_().getCount());
        player.drop(thrown, true);
    }

    /** A hotbar number key (button 0-8, 40 for the offhand) swaps that slot with this one. */
    private void clickSwap(int slotId, int button, Player player) {
        if (!validSlot(slotId)) return;
        Slot slot = f_38839_.get(slotId);
        Inventory inventory = player.getInventory();
        ItemStack hot = inventory.getItem(button);
        ItemStack here = slot.m_7993_();
        if (!here.isEmpty() && !slot.m_8010_(player)) return;
        if (!hot.isEmpty() && !slot.m_5857_(hot)) return;
        inventory.setItem(button, here);
        slot.m_5852_(hot);
    }

    /** Middle click in creative (instabuild): a full stack of the slot's item is carried. */
    private void clickClone(int slotId, Player player) {
        if (!validSlot(slotId) || !carried.isEmpty() || !player.m_150110_().f_35937_) return;
        ItemStack here = f_38839_.get(slotId).m_7993_();
        if (!here.isEmpty()) carried = here.copyWithCount(here.getMaxStackSize());
    }

    /**
     * moveItemStackTo: moves the stack into the slots [start, end), first onto stacks of the same
     * item, then into empty slots; from the end backwards when reverse. True when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.m_7993_();
                if (here.isEmpty() || !ItemStack.isSameItemSameTags(here, stack)) continue;
                int room = slot.getMaxStackSize(here) - here.getCount();
                if (room <= 0) continue;
                int count = Math.min(room, stack.getCount());
                stack.shrink(count);
                here.grow(count);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            slot.m_5852_(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
            moved = true;
        }
        return moved;
    }
}
