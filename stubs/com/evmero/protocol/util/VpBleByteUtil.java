// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): byte helpers.
package com.evmero.protocol.util;

import java.util.Locale;

public final class VpBleByteUtil {
    private VpBleByteUtil() {
    }

    public static String byte2HexForShow(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format(Locale.ENGLISH, "%02X ", b & 0xff));
        return sb.toString().trim();
    }

    public static int[] byte2HexToIntArr(byte[] data) {
        int[] out = new int[data.length];
        for (int i = 0; i < data.length; i++) out[i] = data[i] & 0xff;
        return out;
    }

    public static String[] byte2HexToStrArr(byte[] data) {
        String[] out = new String[data.length];
        for (int i = 0; i < data.length; i++) out[i] = String.format(Locale.ENGLISH, "%02X", data[i] & 0xff);
        return out;
    }

    public static int hexStrToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static byte loUint16(short value) {
        return (byte) (value & 0xff);
    }

    public static byte hiUint16(short value) {
        return (byte) ((value >> 8) & 0xff);
    }

    /** Big-endian: index 3 holds the lowest byte. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int twoByteToUnsignedInt(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /** Splits a hex string into its two-character bytes. */
    public static String[] spilt2word(String hex) {
        String[] out = new String[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = hex.substring(i * 2, i * 2 + 2);
        return out;
    }
}
