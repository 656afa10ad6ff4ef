/*
 * Draws the reward chest menu's screen: a translucent frame with two inner panels, a title, a
 * subtitle just below the frame and the player inventory label. The constructor sets the frame
 * height to 166 and the inventory label to y 72. The background and label methods then place
 * everything relative to those values and to the centered frame origin.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.menu.RewardChestMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class RewardChestScreen extends AbstractContainerScreen<RewardChestMenu> {
    public RewardChestScreen(RewardChestMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97727_ = 166;
        this.f_97731_ = 72;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Centers the frame: with a screen 400 wide and a frame 176 wide, x = (400 - 176) / 2 =
        // 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        g.m_280509_(x, y, x + f_97726_, y + f_97727_, 0xCC241018);
        // The upper panel spans y+4 to y+76 and the lower one y+80 to 4 pixels above the bottom,
        // leaving a 4-pixel gap; the 0xCC alpha keeps both translucent.
        g.m_280509_(x + 4, y + 4, x + f_97726_ - 4, y + 76, 0xCC4A1E24);
        g.m_280509_(x + 4, y + 80, x + f_97726_ - 4, y + f_97727_ - 4, 0xCC171717);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Order matters: the backdrop first, then the frame, slots and labels, then tooltips on
        // top.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280056_(this.f_96547_, "F3VS Reward Chest", 8, 6, 0xFFD76B, false);
        // Slots fill both panels and the inventory label takes the gap above the inventory, so
        // the subtitle goes just below the frame: y 168 for the 166-pixel frame.
        g.m_280056_(this.f_96547_, "Preview / Admin reward test", 8, this.f_97727_ + 2, 0xAAAAAA, false);
        g.m_280614_(this.f_96547_, this.f_169604_, 8, this.f_97731_, 0xE0E0E0, false);
    }
}
