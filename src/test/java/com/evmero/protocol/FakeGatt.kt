package com.evmero.protocol

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * A scripted GATT peer under Robolectric's Bluetooth shadows: offers [services], records every write and lets
 * [answer] reply through [notify].
 */
class FakeGatt(mac: String, private val services: List<BluetoothGattService>, private val answer: FakeGatt.(UUID, ByteArray) -> Unit) {
    val writes = mutableListOf<Pair<UUID, ByteArray>>()
    private val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback

    init {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            val shadow = shadowOf(g)
            services.forEach { s -> shadow.addDiscoverableService(s); s.characteristics.forEach(shadow::allowCharacteristicNotification) }
            app = shadow.gattCallback
            shadow.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
                override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    val value = c.value.clone()
                    writes += c.uuid to value
                    app.onCharacteristicWrite(g, c, status)
                    answer(c.uuid, value)
                }
            })
        }
    }

    fun connect() = shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

    fun notify(service: UUID, characteristic: UUID, vararg value: Int) =
        app.onCharacteristicChanged(gatt, gatt.getService(service).getCharacteristic(characteristic), ByteArray(value.size) { value[it].toByte() })

    companion object {
        /** A service with one notify characteristic and the given writable ones. */
        fun service(uuid: UUID, notify: UUID, vararg write: UUID) = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0))
            write.forEach {
                addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0))
            }
        }
    }
}
