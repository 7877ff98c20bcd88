// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): names a frame for the log.
package com.evmero.protocol.ble;

import java.util.Locale;
import java.util.Map;

public final class BleActionUtil {
    private BleActionUtil() {
    }

    public static String getActionName(Map<Integer, String> table, byte[] action) {
        if (action == null || action.length == 0) return "";
        String name = table.get(action[0] & 0xff);
        return name != null ? name : String.format(Locale.ENGLISH, "0x%02X", action[0] & 0xff);
    }
}
