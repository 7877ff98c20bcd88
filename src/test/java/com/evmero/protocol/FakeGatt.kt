/*
 * Scripted GATT peer built on Robolectric's Bluetooth shadows. The init block hooks the device's
 * connection, so when the app calls connectGatt, the shadow gains the given services and the app's
 * callback is wrapped. Each characteristic write is passed to the app, then the answer lambda gets
 * its uuid and bytes on the main looper, where it can reply through notify. connect waits for that
 * hook to have run before completing the connection, so tests must call it after the app asks to
 * connect.
 */
package com.evmero.protocol

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.melderel.com.common.DeviceModel
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/**
 * A scripted GATT peer under Robolectric's Bluetooth shadows: offers [services] and lets [answer] reply
 * through [notify], later on the main looper as a watch would.
 */
class FakeGatt(mac: String, private val services: List<BluetoothGattService>, private val answer: FakeGatt.(UUID, ByteArray) -> Unit) {
    /**
     * The device is taken from the default adapter by MAC, and the interceptor is attached to it,
     * so the app must connect to this same address.
     */
    private val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
    private lateinit var gatt: BluetoothGatt
    private lateinit var app: BluetoothGattCallback
    private val main = Handler(Looper.getMainLooper())

    init {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            val shadow = shadowOf(g)
            // Every characteristic of every service is allowed to notify, so the app's
            // notification setup succeeds on any of them.
            services.forEach { s -> shadow.addDiscoverableService(s); s.characteristics.forEach(shadow::allowCharacteristicNotification) }
            // The app's own callback is kept and wrapped. Every event except writes is passed
            // straight through.
            app = shadow.gattCallback
            shadow.setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
                override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
                override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    // Cloned before the app sees the write, so later changes to c.value cannot
                    // alter what answer receives.
                    val value = c.value.clone()
                    app.onCharacteristicWrite(g, c, status)
                    // Posted rather than called directly, so answer runs after
                    // onCharacteristicWrite returns, on a later main-looper run.
                    main.post { answer(c.uuid, value) }
                }
            })
        }
    }

    /** Accepts the app's connection once it has asked for one. */
    fun connect() {
        // gatt is set only by the interceptor. If the app never connects within ten seconds,
        // gatt.connect throws UninitializedPropertyAccessException.
        waitUntil { ::gatt.isInitialized }
        gatt.connect()
    }

    /** Sends a notification the way the framework does: the characteristic holds the value too. */
    fun notify(service: UUID, characteristic: UUID, bytes: ByteArray) {
        // Sets the characteristic's value and also passes the bytes to onCharacteristicChanged, so
        // code reading either one sees them. A service or characteristic not offered makes this
        // throw a NullPointerException.
        val c = gatt.getService(service).getCharacteristic(characteristic).apply { this.value = bytes }
        app.onCharacteristicChanged(gatt, c, bytes)
    }

    /**
     * Each Int is cut to its low byte: 0x1FF becomes 0xFF, read as -1.
     */
    fun notify(service: UUID, characteristic: UUID, vararg value: Int) = notify(service, characteristic, ByteArray(value.size) { value[it].toByte() })

    /**
     * JIELI_SERVICES is a getter, so each read builds new service and characteristic objects, and
     * values set through one FakeGatt never reach another.
     */
    companion object {
        /** The services a JieLi watch (W28PRO, W30) offers the app's connection. */
        val JIELI_SERVICES
            get() = listOf(
                service(UUID.fromString("C3E6FBC0-E966-1000-8000-BE99C223DF6A"), UUID.fromString("C3E6FEA2-E966-1000-8000-BE99C223DF6A"),
                    UUID.fromString("C3E6FEA1-E966-1000-8000-BE99C223DF6A")),
                service(DeviceModel.W28PRO_UUID_sevice_sys, DeviceModel.W28PRO_UUID_sevice_Tx, DeviceModel.W28PRO_UUID_sevice_Rx)
            )

        /** Runs the main looper (and waits for the BLE library's thread) until [done] or ten seconds. */
        fun waitUntil(done: () -> Boolean) {
            // Ten-second deadline. The condition is checked first, so a condition that already
            // holds returns without sleeping.
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                // The sleep gives the BLE library's thread time to post work, and idleFor then
                // runs it together with delayed main-looper tasks.
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }

        /** A service with one notify characteristic and the given writable ones. */
        fun service(uuid: UUID, notify: UUID, vararg write: UUID) = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(notify, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
                // 00002902 is the standard Client Characteristic Configuration descriptor, which
                // the app writes to switch notifications on.
                addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
            })
            write.forEach {
                // Each write characteristic supports both write with response and write without
                // response, so either write type the app uses is accepted.
                addCharacteristic(BluetoothGattCharacteristic(it, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0))
            }
        }
    }
}
