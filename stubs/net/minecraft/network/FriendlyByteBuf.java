// Stand-in for Minecraft's FriendlyByteBuf (host): a growable big-endian byte buffer with read and write
// positions (Netty is absent); packets are really encoded into it and decoded from it.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public FriendlyByteBuf writeByte(int v) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) v;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No readable bytes left at " + readerIndex);
        }
        return data[readerIndex++];
    }

    public short readUnsignedByte() {
        return (short) (readByte() & 0xFF);
    }

    public FriendlyByteBuf writeBoolean(boolean v) {
        return writeByte(v ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(v >> shift);
        }
        return this;
    }

    public int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            v = v << 8 | readUnsignedByte();
        }
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >> 32));
        return writeInt((int) v);
    }

    public long readLong() {
        return (long) readInt() << 32 | readInt() & 0xFFFFFFFFL;
    }

    public FriendlyByteBuf writeFloat(float v) {
        return writeInt(Float.floatToIntBits(v));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.m_121878_());
    }

    public BlockPos m_130135_() {
        return BlockPos.m_122022_(readLong());
    }

    /** An item stack: present flag, then its saved NBT (ItemStack save / of). */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Writes the whole saved stack as named NBT; Minecraft writes a var-int item id, a count
        // byte and only the stack's own tag.
        writeBoolean(!stack.m_41619_());
        if (!stack.m_41619_()) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                NbtIo.m_128941_(stack.m_41739_(new CompoundTag()), new DataOutputStream(bytes));
                for (byte b : bytes.toByteArray()) {
                    writeByte(b);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return this;
    }

    public ItemStack m_130267_() {
        if (!readBoolean()) {
            return ItemStack.f_41583_;
        }
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data, readerIndex, writerIndex - readerIndex);
            int before = in.available();
            CompoundTag tag = NbtIo.m_128928_(new DataInputStream(in));
            readerIndex += before - in.available();
            return ItemStack.m_41712_(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
