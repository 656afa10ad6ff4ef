// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.NumericTag: only what the stand-in calls.
package net.minecraft.nbt;

/** A number tag, readable as any numeric type. */
public abstract class NumericTag implements Tag {
    public abstract long getAsLong();

    /** Whole-number tags read as their value; DoubleTag overrides. */
    public double getAsDouble() {
        return getAsLong();
    }

    /** Number tags never change, so a copy is the tag itself. */
    @Override
    public NumericTag copy() {
        return this;
    }

    public int getAsInt() {
        return (int) getAsLong();
    }

    public byte getAsByte() {
        return (byte) getAsLong();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag n && n.getId() == getId() && n.getAsDouble() == getAsDouble()
                && n.getAsLong() == getAsLong();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getAsLong()) * 31 + Double.hashCode(getAsDouble()) + getId();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
