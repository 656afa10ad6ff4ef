// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font: text width and recorded text drawing, only what this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** No glyphs: every character is 6 units wide (the usual 5-pixel glyph plus 1 of spacing). */
public class Font {
    public static final int CHAR_WIDTH = 6;

    /** Every drawInBatch call, in order (stand-in: a caller reads and may clear it). */
    public final List<DrawnText> drawn = new ArrayList<>();

    public Font() {
    }

    /** width(FormattedText) for a component. */
    public int m_92852_(Component text) {
        return text.getString().length() * CHAR_WIDTH;
    }

    /** drawInBatch(Component, ...): records the text; returns the x after it, as the real one does. */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight) {
        String s = text.getString();
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0F));
        drawn.add(new DrawnText(s, x, y, color, shadow, new Matrix4f(matrix), at, mode, backgroundColor, packedLight));
        return (int) x + s.length() * CHAR_WIDTH + (shadow ? 1 : 0);
    }

    /** A recorded text: x, y as called, and {@code at}, the point (x, y, 0) through the matrix. */
    public record DrawnText(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            Vector3f at, DisplayMode mode, int backgroundColor, int light) {
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
