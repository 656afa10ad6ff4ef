// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style: only what the stand-in calls (just the colour).
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

/** How a component looks; immutable. The stand-in keeps only the colour. */
public final class Style {
    public static final Style EMPTY = new Style(null);

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    /** Null when no colour is set. */
    public TextColor getColor() {
        return color;
    }

    /** This style with the format applied: a colour format replaces the colour. */
    public Style applyFormat(ChatFormatting format) {
        return format.isColor() ? new Style(TextColor.fromLegacyFormat(format)) : this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(s.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(color);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}
