// Stand-in for Minecraft's ByteTag (host): an NBT byte.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag m_128266_(byte value) {
        // Makes a new tag on each call; Minecraft returns cached ones.
        return new ByteTag(value);
    }

    public static ByteTag m_128273_(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public Number m_8103_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(value);
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
