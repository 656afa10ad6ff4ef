// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting: only the colours this mod names.
package net.minecraft;

import java.util.Locale;

/** Chat colours with their legacy codes and RGB values. */
public enum ChatFormatting {
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA),
    GOLD('6', 0xFFAA00),
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    LIGHT_PURPLE('d', 0xFF55FF),
    YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    /** The lower-case name, e.g. "dark_red". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isColor() {
        return color != null;
    }

    /** The RGB colour, null for a non-colour format. */
    public Integer getColor() {
        return color;
    }

    /** The legacy code, e.g. "§c". */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
