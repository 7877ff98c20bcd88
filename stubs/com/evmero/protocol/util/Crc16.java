// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): the checksum shared by its transfers.
package com.evmero.protocol.util;

final class Crc16 {
    private Crc16() {
    }

    /** CRC-16/CCITT-FALSE (poly 0x1021, init 0xFFFF). */
    static int of(byte[] data) {
        int crc = 0xffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xffff;
    }
}
