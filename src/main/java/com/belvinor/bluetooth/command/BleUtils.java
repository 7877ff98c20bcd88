package com.belvinor.bluetooth.command;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;

/**
 * Byte helpers of the lite protocol (0xCB frames): numbers are big-endian, the header carries a
 * 16-bit sum of the payload bytes, repeat days are a 7-bit mask (bit i is char i of the text).
 */
public class BleUtils {

    private static final String PREFS = "belvinor_ble";

    /** The 8-byte header followed by the payload: the frame as it is written. */
    public static byte[] finishPacket(byte[] header, byte[] payload) {
        int length = payload == null ? 0 : payload.length;
        byte[] packet = new byte[header.length + length];
        System.arraycopy(header, 0, packet, 0, header.length);
        if (length > 0) System.arraycopy(payload, 0, packet, header.length, length);
        return packet;
    }

    public static byte[] encodePacket(byte[] header, byte[] payload) {
        return finishPacket(header, payload);
    }

    /** Sum of the unsigned bytes, kept to 16 bits. */
    public static int checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) sum = (sum + (b & 0xFF)) & 0xFFFF;
        return sum;
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    public static float readFloat(byte[] data, int offset) {
        return Float.intBitsToFloat(readInt(data, offset));
    }

    public static int bytesToInt(byte[] data) {
        int value = 0;
        for (byte b : data) value = value << 8 | (b & 0xFF);
        return value;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) builder.append(String.format("%02X", b & 0xFF));
        return builder.toString();
    }

    /** A name sent as hex text of UTF-8 bytes, padded with zero bytes. */
    public static String decodeName(String hex) {
        int length = hex.length() / 2;
        while (length > 0 && hex.startsWith("00", (length - 1) * 2)) length--;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The repeat-day mask as seven '0'/'1' characters, character i for bit i. */
    public static String repeatDays(byte mask) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) builder.append((mask >> i) & 1);
        return builder.toString();
    }

    /** The inverse of repeatDays. */
    public static int encodeRepeat(String days) {
        int mask = 0;
        for (int i = 0; i < days.length() && i < 7; i++) {
            if (days.charAt(i) == '1') mask |= 1 << i;
        }
        return mask;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveParam(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** A value stored by saveParam, or null when none was. */
    public static Object getConfig(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }

    /** Text of a notification as the watch shows it: composed Unicode (NFC), null as empty. */
    public static String normalizeText(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFC);
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
