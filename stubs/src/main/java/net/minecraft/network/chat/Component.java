// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component: only what this mod and the stand-in call.
package net.minecraft.network.chat;

import java.util.List;

/** A chat text: its own contents, a style and sibling components appended after it. */
public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return literal(text);
    }

    /** No language is loaded here, so the text shown is the key itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return translatable(key);
    }

    Style getStyle();

    List<Component> getSiblings();

    /** The plain text of this component and all its siblings, in order, without styles. */
    String getString();

    /** A copy with the same contents, style and siblings. */
    MutableComponent copy();

    /** copy */
    default MutableComponent m_6881_() {
        return copy();
    }
}
