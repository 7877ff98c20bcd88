// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): checksum of the alarm list.
package com.evmero.protocol.util;

public final class Alarm2Util {
    private Alarm2Util() {
    }

    public static int getAlarmCrc16(byte[] data) {
        return Crc16.of(data);
    }
}
