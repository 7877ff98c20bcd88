// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): cuts a watch-face file into blocks of one write.
package com.evmero.protocol.util;

import java.util.Arrays;

public class UiBlockReader {
    private final byte[] data;
    private final int blockLength;

    public UiBlockReader(byte[] data, int blockLength) {
        this.data = data;
        this.blockLength = Math.max(1, blockLength);
    }

    public int getBlockCount() {
        return (data.length + blockLength - 1) / blockLength;
    }

    public byte[] getBlock(int index) {
        int start = index * blockLength;
        if (index < 0 || start >= data.length) return new byte[0];
        return Arrays.copyOfRange(data, start, Math.min(data.length, start + blockLength));
    }
}
