// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): collector of live ECG samples at 250 Hz.
package com.evmero.protocol.util;

import java.util.ArrayList;
import java.util.List;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.util.convert.ByteSplitter;
import com.vp.cso.hrvreport.JNIChange;

public class Ecg250Collector {
    private static final int RATE = 250;
    private final JNIChange jniChange;
    private final IECGDetectListener listener;
    private final List<Integer> samples = new ArrayList<>();
    private boolean running;

    public Ecg250Collector(JNIChange jniChange, IECGDetectListener listener) {
        this.jniChange = jniChange;
        this.listener = listener;
    }

    public synchronized void start() {
        running = true;
    }

    public synchronized void stop() {
        running = false;
    }

    public synchronized void clear() {
        samples.clear();
    }

    /** Adds the samples of one frame; each second of samples goes to the listener filtered. */
    public synchronized void addData(byte[] frame) {
        if (!running) return;
        for (int s : ByteSplitter.split(frame, 1)) samples.add(s);
        if (samples.size() >= RATE) {
            int[] in = new int[samples.size()];
            for (int i = 0; i < in.length; i++) in[i] = samples.get(i);
            int[] out = new int[in.length];
            int[] power = new int[in.length];
            java.util.Arrays.fill(power, 100);
            jniChange.ecgFilter(in, power, out, RATE, 100, 30, 124, 1.00f, in.length, 7, 4, 3);
            samples.clear();
            listener.onEcgADCChange(out);
        }
    }
}
