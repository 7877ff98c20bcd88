/*
 * Receives SPP connection, data and device-switch events as an OnBtSppListener and passes each
 * one, with its arguments unchanged, to the listeners kept by the base manager through
 * callbackEvent.
 */
package com.jieli.bluetooth_connect.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth_connect.interfaces.listener.OnBtSppListener;

import java.util.UUID;

public class SppEventCbManager  extends BaseCbManager<OnBtSppListener> implements OnBtSppListener {

    @Override
    public void onSppConnection(BluetoothDevice device, UUID sppUUID, int status) {
        callbackEvent(listener -> listener.onSppConnection(device, sppUUID, status));
    }

    @Override
    public void onSppDataNotify(BluetoothDevice device, UUID sppUUID, byte[] data) {
        // A null payload returns before callbackEvent, so listeners never receive null data.
        if (null == data) return;
        callbackEvent(listener -> listener.onSppDataNotify(device, sppUUID, data));
    }

    @Override
    public void onSwitchSppDevice(BluetoothDevice device) {
        callbackEvent(listener -> listener.onSwitchSppDevice(device));
    }

}
