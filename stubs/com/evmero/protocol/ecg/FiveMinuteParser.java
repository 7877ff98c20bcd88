// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): parser of the five-minute day history.
package com.evmero.protocol.ecg;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.ecg.FiveMinuteData;
import com.evmero.protocol.model.datas.ecg.Spo2hMinuteData;
import com.evmero.protocol.model.datas.ecg.SportFiveMinuteData;

public class FiveMinuteParser {
    /**
     * Day-history frames (0xDF) to five-minute records. Frames of one record share the block number
     * (bytes 1-2, little-endian); byte 3 is the frame index in the block. Frame 0 carries the record's
     * bytes 0-11 in its bytes 8-19, later frames 16 bytes each from byte 4. The end frame (bytes 1 and
     * 2 = 0xFF) carries none. Record: year-2000, month, day, hour, minute; steps, metres, 0.1 kcal
     * (2 bytes LE each); activity; posture; systolic; diastolic; then five one-minute values each of
     * heart rate, pulse rate, breath rate, sleep state and SpO2; blood glucose x100 (2 bytes LE).
     */
    public List<FiveMinuteData> parseAll(List<byte[]> frames) {
        Map<Integer, ByteArrayOutputStream> blocks = new TreeMap<>();
        for (byte[] f : frames) {
            if (f.length < 20 || (f[1] == (byte) 0xFF && f[2] == (byte) 0xFF)) continue;
            int block = (f[1] & 0xff) | (f[2] & 0xff) << 8;
            ByteArrayOutputStream b = blocks.get(block);
            if (b == null) blocks.put(block, b = new ByteArrayOutputStream());
            if (f[3] == 0) b.write(f, 8, 12);
            else b.write(f, 4, 16);
        }
        List<FiveMinuteData> out = new ArrayList<>();
        for (ByteArrayOutputStream b : blocks.values()) {
            byte[] r = b.toByteArray();
            if (r.length >= RECORD) out.add(parse(r));
        }
        return out;
    }

    private static final int RECORD = 42;

    private static int u16(byte[] r, int i) {
        return (r[i] & 0xff) | (r[i + 1] & 0xff) << 8;
    }

    private static int[] five(byte[] r, int i) {
        int[] v = new int[5];
        for (int k = 0; k < 5; k++) v[k] = r[i + k] & 0xff;
        return v;
    }

    private FiveMinuteData parse(byte[] r) {
        FiveMinuteData d = new FiveMinuteData();
        d.setTimeBean(new TimeData(2000 + (r[0] & 0xff), r[1] & 0xff, r[2] & 0xff, r[3] & 0xff, r[4] & 0xff, 0));
        d.setSportFiveMinuteData(new SportFiveMinuteData(r[11] & 0xff, r[12] & 0xff, u16(r, 5), u16(r, 7), u16(r, 9)));
        d.setBp(new int[]{r[13] & 0xff, r[14] & 0xff});
        d.setHeart(five(r, 15));
        d.setRate(five(r, 20));
        d.setBreath(five(r, 25));
        d.setSleep(five(r, 30));
        int[] spo2 = five(r, 35);
        boolean hasSpo2 = false;
        for (int v : spo2) hasSpo2 |= v != 0;
        if (hasSpo2) d.setSpo2HMinuteData(new Spo2hMinuteData(spo2, new int[5], new int[5], new int[5], new int[5], new int[5]));
        d.setBloodGlucose(u16(r, 40));
        return d;
    }
}
