package com.melderel.com.factory.bluetooth

import android.bluetooth.BluetoothDevice

import java.util.UUID

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.livedata.state.ConnectionState

/**
 * Holds optional listeners. A null field means no one is listening, so invokers must use safe
 * calls.
 */
class DeviceCallback {
    var connectStateChange: ((ConnectionState) -> Unit)? = null
    var connectFail: ((Int) -> Unit)? = null
    var dataReceive: ((BluetoothDevice, UUID, Data) -> Unit)? = null
    var dataSend: ((BluetoothDevice, ByteArray?) -> Unit)? = null

    /**
     * Each setter replaces its listener; only the latest one is kept.
     */
    fun onConnectStateChange(listener: (connectionState: ConnectionState) -> Unit) {
        connectStateChange = listener
    }

        /**
     * 监听连接失败后的error code
     *
     * @param listener 回调，返回错误码
     */
        fun onConnectFail(listener: (errorCode: Int) -> Unit) {
        connectFail = listener
    }

    /**
     * Called when a notification or indication has been received from the device.
     *
     * @param listener 回调，数据发送来源（设备，特征，数据）
     */
    fun onDataReceive(listener: (device: BluetoothDevice, uuid: UUID, data: Data) -> Unit) {
        dataReceive = listener
    }

    /**
     * A callback for write operations.
     *
     * @param listener 回调，设备与数据
     */
    fun onDataSend(listener: (device: BluetoothDevice, data: ByteArray?) -> Unit) {
        dataSend = listener
    }

}
