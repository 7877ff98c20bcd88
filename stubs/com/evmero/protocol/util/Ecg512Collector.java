// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): collector of live ECG samples at 512 Hz.
package com.evmero.protocol.util;

import java.util.ArrayList;
import java.util.List;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.util.convert.ByteSplitter;

public class Ecg512Collector {
    private static final int RATE = 512;
    private final IECGDetectListener listener;
    private final List<Integer> samples = new ArrayList<>();
    private boolean running;

    public Ecg512Collector(IECGDetectListener listener) {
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

    /** Adds the samples of one frame; each second of samples goes to the listener. */
    public synchronized void addData(byte[] frame) {
        if (!running) return;
        for (int s : ByteSplitter.split(frame, 1)) samples.add(s);
        if (samples.size() >= RATE) {
            int[] out = new int[samples.size()];
            for (int i = 0; i < out.length; i++) out[i] = samples.get(i);
            samples.clear();
            listener.onEcgADCChange(out);
        }
    }
}
