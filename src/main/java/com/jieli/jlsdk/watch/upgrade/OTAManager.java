/*
 * Adapts the JieLi OTA base class so it works over the app's shared BLE connection instead of
 * opening its own. Outgoing update frames are written through that connection. Notifications from
 * its notify stream are filtered down to the TX characteristic and handed to onReceiveDeviceData
 * for the current GATT device. The constructor registers an observer that stays until release, so
 * every instance must be released.
 */
package com.jieli.jlsdk.watch.upgrade;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import androidx.lifecycle.Observer;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.melderel.com.common.DeviceModel;
import com.melderel.com.factory.Factory;
import com.melderel.com.factory.bluetooth.NotifyTask;

/**
 * JieLi firmware update over the app's connection (Factory.bluetoothManager): frames go to the watch's RX
 * characteristic, notifications of its TX characteristic come back to the update.
 */
public class OTAManager extends BluetoothOTAManager {
    /**
     * One stored reference, so that release removes exactly the observer the constructor added.
     */
    private final Observer<NotifyTask> notifyObserver = this::onNotify;

    public OTAManager(Context context) {
        super(context);
        Factory.INSTANCE.getBluetoothManager().getNotifyCallbackJava().observeForever(notifyObserver);
    }

    private void onNotify(NotifyTask task) {
        BluetoothDevice device = getConnectedDevice();
        // Drops a notification that has no payload, and drops everything while the shared
        // connection has no GATT client.
        if (task == null || task.getByteArray() == null || device == null) return;
        // Only TX characteristic data feeds the update; other traffic on the shared connection is
        // ignored.
        if (DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Tx().equals(task.getTXUuidCharacteristic())) onReceiveDeviceData(device, task.getByteArray());
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {
        // Connects by address through the shared manager, so the device must not be null.
        Factory.INSTANCE.getBluetoothManager().connect(device.getAddress());
    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {
        // The argument is not used; the shared connection is closed whichever device is passed.
        Factory.INSTANCE.getBluetoothManager().disconnect();
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return Factory.INSTANCE.getBluetoothManager().getClientGatt();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        BluetoothGatt gatt = getConnectedBluetoothGatt();
        // Returns null while no GATT client exists, and onNotify then discards incoming data.
        return gatt == null ? null : gatt.getDevice();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        // Writes the frame to the RX characteristic under the system service through the shared
        // manager.
        Factory.INSTANCE.getBluetoothManager().write(device.getAddress(), DeviceModel.INSTANCE.getW28PRO_UUID_sevice_sys(),
                DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Rx(), false, data, null);
        // Returns true without waiting for the write's outcome, so a failed write is not reported
        // here.
        return true;
    }

    @Override
    public void release() {
        Factory.INSTANCE.getBluetoothManager().getNotifyCallbackJava().removeObserver(notifyObserver);
        // The observer is removed before the base class releases, so no notification reaches a
        // released manager.
        super.release();
    }
}
