/*
 * Extends the Nordic BleManager to drive one peripheral. On service discovery it resolves the
 * caller's CharacteristicUUID list against the GATT and keeps the BluetoothGatt. initialize then
 * requests a larger MTU and enables notifications for each resolved characteristic. Outgoing
 * DataTasks wait in a FIFO list drained one task per writeData call and one per completed write.
 * Notifications go to the registered BleDataReceive, and library logs are mirrored to LogCalsafen.
 */
package com.calsafen.blesdk.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calsafen.blesdk.LogCalsafen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.RequestQueue;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.callback.FailCallback;
import no.nordicsemi.android.ble.error.GattError;
import no.nordicsemi.android.ble.utils.ParserUtils;

public class LeManager extends BleManager {

    /**
     * Entries are mutated in place by the GATT callback; setListUUID must be called before
     * connecting, or discovery finds an empty list and reports the device unsupported.
     */
    private List<CharacteristicUUID> listUUID = new ArrayList<>();
    /**
     * Captured in isRequiredServiceSupported and cleared by close and onServicesInvalidated;
     * getCharacteristic returns null while it is null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Pending writes in arrival order, consumed by nextTask.
     */
    private LinkedList<DataTask> mDataTaskList = new LinkedList<>();
    private MyBleManagerGattCallback mGattCallback;
    private BleDataReceive mBleDataReceive;

    public LeManager(@NonNull Context context) {
        super(context);

    }

    public LeManager(Context context, Handler handler) {
        super(context, handler);
    }

    public void setListUUID(List<CharacteristicUUID> list) {
        this.listUUID = list;
    }

    public void setBleDataReceive(BleDataReceive bleDataReceive) {
        this.mBleDataReceive = bleDataReceive;
    }

    @Override
    public void log(int priority, @NonNull String message) {
        super.log(priority, message);
        LogCalsafen.log(priority, LogCalsafen.BLE_LIBS_CODE, message);
    }

    /**
     * Queued as one atomic group, so no other request runs between the MTU request and the
     * notification enables; entries whose characteristic was not resolved are skipped.
     */
    protected void initialize() {
        RequestQueue requestQueue = beginAtomicRequestQueue();
        // The MTU result callback does nothing; the new value is logged by onMtuChanged.
        requestQueue.add(requestMtu(517).with((device, mtu) -> {

                }));
        for (CharacteristicUUID uuid : listUUID) {
            if (uuid.getCharacteristic() != null) {
                RequestQueue notificationQueue = requestQueue.add(enableNotifications(uuid.getCharacteristic()));
                notificationQueue.fail((device, status) -> {
                    String reason = "未知错误";
                    if (status == FailCallback.REASON_DEVICE_DISCONNECTED) {
                        reason = "设备断开连接";
                    } else if (status == FailCallback.REASON_DEVICE_NOT_SUPPORTED) {
                        reason = "REASON_设备不受支持";
                    } else if (status == FailCallback.REASON_NULL_ATTRIBUTE) {
                        reason = "REASON_空属性";
                    } else if (status == FailCallback.REASON_REQUEST_FAILED) {
                        reason = "REASON_请求失败";
                    } else if (status == FailCallback.REASON_TIMEOUT) {
                        reason = "REASON_超时";
                    } else if (status == FailCallback.REASON_VALIDATION) {
                        reason = "REASON_验证失败";
                    } else if (status == FailCallback.REASON_BLUETOOTH_DISABLED) {
                        reason = "REASON_蓝牙已禁用";
                    }
                    // The library fail status is sent as the log code, in place of a LogCalsafen
                    // constant.
                    LogCalsafen.log(Log.ERROR, status, uuid.getCharacteristic().getUuid().toString() + "-->" + reason);
                });
                notificationQueue.done((device) -> LogCalsafen.log(Log.INFO, LogCalsafen.INFO_CODE_WRITE_SUCCESS, uuid.getCharacteristic().getUuid().toString() + " -> enableNotifications，通知使能成功"));
            }
        }
        requestQueue.enqueue();


    }

    @Override
    public WriteRequest writeCharacteristic(@Nullable BluetoothGattCharacteristic characteristic, @Nullable byte[] data, int writeType) {
        return super.writeCharacteristic(characteristic, data, writeType);

    }

    /**
     * Keeps a margin below the negotiated MTU: the 3-byte ATT header when small, otherwise 50
     * bytes but never less than an MTU of 30 allows, e.g. 517 gives 467 and 23 gives 20.
     */
    @Override
    public int getMtu() {
        if (super.getMtu() < 30) {
            return super.getMtu() - 3;
        } else {
            return Math.max(super.getMtu() - 50, 30 - 3);
        }
    }

    @Override
    public void close() {
        // Closes the library's connection first, then the GATT handle kept from discovery, so a
        // later getCharacteristic sees no gatt.
        super.close();
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Built once and reused, so the writeCount it holds survives reconnections of this
        // manager.
        if (mGattCallback == null) {
            mGattCallback = new MyBleManagerGattCallback();
        }
        return mGattCallback;
    }

    public BluetoothGatt getBluetoothGatt() {
        return mBluetoothGatt;
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID uuid) {
        if (mBluetoothGatt != null) {
            BluetoothGattService gattService = mBluetoothGatt.getService(serviceUUID);
            if (gattService != null) {
                return gattService.getCharacteristic(uuid);
            }
        }
        return null;
    }

    /**
     * Adds the task at the tail and immediately polls the head, so each call starts at most one
     * write; the rest wait for onCharacteristicWrite to call nextTask.
     */
    public void writeData(DataTask dataTask) {
        mDataTaskList.add(dataTask);
        nextTask();
    }

    private void nextTask() {
        if (mDataTaskList.size() > 0) {
            DataTask task = mDataTaskList.poll();
            if (task != null) {
                sendData(task);
            }
        }
    }

    /**
     * A task that cannot be written, because the characteristic is not found or the link is down,
     * is logged and dropped; nextTask does not use the return value.
     */
    private boolean sendData(DataTask dataTask) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(dataTask.getServiceUuid(), dataTask.getCharacteristicUuid());
        if (characteristic == null) {
            LogCalsafen.log(Log.ERROR, LogCalsafen.ERROR_CODE_BLEMANAGER_IS_NO_INIT, "Characteristic is null");
            return false;
        }
        if (!isConnected()) {
            LogCalsafen.log(Log.ERROR, LogCalsafen.ERROR_CODE_BLEMANAGER_IS_NO_INIT, "Device is not connected");
            return false;
        }
        // Each write is enqueued in the library request queue; a failure only logs the parsed GATT
        // status.
        WriteRequest writeRequest = writeCharacteristic(characteristic, dataTask.getData(), dataTask.getWriteType());
        writeRequest.fail((device, status) -> LogCalsafen.log(Log.ERROR, LogCalsafen.INFO_CODE_WRITE_FAIL, "writeCharacteristic fail status = " + GattError.parse(status)));
        writeRequest.enqueue();
        return true;
    }

    private class MyBleManagerGattCallback extends BleManagerGattCallback {

        int writeCount = 0;

        @Override
        protected boolean isRequiredServiceSupported(@NonNull BluetoothGatt gatt) {
            mBluetoothGatt = gatt;
            // Returns true whenever the list is non-empty, even if no entry resolves; false for a
            // null or empty list makes the library treat the device as unsupported.
            if (listUUID != null && listUUID.size() > 0) {
                for (CharacteristicUUID uuid : listUUID) {
                    BluetoothGattService service = gatt.getService(uuid.getServiceUuid());
                    if (service != null && uuid.getCharacteristicUuid() != null) {
                        uuid.setCharacteristic(service.getCharacteristic(uuid.getCharacteristicUuid()));
                        uuid.setGattService(service);
                    } else {
                        // Clearing both fields keeps a stale characteristic from a previous
                        // connection out of initialize.
                        uuid.setCharacteristic(null);
                        uuid.setGattService(null);
                    }
                }
                return true;
            } else {
                LogCalsafen.log(Log.ERROR, LogCalsafen.ERROR_CODE_LISTUUID_IS_NULL, "listUUID is null");
            }
            return false;
        }

        @Override
        protected void onServicesInvalidated() {
            // The services are no longer valid, so the stored gatt is dropped before closing and
            // no later write uses it.
            mBluetoothGatt = null;
            close();
        }

        @Override
        protected void onMtuChanged(@NonNull BluetoothGatt gatt, int mtu) {
            super.onMtuChanged(gatt, mtu);
            LogCalsafen.log(Log.INFO, LogCalsafen.BLE_LIBS_CODE, "MTU changed to " + mtu);
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicWrite(gatt, characteristic);
            byte[] value = characteristic.getValue();
            // Advances the queue before the null check, so a write with no readable value still
            // lets the next task go.
            nextTask();
            if (value == null) {
                return;
            }
            // writeCount increments only for writes whose value was non-null, and it is never
            // reset.
            LogCalsafen.log(Log.INFO, LogCalsafen.INFO_CODE_WRITE_SUCCESS, characteristic.getUuid().toString() + " -> cout = " + (++writeCount) + " 长度 = " + value.length + " 数据 = " + String.format("writeCharacteristic，写入成功，写入数据：%s", ParserUtils.parse(value)));
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            if (mBleDataReceive != null) {
                mBleDataReceive.onDataReceive(gatt.getDevice(), characteristic.getUuid(), characteristic.getValue());
            }
        }
    }
}
