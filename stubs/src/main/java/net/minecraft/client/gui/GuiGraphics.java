// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: records filled rectangles and text, only what this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Vector3f;

/**
 * No drawing: fills and strings are kept in {@link #fills} and {@link #texts}, at screen
 * coordinates (the call's coordinates moved by the current pose, as a screen translates its
 * labels to its frame).
 */
public class GuiGraphics {
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** Stand-in constructor: nothing to attach to. */
    public GuiGraphics() {
    }

    public PoseStack pose() {
        return pose;
    }

    /** fill(x1, y1, x2, y2, colour). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = onScreen(x1, y1);
        Vector3f b = onScreen(x2, y2);
        fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    /** drawString(Font, String, x, y, colour, shadow); returns the x after the text. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = onScreen(x, y);
        texts.add(new Text(text, Math.round(at.x), Math.round(at.y), color, shadow));
        return x + text.length() * Font.CHAR_WIDTH + (shadow ? 1 : 0);
    }

    /** drawString(Font, Component, x, y, colour, shadow). */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    private Vector3f onScreen(int x, int y) {
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0F));
    }

    /** A filled rectangle, corners as given (moved by the pose). */
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    /** A drawn string at its screen position. */
    public record Text(String text, int x, int y, int color, boolean shadow) {
    }
}
