// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): hex text of bytes.
package com.evmero.protocol.util;

import java.util.Locale;

public final class HexUtil {
    private HexUtil() {
    }

    public static String toHexString(byte[] data) {
        return bytesToHex(data);
    }

    public static String bytesToHexString(byte[] data) {
        return bytesToHex(data);
    }

    public static String bytesToHex(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xff));
        return sb.toString();
    }
}
