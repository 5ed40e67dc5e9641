// Stand-in for Minecraft's IntArrayTag (host): an NBT int array.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Lacks equals and hashCode, so equal arrays compare unequal, unlike Minecraft.
 */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT_ARRAY;
    }

    @Override
    public Tag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) {
            out.writeInt(v);
        }
    }

    @Override
    public String toString() {
        return java.util.Arrays.toString(data);
    }
}
