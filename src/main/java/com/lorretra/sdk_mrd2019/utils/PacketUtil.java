/*
 * Static helpers for packing values into device packets: toDateFields splits a Calendar into seven
 * numeric fields, and hexToBytes packs a string of hex or decimal digits two per byte.
 */
package com.lorretra.sdk_mrd2019.utils;

import java.util.Calendar;

public class PacketUtil {

    /**
     * A null calendar means the current time. The fields are year, 1-based month, day, hour
     * (0–23), minute, second, and weekday with Sunday as 0.
     */
    public static int[] toDateFields(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        return new int[]{
                calendar.get(Calendar.YEAR),
                // month start from 0
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                // 0 if it is Sunday, 1 if it is Monday, 2 if it is Tuesday
                calendar.get(Calendar.DAY_OF_WEEK) - 1
        };
    }


    /**
     * Odd-length input is padded with one "0", in front when isEven is true and at the end
     * otherwise: "123" gives {0x12, 0x30}, or {0x01, 0x23} with isEven.
     */
    public static byte[] hexToBytes(String hex,boolean isEven) {
        int len = hex.length();
        if (len % 2 != 0) {
            if(isEven){
                hex = "0" + hex;
            }else{
                hex = hex + "0";
            }
            len = hex.length();
        }
        byte[] bs = new byte[len];
        byte[] result = new byte[len >= 2 ? len / 2 : len];
        byte[] bytes = hex.getBytes();
        for (int n = 0; n < hex.length()/2; n++) {
            int item = bytes[n*2];
            if (item >= '0' && item <= '9') {
                item = item - '0';
            } else if (item >= 'a' && item <= 'z') {
                item = item - 'a' + 10;
            } else {
                item = item - 'A' + 10;
            }
            int item2 = bytes[n*2 + 1];
            if (item2 >= '0' && item2 <= '9') {
                item2 = item2 - '0';
            } else if (item2 >= 'a' && item2 <= 'z') {
                item2 = item2 - 'a' + 10;
            } else {
                item2 = item2 - 'A' + 10;
            }
            // The first character becomes the high nibble, so the decimal digits "12" become the
            // single byte 0x12.
            result[n] = (byte) ((item << 4) + item2);
        }
        return result;
    }



}
