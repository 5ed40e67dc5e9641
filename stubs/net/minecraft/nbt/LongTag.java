// Stand-in for Minecraft's LongTag (host): an NBT long.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long value;

    LongTag(long value) {
        this.value = value;
    }

    public static LongTag m_128882_(long value) {
        // Always a new tag; Minecraft reuses cached ones for small values.
        return new LongTag(value);
    }

    @Override
    public Number m_8103_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeLong(value);
    }

    @Override
    public String toString() {
        return value + "L";
    }
}
