// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: frame layout and render order, only what this mod uses.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Slots and items are not drawn; the background, widgets and labels are, in the game's order. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    /** The colour of the default labels. */
    public static final int LABEL_COLOR = 0x404040;

    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** inventoryLabelY */
    protected int f_97731_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    protected final T menu;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    public T getMenu() {
        return menu;
    }

    /** Centres the frame on the screen. */
    @Override
    protected void init() {
        leftPos = (f_96543_ - f_97726_) / 2;
        topPos = (f_96544_ - f_97727_) / 2;
    }

    /** render: background, then the screen's widgets, then the labels moved to the frame's corner. */
    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_7286_(g, partialTick, mouseX, mouseY);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        g.pose().m_85836_();
        g.pose().m_85837_(leftPos, topPos, 0D);
        m_280003_(g, mouseX, mouseY);
        g.pose().m_85849_();
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY);

    /** renderLabels: by default the title and the inventory title, relative to the frame. */
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        g.m_280614_(f_96547_, title, 8, 6, LABEL_COLOR, false);
        g.m_280614_(f_96547_, f_169604_, 8, f_97731_, LABEL_COLOR, false);
    }

    /** renderTooltip: the hovered slot's tooltip; no slot is ever hovered here, so nothing. */
    protected void m_280072_(GuiGraphics g, int mouseX, int mouseY) {
    }
}
