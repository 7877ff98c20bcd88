// Stand-in for the JieLi OTA SDK's update manager (jl_bt_ota, vendor AAR, not served): sends the firmware
// file over the channel the subclass provides and follows the watch's replies.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames: [0xF0, op, payload]; the watch answers [0xF0, op | 0x80, status (0 = ok), payload]. Ops: 0x01 query
 * (reply: version code 2 bytes LE, mandatory flag, name length, name, project length, project); 0x02 start
 * (file size 4 bytes LE, CRC-16/CCITT-FALSE 2 bytes LE; status 1 = battery too low); 0x03 data (offset 4
 * bytes LE, data); 0x04 end (the watch checks the file and restarts).
 */
public abstract class BluetoothOTAManager {
    public static final int ERROR_NOT_CONNECTED = 4114;
    public static final int ERROR_LOW_POWER = 16386;
    public static final int ERROR_FAILED = 1;
    private static final byte TAG = (byte) 0xF0;
    private static final int CHUNK = 180;

    private final List<BtEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private BluetoothOTAConfigure option = BluetoothOTAConfigure.createDefault();
    private TargetInfoResponse deviceInfo;
    private IActionCallback<TargetInfoResponse> queryCallback;
    private IUpgradeCallback upgrade;
    private byte[] file;
    private int offset;

    /**
     * The Context is neither kept nor used in this stub, unlike the SDK's manager, which takes it
     * for its Android-side work; here an update needs only the firmware file and the channel the
     * subclass provides.
     */
    public BluetoothOTAManager(Context context) {
    }

    public abstract void connectBluetoothDevice(BluetoothDevice device);

    public abstract void disconnectBluetoothDevice(BluetoothDevice device);

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void configure(BluetoothOTAConfigure configure) {
        option = configure;
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    /** The subclass reports its link here (status as in BtEventCallback). */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        for (BtEventCallback c : callbacks) c.onConnection(device, status);
        // In this stub a lost link during an update always ends it with ERROR_NOT_CONNECTED, and
        // onNeedReconnect is never called, whereas the SDK can ask the app to reconnect mid-update
        // and then carry on.
        if (status == 0 && upgrade != null) fail(ERROR_NOT_CONNECTED, "link lost");
    }

    public TargetInfoResponse getDeviceInfo() {
        return deviceInfo;
    }

    public synchronized boolean isOTA() {
        return upgrade != null;
    }

    /** onSuccess when the watch must be updated, onError(0, 0) when it need not. */
    public void queryMandatoryUpdate(IActionCallback<TargetInfoResponse> callback) {
        queryCallback = callback;
        if (!send(0x01, new byte[0])) {
            queryCallback = null;
            callback.onError(new BaseError(ERROR_NOT_CONNECTED, 0, "device not connected"));
        }
    }

    /**
     * This stub offers no way to cancel an update, unlike the SDK's manager, so onCancelOTA is
     * never called.
     */
    public void startOTA(IUpgradeCallback callback) {
        String path = option.getFirmwareFilePath();
        try {
            file = Files.readAllBytes(new File(path == null ? "" : path).toPath());
        } catch (IOException e) {
            callback.onError(new BaseError(ERROR_FAILED, 0, "firmware file unreadable: " + path));
            return;
        }
        synchronized (this) {
            upgrade = callback;
            offset = 0;
        }
        int crc = crc16(file);
        int n = file.length;
        if (!send(0x02, new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24), (byte) crc, (byte) (crc >> 8)})) {
            fail(ERROR_NOT_CONNECTED, "device not connected");
            return;
        }
        callback.onStartOTA();
    }

    public void onReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (data == null || data.length < 3 || data[0] != TAG || (data[1] & 0x80) == 0) return;
        int status = data[2] & 0xff;
        switch (data[1] & 0x7f) {
            case 0x01:
                onQueryReply(status, data);
                break;
            case 0x02:
                if (status == 0) sendNext();
                else fail(status == 1 ? ERROR_LOW_POWER : ERROR_FAILED, "start refused");
                break;
            case 0x03:
                if (status == 0) sendNext();
                else fail(ERROR_FAILED, "data refused");
                break;
            case 0x04:
                IUpgradeCallback done;
                synchronized (this) {
                    done = upgrade;
                    upgrade = null;
                }
                if (done == null) return;
                if (status == 0) done.onStopOTA();
                else done.onError(new BaseError(ERROR_FAILED, status, "firmware check failed"));
                break;
            default:
                break;
        }
    }

    private void onQueryReply(int status, byte[] data) {
        IActionCallback<TargetInfoResponse> callback = queryCallback;
        queryCallback = null;
        if (callback == null) return;
        if (status != 0 || data.length < 7) {
            callback.onError(new BaseError(ERROR_FAILED, status, "query failed"));
            return;
        }
        int nameLen = data[6] & 0xff;
        int projLen = data.length > 7 + nameLen ? data[7 + nameLen] & 0xff : 0;
        String name = new String(data, 7, Math.min(nameLen, data.length - 7), StandardCharsets.UTF_8);
        String project = projLen == 0 ? "" : new String(data, 8 + nameLen, Math.min(projLen, data.length - 8 - nameLen), StandardCharsets.UTF_8);
        deviceInfo = new TargetInfoResponse((data[3] & 0xff) | (data[4] & 0xff) << 8, name, project);
        if (data[5] != 0) callback.onSuccess(deviceInfo);
        else callback.onError(new BaseError(0, 0, "no mandatory update"));
    }

    private void sendNext() {
        IUpgradeCallback callback;
        byte[] chunk;
        synchronized (this) {
            callback = upgrade;
            if (callback == null) return;
            if (offset >= file.length) {
                chunk = null;
            } else {
                int n = Math.min(CHUNK, file.length - offset);
                chunk = new byte[4 + n];
                chunk[0] = (byte) offset;
                chunk[1] = (byte) (offset >> 8);
                chunk[2] = (byte) (offset >> 16);
                chunk[3] = (byte) (offset >> 24);
                System.arraycopy(file, offset, chunk, 4, n);
                offset += n;
            }
        }
        if (chunk == null) {
            if (!send(0x04, new byte[0])) fail(ERROR_NOT_CONNECTED, "device not connected");
            return;
        }
        callback.onProgress(0, offset * 100f / file.length);
        if (!send(0x03, chunk)) fail(ERROR_NOT_CONNECTED, "device not connected");
    }

    private void fail(int code, String message) {
        IUpgradeCallback callback;
        synchronized (this) {
            callback = upgrade;
            upgrade = null;
        }
        if (callback != null) callback.onError(new BaseError(code, 0, message));
    }

    private boolean send(int op, byte[] payload) {
        BluetoothDevice device = getConnectedDevice();
        if (device == null) return false;
        byte[] frame = new byte[2 + payload.length];
        frame[0] = TAG;
        frame[1] = (byte) op;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return sendDataToDevice(device, frame);
    }

    public void release() {
        synchronized (this) {
            upgrade = null;
        }
        queryCallback = null;
        callbacks.clear();
    }

    private static int crc16(byte[] data) {
        int crc = 0xffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xffff;
    }
}
