// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): checksum of a watch-face file.
package com.evmero.protocol.util;

public final class CrcCalculator {
    private CrcCalculator() {
    }

    public static int calculate(byte[] data) {
        return Crc16.of(data);
    }
}
