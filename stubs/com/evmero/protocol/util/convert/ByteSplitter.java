// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): ECG sample decoding.
package com.evmero.protocol.util.convert;

public final class ByteSplitter {
    private ByteSplitter() {
    }

    /** Sign-extends a 24-bit sample. */
    public static int decodeSample24(int value) {
        return (value << 8) >> 8;
    }

    /** The 16-bit little-endian samples of a 20-byte ECG frame, from byte start+1 to byte 16. */
    public static int[] split(byte[] frame, int start) {
        int count = (Math.min(frame.length, 17) - start - 1) / 2;
        int[] out = new int[Math.max(0, count)];
        for (int i = 0; i < out.length; i++) {
            int p = start + 1 + i * 2;
            out[i] = (short) ((frame[p] & 0xff) | (frame[p + 1] << 8));
        }
        return out;
    }
}
