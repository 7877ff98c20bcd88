/*
 * Computes a 16-bit checksum over a byte array and returns it as bytes, and converts a time zone's
 * UTC offset to whole hours.
 */
package com.melderel.w28p;

import java.util.Calendar;
import java.util.TimeZone;

public class CRC16 {
    public static byte[] calculateCRC16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            // For each byte, crc swaps its two halves, xors in the byte, then mixes with three
            // shift-xor steps. The masks keep crc within 0..0xFFFF, so an empty array returns the
            // initial 0xFFFF unchanged.
            crc = ((crc & 0xFF) << 8 | crc >> 8) ^ (b & 0xFF);
            crc ^= (crc & 0xFF) >> 4;
            crc ^= (crc << 12) & 0xFFFF;
            crc ^= ((crc & 0xFF) << 5) & 0xFFFF;
        }

        return BleUtil.int2ToBytes(crc);
    }

    public static void main() {
        getUtcOffsetInHours("America/New_York");

        System.out.printf("CRC16:\n");

    }
    public static byte[] plusCrc(byte[] dayTimeBytes) {

        long totalCheckSum = 0;
        for (byte b : dayTimeBytes) {
            int unsignedByte = b & 0xFF;
            totalCheckSum += unsignedByte;
        }
        long crc = totalCheckSum % 256;

        return CRC16.calculateCRC16(dayTimeBytes);
    }

    public static int getUtcOffsetInHours(String zoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(0);  // offset as of the epoch

        int offsetInMillis = timeZone.getOffset(calendar.getTimeInMillis());
        // Integer division truncates toward zero, so -18000000 ms gives -5 and an offset of +5:30
        // gives 5.
        return offsetInMillis / (3600 * 1000);
    }
}
