// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: reads the SNBT the stand-in's tags write.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Reads compounds, lists, int arrays, quoted strings and numbers with their type suffix, e.g.
 * {id:"minecraft:stone",Count:2b,tag:{Damage:7,Ids:[I;1,2],Time:5L,Chance:0.5d}}.
 */
public class TagParser {
    private final String text;
    private int at;

    private TagParser(String text) {
        this.text = text;
    }

    /** parseTag: the compound written as text; anything else or trailing text is refused. */
    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text.trim());
        if (parser.value() instanceof CompoundTag tag && parser.at == parser.text.length()) return tag;
        throw parser.error();
    }

    private Tag value() throws CommandSyntaxException {
        if (next('{')) {
            CompoundTag tag = new CompoundTag();
            while (!next('}')) {
                if (!tag.isEmpty()) expect(',');
                String key = peek() == '"' ? quoted() : token();
                expect(':');
                tag.put(key, value());
            }
            return tag;
        }
        if (next('[')) {
            // An int array, [I;1,2], is read as a list of its numbers.
            boolean ints = text.startsWith("I;", at);
            if (ints) at += 2;
            ListTag list = new ListTag();
            while (!next(']')) {
                if (!list.isEmpty()) expect(',');
                list.add(value());
            }
            return ints ? new IntArrayTag(list.stream().mapToInt(t -> ((NumericTag) t).getAsInt()).toArray()) : list;
        }
        return peek() == '"' ? StringTag.valueOf(quoted()) : number(token());
    }

    /** A number by its suffix: 2b a byte, 5L a long, 0.5d a double, 7 an int. */
    private Tag number(String s) throws CommandSyntaxException {
        try {
            if (s.endsWith("b")) return ByteTag.valueOf(Byte.parseByte(s.substring(0, s.length() - 1)));
            if (s.endsWith("L")) return LongTag.valueOf(Long.parseLong(s.substring(0, s.length() - 1)));
            if (s.endsWith("d")) return DoubleTag.valueOf(Double.parseDouble(s.substring(0, s.length() - 1)));
            return IntTag.valueOf(Integer.parseInt(s));
        } catch (NumberFormatException e) {
            throw error();
        }
    }

    private String quoted() throws CommandSyntaxException {
        StringBuilder sb = new StringBuilder();
        at++;
        while (at < text.length() && text.charAt(at) != '"') {
            if (text.charAt(at) == '\\') at++;
            if (at < text.length()) sb.append(text.charAt(at++));
        }
        expect('"');
        return sb.toString();
    }

    /** The text up to the next separator, e.g. Count in Count:2b. */
    private String token() throws CommandSyntaxException {
        int start = at;
        while (at < text.length() && ",:{}[]\"".indexOf(text.charAt(at)) < 0) at++;
        if (start == at) throw error();
        return text.substring(start, at).trim();
    }

    private char peek() {
        return at < text.length() ? text.charAt(at) : 0;
    }

    private boolean next(char c) {
        if (peek() != c) return false;
        at++;
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!next(c)) throw error();
    }

    private CommandSyntaxException error() {
        return new CommandSyntaxException("Malformed SNBT at position " + at + ": " + text);
    }
}
