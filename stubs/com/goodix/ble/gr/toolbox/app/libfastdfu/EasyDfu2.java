// Stand-in for the Goodix fast DFU library (vendor AAR, not served): writes a firmware image to a watch in
// update mode over its DFU service and follows the watch's replies.
package com.goodix.ble.gr.toolbox.app.libfastdfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Frames to CONTROL_UUID: 0x01 start (size 4 bytes LE, CRC-16/CCITT-FALSE 2 bytes LE), 0x02 data (offset 4
 * bytes LE, data), 0x03 end. The watch answers each on NOTIFY_UUID with [op | 0x80, status (0 = ok)].
 */
public class EasyDfu2 {
    public static final UUID SERVICE_UUID = UUID.fromString("f00a0001-0451-4000-b000-000000000000");
    public static final UUID NOTIFY_UUID = UUID.fromString("f00a0002-0451-4000-b000-000000000000");
    public static final UUID CONTROL_UUID = UUID.fromString("f00a0003-0451-4000-b000-000000000000");
    private static final int CHUNK = 180;

    private DfuProgressCallback listener;
    private BluetoothClient client;
    private String mac;
    private byte[] image;
    private int offset;

    public void setListener(DfuProgressCallback listener) {
        this.listener = listener;
    }

    public void startDfu(Context context, BluetoothDevice device, InputStream in) {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            image = out.toByteArray();
        } catch (IOException e) {
            fail("image unreadable");
            return;
        }
        client = new BluetoothClient(context);
        mac = device.getAddress();
        offset = 0;
        client.connect(mac, (code, profile) -> {
            if (code != BluetoothClient.REQUEST_SUCCESS) {
                fail("connect failed");
                return;
            }
            client.notify(mac, SERVICE_UUID, NOTIFY_UUID, new BleNotifyResponse() {
                @Override
                public void onResponse(int c) {
                    if (c != BluetoothClient.REQUEST_SUCCESS) {
                        fail("no DFU service");
                        return;
                    }
                    listener.onDfuStart();
                    int crc = crc16(image);
                    int n = image.length;
                    write(new byte[]{0x01, (byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24), (byte) crc, (byte) (crc >> 8)});
                }

                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    onReply(value);
                }
            });
        });
    }

    private void onReply(byte[] value) {
        if (value == null || value.length < 2) return;
        if (value[1] != 0) {
            fail("watch refused step " + (value[0] & 0x7f));
            return;
        }
        switch (value[0] & 0x7f) {
            case 0x01:
            case 0x02:
                sendNext();
                break;
            case 0x03:
                client.disconnect(mac);
                listener.onDfuComplete();
                break;
            default:
                break;
        }
    }

    private void sendNext() {
        if (offset >= image.length) {
            write(new byte[]{0x03});
            return;
        }
        int n = Math.min(CHUNK, image.length - offset);
        byte[] frame = new byte[5 + n];
        frame[0] = 0x02;
        frame[1] = (byte) offset;
        frame[2] = (byte) (offset >> 8);
        frame[3] = (byte) (offset >> 16);
        frame[4] = (byte) (offset >> 24);
        System.arraycopy(image, offset, frame, 5, n);
        offset += n;
        listener.onDfuProgress(offset * 100 / image.length);
        write(frame);
    }

    private void write(byte[] frame) {
        client.write(mac, SERVICE_UUID, CONTROL_UUID, frame, code -> {
            if (code != BluetoothClient.REQUEST_SUCCESS) fail("write failed");
        });
    }

    private void fail(String message) {
        if (client != null && mac != null) client.disconnect(mac);
        if (listener != null) listener.onDfuError(message, new Error(message));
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
