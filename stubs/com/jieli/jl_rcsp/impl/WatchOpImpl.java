// Stand-in for the JieLi RCSP SDK's watch operator (jl_rcsp, vendor AAR, not served): the watch-face file
// system over a plain request/reply framing on the channel the subclass sends through.
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;
import com.jieli.jl_rcsp.model.response.ExternalFlashMsgResponse;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Frames: request [0xFE, op, seq, len lo, len hi, payload]; reply [0xFE, op | 0x80, seq, status (0 = ok),
 * len lo, len hi, payload]. Ops: 0x01 open (reply: system result, expand mode, mandatory OTA, screen width
 * and height 2 bytes LE each); 0x02 list faces (reply: names joined by ','); 0x03 face message (path;
 * reply "version,uuid"); 0x04 current face (reply path); 0x05 select face (path); 0x06 delete (path);
 * 0x07 new file (background flag, then the watch path; reply ok), 0x08 file data (offset 4 bytes LE, data),
 * 0x09 file end (CRC-16/CCITT-FALSE of the file, 2 bytes LE); 0x0A free space (reply 4 bytes LE);
 * 0x0B custom background (path; reply path); 0x0C use custom background (path; reply path);
 * 0x0D restore the face system.
 */
public abstract class WatchOpImpl {
    public static boolean sUseNewDataHandler;
    private static final byte TAG = (byte) 0xFE;
    private static final int CHUNK = 200;

    private interface Reply {
        void on(int status, byte[] payload);
    }

    private final List<OnWatchCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<Integer, Reply> pending = new HashMap<>();
    private int seq;

    public WatchOpImpl(int func) {
    }

    public abstract BluetoothDevice getConnectedDevice();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return DeviceStatusManager.getInstance().getDeviceInfo(device);
    }

    public DeviceInfo getDeviceInfo() {
        return getDeviceInfo(getConnectedDevice());
    }

    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        callbacks.remove(callback);
    }

    /** 1 = connected: opens the channel and reports the watch system; 0 = gone. */
    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        if (status != 1) {
            synchronized (pending) {
                pending.clear();
            }
            if (device != null) DeviceStatusManager.getInstance().remove(device);
            return;
        }
        request(0x01, new byte[0], (st, p) -> {
            boolean ok = st == 0 && p.length >= 7;
            for (OnWatchCallback c : callbacks) c.onRcspInit(device, ok);
            if (!ok) return;
            DeviceInfo info = new DeviceInfo(p[1], new NetworkInfo(p[2] != 0));
            DeviceStatusManager.getInstance().update(device, info, new ExternalFlashMsgResponse(u16(p, 3), u16(p, 5)));
            for (OnWatchCallback c : callbacks) {
                if (info.getNetworkInfo().isMandatoryOTA()) c.onMandatoryUpgrade(device);
                if (info.getExpandMode() == 1) c.onResourceUpdateUnfinished(device);
                c.onWatchSystemInit(p[0]);
                if (p[0] != 0) c.onWatchSystemException(device, p[0]);
            }
        });
    }

    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
        if (data == null || data.length < 6 || data[0] != TAG || (data[1] & 0x80) == 0) return;
        int len = u16(data, 4);
        if (data.length < 6 + len) return;
        Reply reply;
        synchronized (pending) {
            reply = pending.remove(data[2] & 0xff);
        }
        if (reply == null) return;
        byte[] payload = new byte[len];
        System.arraycopy(data, 6, payload, 0, len);
        reply.on(data[3] & 0xff, payload);
    }

    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        request(0x02, new byte[0], (st, p) -> {
            if (st != 0) {
                callback.onFailed(new BaseError(st, 0, "list failed"));
                return;
            }
            ArrayList<FatFile> files = new ArrayList<>();
            for (String name : text(p).split(",")) if (!name.isEmpty()) files.add(new FatFile("/" + name));
            callback.onSuccess(files);
        });
    }

    public void getWatchMessage(String path, OnWatchOpCallback<String> callback) {
        request(0x03, bytes(path), textReply(callback));
    }

    public void getCurrentWatchInfo(OnWatchOpCallback<FatFile> callback) {
        request(0x04, new byte[0], fileReply(callback));
    }

    public void setCurrentWatchInfo(String path, OnWatchOpCallback<FatFile> callback) {
        request(0x05, bytes(path), fileReply(callback));
    }

    public void getCustomWatchBgInfo(String path, OnWatchOpCallback<String> callback) {
        request(0x0B, bytes(path), textReply(callback));
    }

    public void enableCustomWatchBg(String path, OnWatchOpCallback<FatFile> callback) {
        request(0x0C, bytes(path), fileReply(callback));
    }

    public void getWatchSysLeftSize(OnWatchOpCallback<Long> callback) {
        request(0x0A, new byte[0], (st, p) -> {
            if (st == 0 && p.length >= 4) callback.onSuccess((long) u16(p, 0) | (long) u16(p, 2) << 16);
            else callback.onFailed(new BaseError(st, 0, "size failed"));
        });
    }

    public void deleteWatchFile(String path, OnFatFileProgressListener listener) {
        listener.onStart(path);
        request(0x06, bytes(path), (st, p) -> listener.onStop(st));
    }

    public void restoreWatchSystem(OnFatFileProgressListener listener) {
        listener.onStart("/");
        request(0x0D, new byte[0], (st, p) -> listener.onStop(st));
    }

    /** Sends a local file to the watch, named as FatUtil names it; result 0 = stored. */
    public void createWatchFile(String localPath, boolean isBackground, OnFatFileProgressListener listener) {
        byte[] file;
        try {
            file = Files.readAllBytes(new File(localPath).toPath());
        } catch (IOException e) {
            listener.onStop(1);
            return;
        }
        byte[] name = bytes(FatUtil.getFatFilePath(localPath));
        byte[] head = new byte[name.length + 1];
        head[0] = (byte) (isBackground ? 1 : 0);
        System.arraycopy(name, 0, head, 1, name.length);
        listener.onStart(localPath);
        request(0x07, head, (st, p) -> {
            if (st != 0) listener.onStop(st);
            else sendChunk(file, 0, listener);
        });
    }

    private void sendChunk(byte[] file, int offset, OnFatFileProgressListener listener) {
        if (offset >= file.length) {
            int crc = crc16(file);
            request(0x09, new byte[]{(byte) crc, (byte) (crc >> 8)}, (st, p) -> listener.onStop(st));
            return;
        }
        int n = Math.min(CHUNK, file.length - offset);
        byte[] chunk = new byte[4 + n];
        chunk[0] = (byte) offset;
        chunk[1] = (byte) (offset >> 8);
        chunk[2] = (byte) (offset >> 16);
        chunk[3] = (byte) (offset >> 24);
        System.arraycopy(file, offset, chunk, 4, n);
        request(0x08, chunk, (st, p) -> {
            if (st != 0) {
                listener.onStop(st);
                return;
            }
            listener.onProgress((offset + n) * 100f / file.length);
            sendChunk(file, offset + n, listener);
        });
    }

    public void release() {
        callbacks.clear();
        synchronized (pending) {
            pending.clear();
        }
    }

    private void request(int op, byte[] payload, Reply reply) {
        BluetoothDevice device = getConnectedDevice();
        int s;
        synchronized (pending) {
            s = seq = (seq + 1) & 0xff;
            pending.put(s, reply);
        }
        byte[] frame = new byte[5 + payload.length];
        frame[0] = TAG;
        frame[1] = (byte) op;
        frame[2] = (byte) s;
        frame[3] = (byte) payload.length;
        frame[4] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, frame, 5, payload.length);
        if (device == null || !sendDataToDevice(device, frame)) {
            synchronized (pending) {
                pending.remove(s);
            }
            reply.on(0xFF, new byte[0]);
        }
    }

    private static Reply textReply(OnWatchOpCallback<String> callback) {
        return (st, p) -> {
            if (st == 0) callback.onSuccess(text(p));
            else callback.onFailed(new BaseError(st, 0, "failed"));
        };
    }

    private static Reply fileReply(OnWatchOpCallback<FatFile> callback) {
        return (st, p) -> {
            if (st == 0) callback.onSuccess(new FatFile(text(p)));
            else callback.onFailed(new BaseError(st, 0, "failed"));
        };
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    static int crc16(byte[] data) {
        int crc = 0xffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xffff;
    }
}
