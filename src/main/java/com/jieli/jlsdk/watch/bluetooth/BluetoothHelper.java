/*
 * Connects the watch through the app's single shared BLE connection and passes that connection's
 * state changes to registered listeners. The one instance is created lazily, and from then on its
 * observer stays on the connection's state stream. Each BleState is turned into the integer status
 * that listeners receive. When no GATT client exists yet, the device from the last connectDevice
 * call is reported instead. destroy unhooks the observer and drops the instance, so the next
 * getInstance builds and registers a new one.
 */
package com.jieli.jlsdk.watch.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import androidx.lifecycle.Observer;

import com.melderel.com.factory.Factory;
import com.melderel.com.factory.model.BleState;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JieLi watch's link, kept by the app's connection (Factory.bluetoothManager): connects a device through it
 * and tells the listeners each state it reports.
 */
public class BluetoothHelper {
    /**
     * Set by getInstance and reset by destroy; both do this under the class lock, so only one
     * instance is ever registered at a time.
     */
    private static BluetoothHelper instance;
    /**
     * Copy-on-write, so a listener can add or remove itself inside onConnection while onState is
     * looping over the list.
     */
    private final List<BluetoothEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Kept as one field so that removeObserver in destroy gets the same reference that
     * observeForever registered; a new method reference would not match it.
     */
    private final Observer<BleState> stateObserver = this::onState;
    /**
     * Fallback device for onState while the shared connection has no GATT client yet.
     */
    private BluetoothDevice target;

    private BluetoothHelper() {
        // observeForever has no lifecycle owner, so this observer stays registered until destroy
        // removes it.
        Factory.INSTANCE.getBluetoothManager().getConnectStateJava().observeForever(stateObserver);
    }

    public static synchronized BluetoothHelper getInstance() {
        if (instance == null) instance = new BluetoothHelper();
        return instance;
    }

    public void addBluetoothEventListener(BluetoothEventListener listener) {
        // The contains check, which uses equals, keeps each listener registered once, so onState
        // never calls it twice for one update.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeBluetoothEventListener(BluetoothEventListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnectedBtDevice(BluetoothDevice device) {
        BluetoothGatt gatt = Factory.INSTANCE.getBluetoothManager().getClientGatt();
        // All four checks must hold. Addresses are compared ignoring case, so "aa:bb:…" matches
        // "AA:BB:…". A null device, a missing GATT client, or any state other than CONNECTED gives
        // false.
        return device != null && gatt != null && device.getAddress().equalsIgnoreCase(gatt.getDevice().getAddress())
                && Factory.INSTANCE.getBluetoothManager().getConnectStateJava().getValue() == BleState.CONNECTED;
    }

    public void connectDevice(BluetoothDevice device) {
        // target is stored before connect starts, so state updates that arrive before the GATT
        // client exists still have a device to report.
        target = device;
        Factory.INSTANCE.getBluetoothManager().connect(device.getAddress());
    }

    private void onState(BleState state) {
        BluetoothGatt gatt = Factory.INSTANCE.getBluetoothManager().getClientGatt();
        // The GATT's own device wins over target. If neither exists, the update is dropped and no
        // listener hears of it.
        BluetoothDevice device = gatt != null ? gatt.getDevice() : target;
        if (device == null) return;
        int status;
        switch (state) {
            // Example: CONNECT_FAIL reports 2 and CONNECTING reports 3.
            case CONNECTED:
                status = 1;
                break;
            case CONNECT_FAIL:
                status = 2;
                break;
            case CONNECTING:
                status = 3;
                break;
            // Any BleState not listed above, disconnected included, reports 0.
            default:
                status = 0;
                break;
        }
        for (BluetoothEventListener l : listeners) l.onConnection(device, status);
    }

    public void destroy() {
        // The observer is removed first so no state update reaches listeners while they are being
        // cleared.
        Factory.INSTANCE.getBluetoothManager().getConnectStateJava().removeObserver(stateObserver);
        listeners.clear();
        // Same lock as getInstance, so a concurrent getInstance sees either the old instance or
        // null, never a half-reset one.
        synchronized (BluetoothHelper.class) {
            instance = null;
        }
    }
}
