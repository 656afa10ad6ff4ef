// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.CompoundTag: only what this mod and the stand-in call.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Named tags. As in the game, a getter for a missing key (or one of another type) gives 0, "",
 * false or an empty tag; only getUUID fails then.
 */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return isEmpty();
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    /** Stores the tag; gives the one it replaced, or null. */
    public Tag put(String key, Tag tag) {
        if (tag == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, tag);
    }

    /** put */
    public Tag m_128365_(String key, Tag tag) {
        return put(key, tag);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    /** The type id stored under the key, 0 when there is none. */
    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /** contains */
    public boolean m_128441_(String key) {
        return contains(key);
    }

    /** True when the key holds that type; type 99 accepts any number. */
    public boolean contains(String key, int type) {
        int id = getTagType(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && tags.get(key) instanceof NumericTag;
    }

    // ---- numbers ----

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        putInt(key, value);
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        putLong(key, value);
    }

    public void putDouble(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        putDouble(key, value);
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte getByte(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsByte();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return getBoolean(key);
    }

    public int getInt(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.getAsInt();
    }

    /** getInt */
    public int m_128451_(String key) {
        return getInt(key);
    }

    public long getLong(String key) {
        NumericTag n = number(key);
        return n == null ? 0L : n.getAsLong();
    }

    /** getLong */
    public long m_128454_(String key) {
        return getLong(key);
    }

    public double getDouble(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0 : n.getAsDouble();
    }

    /** getDouble */
    public double m_128459_(String key) {
        return getDouble(key);
    }

    // ---- strings, UUIDs, compounds, lists ----

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        putString(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    /** getString */
    public String m_128461_(String key) {
        return getString(key);
    }

    /** Stored as an int array of four ints, most significant first. */
    public void putUUID(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** putUUID */
    public void m_128362_(String key, UUID id) {
        putUUID(key, id);
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof IntArrayTag a && a.getAsIntArray().length == 4;
    }

    /** hasUUID */
    public boolean m_128403_(String key) {
        return hasUUID(key);
    }

    /** The UUID under the key; fails when there is none, as in the game. */
    public UUID getUUID(String key) {
        if (!hasUUID(key)) throw new IllegalArgumentException("No UUID stored under " + key);
        int[] v = ((IntArrayTag) tags.get(key)).getAsIntArray();
        long most = (long) v[0] << 32 | (v[1] & 0xFFFFFFFFL);
        long least = (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL);
        return new UUID(most, least);
    }

    /** getUUID */
    public UUID m_128342_(String key) {
        return getUUID(key);
    }

    /** The stored compound itself (changes show in this tag), or a new empty one. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return getCompound(key);
    }

    /** The stored list when its elements have that type (or it is empty), else a new empty list. */
    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list) {
            if (list.isEmpty() || list.getElementType() == elementType) return list;
        }
        return new ListTag();
    }

    /** getList */
    public ListTag m_128437_(String key, int elementType) {
        return getList(key, elementType);
    }

    // ---- Tag ----

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    /** A deep copy. */
    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
