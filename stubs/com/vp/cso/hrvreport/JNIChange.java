// Stand-in for the vendor HRV native library (com.vp.cso, not served): the ECG filter, in Java.
package com.vp.cso.hrvreport;

public class JNIChange {
    /**
     * Filters raw ECG samples into output: removes the baseline (moving mean over one second of
     * sampleRate samples), smooths over three samples and applies gain. Samples whose power value is
     * below powerLimit are passed unfiltered. The remaining tuning values of the native library are
     * accepted and not used.
     */
    public void ecgFilter(int[] input, int[] power, int[] output, int sampleRate, int powerLimit, int p2, int p3, float gain, int length, int p4, int p5, int p6) {
        int n = Math.min(length, Math.min(input.length, output.length));
        int window = Math.max(1, sampleRate);
        long sum = 0;
        int[] centred = new int[n];
        for (int i = 0; i < n; i++) {
            sum += input[i];
            if (i >= window) sum -= input[i - window];
            centred[i] = input[i] - (int) (sum / Math.min(i + 1, window));
        }
        for (int i = 0; i < n; i++) {
            int a = centred[Math.max(0, i - 1)], b = centred[i], c = centred[Math.min(n - 1, i + 1)];
            boolean weak = power != null && i < power.length && power[i] < powerLimit;
            output[i] = weak ? input[i] : Math.round(gain * (a + 2 * b + c) / 4f);
        }
    }
}
