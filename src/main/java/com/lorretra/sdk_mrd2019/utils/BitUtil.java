package com.lorretra.sdk_mrd2019.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bit and byte helpers of the W26 (Mrd) frames. The frames carry unsigned bytes as ints 0..255,
 * multi-byte numbers big-endian and dates as BCD bytes (yy MM dd hh mm ss, year after 2000).
 */
public class BitUtil {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** Bytes as upper-case hex text. */
    public static String toHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder builder = new StringBuilder();
        for (byte b : data) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    public static String toHexString(int[] data) {
        if (data == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int b : data) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    /** The 8 bits of a byte, most significant first: bits[0] is bit 7, bits[7] is bit 0. */
    public static byte[] getBitArray(int value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) bits[i] = (byte) ((value >> (7 - i)) & 1);
        return bits;
    }

    /** An 8-character binary text, most significant bit first, such as "10000000". */
    public static byte decodeBinaryString(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    /** The 8-character binary text of a byte, most significant bit first. */
    public static String bitToString(int value) {
        StringBuilder builder = new StringBuilder();
        for (byte bit : getBitArray(value)) builder.append(bit);
        return builder.toString();
    }

    public static String bitToString(int[] values) {
        StringBuilder builder = new StringBuilder();
        for (int value : values) builder.append(bitToString(value));
        return builder.toString();
    }

    public static int byteToInt(int value) {
        return value & 0xFF;
    }

    /** Reads a BCD byte: 0x24 gives 24. */
    public static int byteOr16int(int value) {
        return ((value >> 4) & 0x0F) * 10 + (value & 0x0F);
    }

    public static int doubleByteToInt(int high, int low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    /** The bytes read big-endian, whatever their count. */
    public static int byte3ToInt(int[] bytes) {
        return (int) bytesToLong(bytes);
    }

    public static long bytesToLong(int[] bytes) {
        long value = 0;
        for (int b : bytes) value = value << 8 | (b & 0xFF);
        return value;
    }

    public static String bcd2Str(int[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int b : bytes) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    /**
     * A BCD date: type 0 gives "yyyy-MM-dd HH:mm:ss" from six bytes, type 1 "yyyy-MM-dd HH:mm"
     * from five and type 4 the day "yyyy-MM-dd" from the first three.
     */
    public static String bytesToDate(int[] b, int type) {
        String day = String.format("20%02X-%02X-%02X", b[0] & 0xFF, b[1] & 0xFF, b[2] & 0xFF);
        switch (type) {
            case 0:
                return day + String.format(" %02X:%02X:%02X", b[3] & 0xFF, b[4] & 0xFF, b[5] & 0xFF);
            case 1:
                return day + String.format(" %02X:%02X", b[3] & 0xFF, b[4] & 0xFF);
            default:
                return day;
        }
    }

    public static String getYMD(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** The day "yyyy-MM-dd" moved by the given number of days. */
    public static String getCalculateDay(String day, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day));
            calendar.add(Calendar.DATE, days);
            return getYMD(calendar.getTime());
        } catch (ParseException e) {
            return day;
        }
    }

    public static String longToTime(long millis) {
        return format("yyyy-MM-dd HH:mm", new Date(millis));
    }

    public static String longToTimeHH(long millis) {
        return format("HH", new Date(millis));
    }

    /** Epoch millis as text; an empty pattern means "yyyy-MM-dd HH:mm:ss". */
    public static String timeStamp2Date(String millis, String pattern) {
        if (pattern == null || pattern.isEmpty()) pattern = "yyyy-MM-dd HH:mm:ss";
        return format(pattern, new Date(Long.parseLong(millis)));
    }
}
