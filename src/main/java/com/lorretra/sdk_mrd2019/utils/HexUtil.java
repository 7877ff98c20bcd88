package com.lorretra.sdk_mrd2019.utils;

/**
 * Hex text helpers of the W26 (Mrd) frames.
 */
public class HexUtil {

    /** "FC5001" gives {0xFC, 0x50, 0x01}; an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return new byte[0];
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /** Two bytes as four hex digits: 0x0102 gives "0102". */
    public static String convertToString16(int value) {
        return String.format("%04X", value & 0xFFFF);
    }
}
