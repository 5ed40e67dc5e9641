// Stand-in for Minecraft's CompoundTag (host): named NBT values; getters return 0/""/empty when absent
// or of another type, as in the game.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so key listing and written order follow it; Minecraft uses a HashMap
     * with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds the given type (99 = any number). */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        int actual = t == null ? TAG_END : t.m_7060_();
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    public void m_128344_(String key, byte v) {
        tags.put(key, ByteTag.m_128266_(v));
    }

    public void m_128405_(String key, int v) {
        tags.put(key, IntTag.m_128679_(v));
    }

    public void m_128356_(String key, long v) {
        tags.put(key, LongTag.m_128882_(v));
    }

    public void m_128350_(String key, float v) {
        tags.put(key, FloatTag.m_128566_(v));
    }

    public void m_128347_(String key, double v) {
        tags.put(key, DoubleTag.m_128500_(v));
    }

    public void m_128359_(String key, String v) {
        tags.put(key, StringTag.m_129297_(v));
    }

    public void m_128379_(String key, boolean v) {
        tags.put(key, ByteTag.m_128273_(v));
    }

    public void m_128385_(String key, int[] v) {
        tags.put(key, new IntArrayTag(v));
    }

    /** Stores a UUID as four ints. */
    public void m_128362_(String key, UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4;
    }

    public UUID m_128342_(String key) {
        if (!m_128403_(key)) {
            throw new IllegalArgumentException("Expected UUID-Tag to be an int array of length 4: " + key);
        }
        int[] a = ((IntArrayTag) tags.get(key)).m_128648_();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte m_128445_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.m_7063_();
    }

    public int m_128451_(String key) {
        NumericTag n = number(key);
        return n == null ? 0 : n.m_7047_();
    }

    public long m_128454_(String key) {
        NumericTag n = number(key);
        return n == null ? 0L : n.m_7046_();
    }

    public float m_128457_(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0F : n.m_7057_();
    }

    public double m_128459_(String key) {
        NumericTag n = number(key);
        return n == null ? 0.0 : n.m_7061_();
    }

    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) {
        Tag t = tags.get(key);
        return t instanceof StringTag ? t.m_7916_() : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[0];
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** The list under the key if its elements have the given type (or it is empty); else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return copy;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && tags.equals(c.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Keys are written as they are, without the quoting Minecraft adds to keys outside its
        // plain-name characters.
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
