// Stand-in for Minecraft's NbtIo (host): binary NBT (optionally gzip) read and write of a root compound.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128939_(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        return m_128928_(data);
    }

    /** Reads a named root tag, which must be a compound. */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag, got type " + type);
        }
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.m_6434_(out);
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) {
            throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        }
        switch (type) {
            case Tag.TAG_END:
                return EndTag.f_128534_;
            case Tag.TAG_BYTE:
                return ByteTag.m_128266_(in.readByte());
            case Tag.TAG_INT:
                return IntTag.m_128679_(in.readInt());
            case Tag.TAG_LONG:
                return LongTag.m_128882_(in.readLong());
            case Tag.TAG_FLOAT:
                return FloatTag.m_128566_(in.readFloat());
            case Tag.TAG_DOUBLE:
                return DoubleTag.m_128500_(in.readDouble());
            case Tag.TAG_STRING:
                return StringTag.m_129297_(in.readUTF());
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementType, in, depth + 1));
                }
                if (size == 0) {
                    list.setType(elementType);
                }
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                byte t;
                while ((t = in.readByte()) != Tag.TAG_END) {
                    String name = in.readUTF();
                    tag.m_128365_(name, readPayload(t, in, depth + 1));
                }
                return tag;
            }
            case Tag.TAG_INT_ARRAY: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = in.readInt();
                }
                return new IntArrayTag(a);
            }
            // Short, byte-array and long-array tags land here as invalid, though Minecraft reads
            // them.
            default:
                throw new IOException("Invalid NBT tag type " + type);
        }
    }
}
