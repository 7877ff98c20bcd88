// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): hex text of bytes.
package com.jieli.jl_rcsp.util;

import java.util.Locale;

public final class CHexConver {
    private CHexConver() {
    }

    public static String byte2HexStr(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) sb.append(String.format(Locale.ENGLISH, "%02X", b & 0xff));
        return sb.toString();
    }
}
