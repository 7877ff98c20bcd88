// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): encoder of the weather fields.
package com.evmero.protocol.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import com.evmero.protocol.model.datas.TimeData;

public final class ByteListUtil {
    public static final Encoder encoder = new Encoder();

    private ByteListUtil() {
    }

    /** Tag-length-value fields of the weather frames: tag, one length byte, value (numbers little-endian). */
    public static final class Encoder {
        private List<Byte> field(byte tag, byte[] value) {
            List<Byte> out = new ArrayList<>();
            out.add(tag);
            out.add((byte) value.length);
            for (byte b : value) out.add(b);
            return out;
        }

        private static byte[] time(TimeData t, boolean withClock) {
            if (t == null) return new byte[0];
            byte[] date = {(byte) (t.getYear() - 2000), (byte) t.getMonth(), (byte) t.getDay()};
            if (!withClock) return date;
            return new byte[]{date[0], date[1], date[2], (byte) t.getHour(), (byte) t.getMinute(), (byte) t.getSecond()};
        }

        public List<Byte> encodeField(String value, byte tag) {
            return field(tag, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        }

        public List<Byte> encodeField(int value, byte tag) {
            return field(tag, new byte[]{(byte) value});
        }

        public List<Byte> encodeField(TimeData value, byte tag) {
            return field(tag, time(value, false));
        }

        public List<Byte> encodeWideField(int value, byte tag) {
            return field(tag, new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)});
        }

        public List<Byte> encodeWideField(String value, byte tag) {
            return encodeField(value, tag);
        }

        public List<Byte> encodeWideField(TimeData value, byte tag) {
            return field(tag, time(value, true));
        }

        /** Sign byte (1 = below zero) then the absolute value. */
        public List<Byte> encodeTemperature(int value, byte tag) {
            return field(tag, new byte[]{(byte) (value < 0 ? 1 : 0), (byte) Math.abs(value)});
        }

        public List<Byte> encodeTemperatureRange(int max, int min, byte tag) {
            return field(tag, new byte[]{(byte) (max < 0 ? 1 : 0), (byte) Math.abs(max), (byte) (min < 0 ? 1 : 0), (byte) Math.abs(min)});
        }
    }
}
