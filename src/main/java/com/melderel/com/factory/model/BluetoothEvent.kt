package com.melderel.com.factory.model

/**
 * Wraps one Bluetooth connection state so it can be passed as an event.
 */
data class BluetoothEvent(val state: BleState) {
    enum class BleState {
        DISCONNECTED, CONNECTING, CONNECTED, CONNECT_FAIL
    }
}
