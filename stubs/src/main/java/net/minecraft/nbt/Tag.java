// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: only what this mod and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** One NBT value; the type ids are the game's. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** For contains(key, type): any of the numeric types. */
    int TAG_ANY_NUMERIC = 99;

    /** Writes the value (without its type id) for NbtIo. */
    void write(DataOutput out) throws IOException;

    byte getId();

    Tag copy();

    /** The value as text (SNBT-like for compounds and lists). */
    String getAsString();
}
