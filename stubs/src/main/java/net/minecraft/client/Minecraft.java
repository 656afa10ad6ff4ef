// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft: the client singleton with its font, local player and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

/** No window: the GUI is a fixed 427x240 (a 1280x720 window at GUI scale 3). */
public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    /** font */
    public final Font f_91062_ = new Font();
    /** player: the local player, null until a caller sets one. */
    public LocalPlayer f_91074_;
    /** The open screen, null when none. */
    public Screen screen;

    private Minecraft() {
    }

    /** The single instance, made on first use. */
    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return getInstance();
    }

    /** getConnection: the local player's connection, null without a player. */
    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : f_91074_.connection;
    }

    /** Opens a screen (null closes it); the new screen is initialised at the GUI size. */
    public void setScreen(Screen newScreen) {
        this.screen = newScreen;
        if (newScreen != null) {
            newScreen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }
}
