// Stand-in for Minecraft's ListTag (host): an NBT list of one element type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {
        this.type = TAG_END;
    }

    public byte m_7264_() {
        return type;
    }

    private void check(Tag tag) {
        if (tag.m_7060_() == TAG_END) {
            throw new UnsupportedOperationException("Cannot add an end tag to a list");
        }
        // Any empty list takes the new tag's type, even one read with a declared type; Minecraft
        // then refuses a different type.
        if (type == TAG_END || list.isEmpty()) {
            type = tag.m_7060_();
        } else if (type != tag.m_7060_()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
    }

    @Override
    public Tag get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int i, Tag tag) {
        check(tag);
        return list.set(i, tag);
    }

    @Override
    public void add(int i, Tag tag) {
        check(tag);
        list.add(i, tag);
    }

    @Override
    public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) {
            type = TAG_END;
        }
        return old;
    }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String m_128778_(int i) {
        if (i < 0 || i >= list.size()) {
            return "";
        }
        Tag t = list.get(i);
        return t.m_7060_() == TAG_STRING ? t.m_7916_() : t.toString();
    }

    public int m_128763_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof IntTag t ? t.m_7047_() : 0;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public ListTag m_6426_() {
        // The copy of an empty list drops any declared type, which Minecraft's copy keeps.
        ListTag copy = new ListTag();
        for (Tag t : list) {
            copy.add(t.m_6426_());
        }
        return copy;
    }

    /** Used by NbtIo when reading an empty list that keeps its declared type. */
    void setType(byte type) {
        this.type = type;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) {
            t.m_6434_(out);
        }
    }
}
