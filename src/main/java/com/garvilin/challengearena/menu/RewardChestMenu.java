package com.garvilin.challengearena.menu;

import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.garvilin.challengearena.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the reward chest at pos. Menu slots 0-26 are the chest, 27-53 the player's main
 * inventory and 54-62 the hotbar, laid out like CoreDashboardMenu.
 */
public class RewardChestMenu extends AbstractContainerMenu {
    private final Container chest;

    public RewardChestMenu(int id, Inventory inv, BlockPos pos) {
        super(ModMenus.REWARD_CHEST.get(), id);
        // Before the block entity reaches the client, an empty 27-slot container stands in.
        this.chest = inv.f_35978_.m_9236_().m_7702_(pos) instanceof RewardChestBlockEntity be ? be : new SimpleContainer(27);
        int s = 0;
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) m_38897_(new Slot(chest, s++, 8 + x * 18, 18 + y * 18));
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) m_38897_(new Slot(inv, x + y * 9 + 9, 8 + x * 18, 84 + y * 18));
        for (int x = 0; x < 9; x++) m_38897_(new Slot(inv, x, 8 + x * 18, 142));
    }

    /**
     * Shift-click moves a chest stack into the inventory (hotbar end first) and an inventory
     * stack into the chest; what does not fit stays where it was.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        boolean moved = index < 27 ? m_38903_(stack, 27, 63, true) : m_38903_(stack, 0, 27, false);
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return before;
    }

    @Override
    public boolean m_6875_(Player player) { return chest.m_6542_(player); }
}
