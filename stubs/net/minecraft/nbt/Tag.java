// Stand-in for Minecraft's Tag (host): an NBT value with its binary form.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;
    /** TAG_STRING under its SRG name. */
    int f_178823_ = TAG_STRING;

    byte m_7060_();

    Tag m_6426_();

    void m_6434_(DataOutput out) throws IOException;

    default String m_7916_() {
        return toString();
    }
}
