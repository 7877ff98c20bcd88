/*
 * Enumerates link, pairing and socket outcomes, with static mappers from the platform's
 * BluetoothProfile connection constants. Each constant also carries a mutable MAC address and GATT
 * status code. Their setters return a state, so a call can be chained straight into a listener
 * callback.
 */
package com.calsafen.blesdk;

import static android.bluetooth.BluetoothProfile.STATE_CONNECTED;
import static android.bluetooth.BluetoothProfile.STATE_CONNECTING;
import static android.bluetooth.BluetoothProfile.STATE_DISCONNECTED;
import static android.bluetooth.BluetoothProfile.STATE_DISCONNECTING;

public enum BluetoothState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECT_FAIL,
    START_LISTENING_SPP,
    SOCKET_NOT_FOUND_SPP,
    ACCEPT_FAILED_SPP,
    SERVER_SOCKET_NOT_FOUND_SPP,
    DEVICE_PAIRED,
    DEVICE_PAIR_FAILED,
    DEVICE_PAIRING_FAILED,
    DEVICE_PAIRING_CANCELLED;

    public static BluetoothState getBleState(int state) {
        if (state == STATE_CONNECTED) {
            return CONNECTED;
        } else if (state == STATE_CONNECTING) {
            return CONNECTING;
        } else if (state == STATE_DISCONNECTED) {
            return DISCONNECTED;
        } else {
            return CONNECT_FAIL;
        }
    }

    /**
     * Same as getBleState, except that STATE_DISCONNECTING maps to DISCONNECTED here, where
     * getBleState yields CONNECT_FAIL.
     */
    public static BluetoothState getBtState(int state) {
        if (state == STATE_CONNECTED) {
            return CONNECTED;
        } else if (state == STATE_CONNECTING) {
            return CONNECTING;
        } else if (state == STATE_DISCONNECTED) {
            return DISCONNECTED;
        } else if (state == STATE_DISCONNECTING) {
            return DISCONNECTED;
        } else {
            return CONNECT_FAIL;
        }
    }

    /**
     * Enum constants are single shared instances, so this code and the mac below stay on the
     * constant until the next setter call overwrites them.
     */
    private int gattCoced;

    private String mac;

    public String getMac() {
        return mac;
    }

    /**
     * Stores mac on the receiver but returns the argument; callers pass the same constant as both,
     * so the stored value travels with the returned state.
     */
    public BluetoothState setMac(BluetoothState bluetoothState, String mac) {
        this.mac = mac;
        return bluetoothState;
    }

    public int getGattCoced() {
        return gattCoced;
    }

    public BluetoothState setGattCoced(BluetoothState bluetoothState, int gattCoced) {
        this.gattCoced = gattCoced;
        return bluetoothState;
    }


}
