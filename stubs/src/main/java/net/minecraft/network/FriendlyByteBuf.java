// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf: a plain in-memory byte buffer (no netty).
package net.minecraft.network;

import java.util.Arrays;

import net.minecraft.core.BlockPos;

/** Written at the writer index, read at the reader index; reading past the written end throws. */
public class FriendlyByteBuf {
    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeLong(long value) {
        if (writerIndex + 8 > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + 8));
        for (int i = 7; i >= 0; i--) data[writerIndex++] = (byte) (value >>> (i * 8));
        return this;
    }

    public long readLong() {
        if (readerIndex + 8 > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(8) exceeds writerIndex(" + writerIndex + ")");
        }
        long value = 0;
        for (int i = 0; i < 8; i++) value = (value << 8) | (data[readerIndex++] & 0xFF);
        return value;
    }

    /** writeBlockPos: the position packed into one long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.asLong());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.of(readLong());
    }
}
