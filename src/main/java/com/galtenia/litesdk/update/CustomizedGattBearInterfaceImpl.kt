/*
 * Hands the DFU library a BluetoothGatt the app already holds instead of opening a new connection.
 * connect stores the library's callback and at once reports a successful connected state for the
 * cached handle. Afterwards the app must relay its own GATT events through the forwarding methods,
 * which pass each one unchanged to that stored callback. Subclasses supply the handle by
 * overriding getCacheGattFromApp.
 */
package com.galtenia.litesdk.update

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context

import com.realsil.sdk.core.bluetooth.gatt.RtkGattBearInterface

open class CustomizedGattBearInterfaceImpl : RtkGattBearInterface() {
    /**
     * Set only by connect, and every forwarding method dereferences it with !!, so relaying an
     * event before connect throws NullPointerException.
     */
    private var mCallback: BluetoothGattCallback? = null

    /**
     * The default returns null, in which case connect still reports STATE_CONNECTED, but with a
     * null gatt, and returns null.
     */
    open fun getCacheGattFromApp(): BluetoothGatt? {
        return null
    }

    override fun connect(
        context: Context,
        device: BluetoothDevice,
        autoConnect: Boolean,
        transport: Int,
        phy: Int,
        callback: BluetoothGattCallback,
    ): BluetoothGatt? {
        this.mCallback = callback
        // No connection is opened here, and context, device, autoConnect, transport and phy are
        // all ignored.
        val bluetoothGatt: BluetoothGatt? = getCacheGattFromApp()
        // Report the cached connection as already established
        callback.onConnectionStateChange(bluetoothGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return bluetoothGatt
    }

    fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        mCallback!!.onConnectionStateChange(gatt, status, newState)
    }

    fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        mCallback!!.onServicesDiscovered(gatt, status)
    }

    fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        mCallback!!.onMtuChanged(gatt, mtu, status)
    }

    fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        mCallback!!.onDescriptorWrite(gatt, descriptor, status)
    }

    fun onCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        mCallback!!.onCharacteristicWrite(gatt, characteristic, status)
    }

    fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        mCallback!!.onCharacteristicRead(gatt, characteristic, status)
    }

    /**
     * The overloads that take a separate value array match the newer callback signatures that pass
     * the bytes on their own, so both forms can be relayed.
     */
    fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
        mCallback!!.onCharacteristicRead(gatt, characteristic, value, status)
    }

    fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        mCallback!!.onCharacteristicChanged(gatt, characteristic)
    }

    fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        mCallback!!.onCharacteristicChanged(gatt, characteristic, value)
    }
}
