/*
 * Sends command frames one at a time to a single GATT characteristic and sizes them to the
 * negotiated MTU. sendCommand queues frames in dataList and sends only the head. A successful
 * write callback removes the head and sends the next frame. The Handler retries a failed send
 * after 100 ms and again after 300 ms, drops the frame after that, and drops a stalled head after
 * 3000 ms. onMtuChanged, or its 5-second timeout, sets the static interval and sends the first
 * frame of the current mode, taking the OTA start command from MrdCmdTool, so createOTAData has to
 * run before it. init must supply the gatt first, or every send fails.
 */
package com.lorretra.sdk_mrd2019.install;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MrdPushCore {
    public static MrdPushCore instance;
    public MrdPushParse mrdPushParse;
    public BluetoothGatt bluetoothGatt; //与设备连接的蓝牙连接
    public UUID serviceId;
    public UUID characteristicId;
    /**
     * These values are static, so they outlive reset instances. MrdCmdTool.createOTAData divides
     * by S_PACKAGE_INTERVAL.
     */
    public static int S_MODE = MrdPushConst.MODE_DEFAULT;
    public static int S_MTU = MrdPushConst.MTU_MIN;
    public static int S_PACKAGE_INTERVAL = 1;

    public MrdPushCore() {
        mrdPushParse = new MrdPushParse(this);
        handler.sendEmptyMessageDelayed(HAN_CCONNECTING, CONNECT_OUT_TIME);
        handler.sendEmptyMessageDelayed(HAN_SERVICES_DISCOVEREDING, SERVICES_DISCOVERED_OUT_TIME);
    }

    public static MrdPushCore getInstance() {
        if (instance == null) {
            synchronized (MrdPushCore.class) {
                if (instance == null) {
                    instance = new MrdPushCore();
                }
            }
        }
        return instance;
    }

    /**
     * Leaves serviceId and characteristicId as they are; while they are null, sendCommandAsync
     * uses its fixed default UUIDs.
     */
    public void init(BluetoothGatt gatt) {
        bluetoothGatt = gatt;
    }

    public void init(BluetoothGatt gatt, UUID serviceUUID, UUID characterUUID) {
        bluetoothGatt = gatt;
        serviceId = serviceUUID;
        characteristicId = characterUUID;
    }

    /**
     * If onMtuChanged does not arrive within 5 s, the timeout handler sends the mode's start frame
     * at the current interval.
     */
    public void chanceMtu(int mtu) {
        bluetoothGatt.requestMtu(mtu);
        startMtuRequestTimeOut();
    }

    /**
     * MTU 163 gives interval 8, 83 to 162 gives 4, and anything else gives 1, so both 100 → 4 and
     * 247 → 1. A failed status keeps the old values, but the start frame is still sent.
     */
    public void onMtuChanged(int mtu,int status){
        removeMtuRequestTimeOut();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (mtu == MrdPushConst.MTU_MAX) { //163->23> 8
                S_PACKAGE_INTERVAL = 8;
                S_MTU = MrdPushConst.MTU_MAX;
            } else if (mtu <= MrdPushConst.MTU_MAX && mtu >= MrdPushConst.MTU_MID) { //83 > 23 > 4
                S_PACKAGE_INTERVAL = 4;
                S_MTU = MrdPushConst.MTU_MID;
            } else {
                S_PACKAGE_INTERVAL = 1;
                S_MTU = MrdPushConst.MTU_MIN;
            }
        }
        if (MrdPushCore.S_MODE == MrdPushConst.MODE_DIAL){
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(0xFC);
            byteArrayOutputStream.write(0x0F);
            byteArrayOutputStream.write(0x68);
            // Padded with zeros to 20 bytes per interval: at interval 4 that is 3 header bytes
            // plus 77 zeros.
            if (byteArrayOutputStream.size()<(20 * S_PACKAGE_INTERVAL)){
                byte[] bytes = new byte[(20 * S_PACKAGE_INTERVAL)-byteArrayOutputStream.size()];
                byteArrayOutputStream.write(bytes,0,bytes.length);
            }
            sendCommand(byteArrayOutputStream.toByteArray());
        }else if (MrdPushCore.S_MODE == MrdPushConst.MODE_OTA){
            byte[]ota_start_cmd = MrdCmdTool.getInstance().createOTAStartCmd();
            // The 4-byte OTA start command gets 16 zero bytes appended at interval 1.
            if (ota_start_cmd.length < (20 * S_PACKAGE_INTERVAL)){
                byte[] bytes = new byte[(20 * S_PACKAGE_INTERVAL)-ota_start_cmd.length];
                sendCommand(MrdCmdTool.getInstance().byteArrayMerger(ota_start_cmd,bytes));
            }else {
                sendCommand(ota_start_cmd);
            }
        }
    }

    public void readData(byte[] data){
        //数据转换
        for (int i = 0; i < data.length; i++) {
            data[i] &= 0xFF;
        }
        // Data reaches the parser only while it reports started.
        if (mrdPushParse.isStart()) mrdPushParse.readData(data);
    }

    /**
     * FIFO of frames to write; index 0 is the frame in flight. It stays until a successful write
     * callback, the second failed retry or the HAN_REMO timeout.
     */
    public CopyOnWriteArrayList<byte[]> dataList = new CopyOnWriteArrayList<>(); //泛型写法

    /**
     * Only a frame that enters an empty queue is sent at once. Later frames wait, and the 3-second
     * HAN_REMO timer is armed if it is not already set.
     */
    public void sendCommand(byte[] data) {
        dataList.add(data);
        if (dataList.size() == 1) {
            if (!sendCommandAsync(dataList.get(0)) && dataList.size() > 0) { //发送失败则延时重发
                Message message = new Message();
                message.what = HAN_RE_POST;
                message.obj = dataList.get(0);
                handler.sendMessageDelayed(message, 100);
            }
        } else {
            if (!handler.hasMessages(HAN_REMO)){
                handler.sendEmptyMessageDelayed(HAN_REMO,3000);
            }
        }
    }

    public void onCharacteristicWrite(int write, BluetoothGattCharacteristic characteristic) {
        // On a failed status the head stays and is sent again below.
        if (write == BluetoothGatt.GATT_SUCCESS) {
            if (dataList.size() > 0) {
                dataList.remove(0);
            }
        }
        if (dataList.size() > 0) {
            if (!sendCommandAsync(dataList.get(0)) && dataList.size() > 0) {
                Message message = new Message();
                message.what = HAN_RE_POST;
                message.obj = dataList.get(0);
                handler.sendMessageDelayed(message, 100);
            }
        }
        if (mrdPushParse.isStart()) {
            mrdPushParse.onCharacteristicWrite(characteristic);
            // In OTA mode the value just written is also passed to readData.
            if (S_MODE == MrdPushConst.MODE_OTA){
                readData(characteristic.getValue());
            }
        }

    }

    /**
     * Delays in milliseconds.
     */
    public final int CONNECT_OUT_TIME = 10000;
    public final int SERVICES_DISCOVERED_OUT_TIME = 15000;
    public final int HAN_CCONNECTING = 1000;
    public final int HAN_CCONNECTED = 1001;
    public final int HAN_SERVICES_DISCOVEREDING = 1100;
    public final int HAN_SERVICES_DISCOVERED = 1005;
    public final int HAN_RE_POST = 1002;
    public final int HAN_RE_POST_ON = 1003;
    public final int HAN_LOSTNOTI = 1004;
    public final int HAN_REMO = 1006;

    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that built
     * MrdPushCore; that thread must have one.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // First retry; it leaves the frame in dataList, and if it fails a second retry
                // follows after 300 ms.
                case HAN_RE_POST: //连续发送的时候有封包间隔马上发送引起异常
                    byte[] data = (byte[]) msg.obj;
                    if (data != null) {
                        if (!sendCommandAsync(data)) {
                            Message message = new Message();
                            message.what = HAN_RE_POST_ON;
                            message.obj = data;
                            handler.sendMessageDelayed(message, 300);
                        }
                    }
                    break;
                // A second failure drops the frame from the queue; the next queued frame, if any,
                // is then sent.
                case HAN_RE_POST_ON:
                    byte[] reData = (byte[]) msg.obj;
                    if (reData != null) {
                        if (!sendCommandAsync(reData)) {
                            // Arrays compare by identity here, so only this exact frame object is
                            // removed.
                            if (dataList.contains(reData)) {
                                dataList.remove(reData); //发送不成功 一直从列队中移除不再发送
                                if (dataList.size() > 0) {
                                    if (!sendCommandAsync(dataList.get(0))) {
                                        if (dataList.size() > 0) {
                                            Message message = new Message();
                                            message.what = HAN_RE_POST;
                                            message.obj = dataList.get(0);
                                            handler.sendMessageDelayed(message, 100);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // The head got no write callback within 3000 ms, so it is dropped and the next
                // frame is sent.
                case HAN_REMO:
                    if (dataList.size() > 0) {
                        dataList.remove(0);
                    }
                    if (dataList.size() >= 1) {
                        //传输异常  3000ms 后 没有收到 onCharacteristicWrite回调
                        if (!sendCommandAsync(dataList.get(0))) {
                            if (dataList.size() > 0) {
                                Message message = new Message();
                                message.what = HAN_RE_POST;
                                message.obj = dataList.get(0);
                                handler.sendMessageDelayed(message, 100);
                            }
                        }
                    }
                    break;
                // Same start frames as onMtuChanged at the current interval; the OTA start command
                // is sent here without padding.
                case FLAG_MTU_REQUEST_TIME_OUT:
                    if (S_MODE == MrdPushConst.MODE_DIAL){
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byteArrayOutputStream.write(0xFC);
                        byteArrayOutputStream.write(0x0F);
                        byteArrayOutputStream.write(0x68);
                        if (byteArrayOutputStream.size()<(20 * S_PACKAGE_INTERVAL)){
                            byte[] bytes = new byte[(20 * S_PACKAGE_INTERVAL)-byteArrayOutputStream.size()];
                            byteArrayOutputStream.write(bytes,0,bytes.length);
                        }
                        sendCommand(byteArrayOutputStream.toByteArray());
                    }else if (S_MODE == MrdPushConst.MODE_OTA){
                        sendCommand( MrdCmdTool.getInstance().createOTAStartCmd());
                    }
                    break;
                case HAN_LOSTNOTI:
                    break;
            }
        }
    };

    public MrdPushParse getMrdPushParse() {
        return mrdPushParse;
    }


    /**
     * 写入特征值，返回是否成功发起写入
     */
    private boolean sendCommandAsync(byte[] data) {
        // true means only that the write was started. Any send attempt cancels the HAN_REMO timer.
        // A null gatt, service, characteristic or data, or any exception, gives false. Configured
        // UUIDs win over the built-in defaults.
        try {
            if (handler.hasMessages(HAN_REMO)) {
                handler.removeMessages(HAN_REMO);
            }
            if (data == null) return false;
            if (bluetoothGatt == null) return false;
            BluetoothGattService gattService;
            if (serviceId == null) {
                gattService = bluetoothGatt.getService(UUID.fromString("f000efe0-0451-4000-0000-00000000b000"));
            } else {
                gattService = bluetoothGatt.getService(serviceId);
            }
            if (gattService == null) return false;
            BluetoothGattCharacteristic characteristic;
            if (characteristicId == null) {
                characteristic = gattService.getCharacteristic(UUID.fromString("f000efe1-0451-4000-0000-00000000b000"));
            } else {
                characteristic = gattService.getCharacteristic(characteristicId);
            }
            if (characteristic == null) return false;
            characteristic.getWriteType();
            characteristic.setValue(data);
            // Write without response; the write callback still drives the queue.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            return bluetoothGatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            return false;
        }
    }

    public final int FLAG_MTU_REQUEST_TIME_OUT = 100001;

    /**
     * Any pending timeout is replaced, so the 5000 ms count restarts on each MTU request.
     */
    private void startMtuRequestTimeOut() {
        if (handler.hasMessages(FLAG_MTU_REQUEST_TIME_OUT))
            handler.removeMessages(FLAG_MTU_REQUEST_TIME_OUT);
        handler.sendEmptyMessageDelayed(FLAG_MTU_REQUEST_TIME_OUT, 5000);
    }

    private void removeMtuRequestTimeOut() {
        if (handler.hasMessages(FLAG_MTU_REQUEST_TIME_OUT))
            handler.removeMessages(FLAG_MTU_REQUEST_TIME_OUT);
    }

    /**
     * Each byte becomes two hex digits and a space: {0x0A, (byte) 0xFF} gives "0A FF " with a
     * trailing space. Null or empty gives "".
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder(bytes.length);
        for (byte byteChar : bytes) {
            String hex = String.format("%02X ", byteChar);
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }


}
