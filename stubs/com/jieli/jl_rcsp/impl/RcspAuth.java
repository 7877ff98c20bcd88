// Stand-in for the JieLi RCSP SDK (jl_rcsp, vendor AAR, not served): challenge-response authentication of the device.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RcspAuth {
    /** Sends one frame to the device. */
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean isSuccess);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }

    static final byte TAG = (byte) 0xFD;
    private final IRcspAuthOp op;
    private final OnRcspAuthListener listener;
    private final Map<String, byte[]> challenges = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public RcspAuth(IRcspAuthOp op, OnRcspAuthListener listener) {
        this.op = op;
        this.listener = listener;
        // In this stub, init always reports success, at once and from inside the constructor, so
        // the listener is called before the constructor returns; in the SDK this result can be
        // false.
        listener.onInitResult(true);
    }

    /** Sends [0xFD, 0x01, 16 random bytes]; the device must answer [0xFD, 0x02, first 16 bytes of SHA-256 of them]. */
    public synchronized void startAuth(BluetoothDevice device) {
        byte[] challenge = new byte[16];
        random.nextBytes(challenge);
        challenges.put(device.getAddress(), challenge);
        byte[] frame = new byte[18];
        frame[0] = TAG;
        frame[1] = 0x01;
        System.arraycopy(challenge, 0, frame, 2, 16);
        if (!op.sendAuthDataToDevice(device, frame)) {
            challenges.remove(device.getAddress());
            listener.onAuthFailed(device, 1, "send failed");
        }
    }

    public synchronized void stopAuth(BluetoothDevice device, boolean notify) {
        if (challenges.remove(device.getAddress()) != null && notify) listener.onAuthFailed(device, 2, "stopped");
    }

    public void handleAuthData(BluetoothDevice device, byte[] data) {
        byte[] challenge;
        synchronized (this) {
            challenge = challenges.get(device.getAddress());
            if (challenge == null || data == null || data.length < 18 || data[0] != TAG || data[1] != 0x02) return;
            challenges.remove(device.getAddress());
        }
        if (Arrays.equals(Arrays.copyOfRange(data, 2, 18), answer(challenge))) listener.onAuthSuccess(device);
        else listener.onAuthFailed(device, 3, "wrong answer");
    }

    static byte[] answer(byte[] challenge) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(challenge), 16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void destroy() {
        challenges.clear();
    }
}
