// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen: size, font, title and the render calls this mod makes.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** No widgets are kept, so rendering a plain screen draws nothing. */
public abstract class Screen {
    /** The colour the dimmed background is recorded with (the top of the real gradient). */
    public static final int BACKGROUND_COLOR = 0xC0101010;

    protected final Component title;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font, set by init */
    protected Font f_96547_;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Called by Minecraft.setScreen with the GUI size, then the screen's own init. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        init();
    }

    protected void init() {
    }

    /** render: draws the screen's widgets; the stand-in keeps none. */
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: the dimmed backdrop over the whole screen, recorded as one fill. */
    public void m_280273_(GuiGraphics g) {
        g.m_280509_(0, 0, f_96543_, f_96544_, BACKGROUND_COLOR);
    }
}
