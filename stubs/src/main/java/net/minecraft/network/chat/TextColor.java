// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.TextColor: only what the stand-in calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** A text colour: an RGB value, named after its ChatFormatting when it has one. */
public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The colour of a colour format, null for other formats. */
    public static TextColor fromLegacyFormat(ChatFormatting format) {
        return format.isColor() ? new TextColor(format.getColor(), format.getName()) : null;
    }

    public int getValue() {
        return value;
    }

    /** The format name ("red"), or "#RRGGBB" for an unnamed colour. */
    public String serialize() {
        return name != null ? name : String.format("#%06X", value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextColor c && c.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return serialize();
    }
}
