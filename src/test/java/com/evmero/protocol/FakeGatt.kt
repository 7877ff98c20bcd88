package com.evmero.protocol

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A scripted GATT peer under Robolectric's Bluetooth shadows: offers [services] and lets
 * [answer] reply through [notify].
 */
class FakeGatt(mac: String, private val services: List<BluetoothGattService>, private val answer: FakeGatt.(UUID, ByteArray) -> Unit) {
    private val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback

    init {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            val shadow = shadowOf(g)
            services.forEach { s -> shadow.addDiscoverableService(s); s.characteristics.forEach(shadow::allowCharacteristicNotification) }
            app = shadow.gattCallback
            shadow.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
                override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
                override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    val value = c.value.clone()
                    app.onCharacteristicWrite(g, c, status)
                    answer(c.uuid, value)
                }
            })
        }
    }

    fun connect() = shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

    /** Sends a notification the way the framework does: the characteristic holds the value too. */
    fun notify(service: UUID, characteristic: UUID, vararg value: Int) {
        val bytes = ByteArray(value.size) { value[it].toByte() }
        val c = gatt.getService(service).getCharacteristic(characteristic).apply { this.value = bytes }
        app.onCharacteristicChanged(gatt, c, bytes)
    }

    companion object {
        /** A service with one notify characteristic and the given writable ones. */
        fun service(uuid: UUID, notify: UUID, vararg write: UUID) = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
                addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
            })
            write.forEach {
                addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0))
            }
        }
    }
}
