/*
 * Tests a JieLi watch-face install over the app's own Bluetooth connection. A FakeGatt with the
 * JieLi services answers frames written to Rx on the sys service's Tx characteristic. A 0xFD frame
 * gets the device-check answer, and any other frame gets a 0xFE reply that echoes its command with
 * bit 0x80 set, its third byte and a payload chosen by the command. The test connects, waits for
 * WatchManager.init to report, and adds the face file. It then checks that init reported 0 and
 * that the collected command-8 data equals the file. Finally it releases the manager and
 * disconnects.
 */
package com.jieli.jlsdk.watch

import android.bluetooth.BluetoothAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evmero.protocol.FakeGatt
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchManagerTest {
    /** After the device check, a watch face file goes to a JieLi watch over the app's connection and becomes the current face. */
    @Test fun faceIsSentAndSelected() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val mac = "AA:BB:CC:DD:EE:06"
        val face = File(app.cacheDir, "watch7.bin").apply { writeBytes(ByteArray(700) { it.toByte() }) }
        val received = ByteArrayOutputStream()
        val sys = DeviceModel.W28PRO_UUID_sevice_sys
        val tx = DeviceModel.W28PRO_UUID_sevice_Tx
        val watch = FakeGatt(mac, FakeGatt.JIELI_SERVICES) { uuid, f ->
            if (uuid != DeviceModel.W28PRO_UUID_sevice_Rx) return@FakeGatt
            if (f[0] == 0xFD.toByte()) { // device check: the first 16 bytes of SHA-256 of the challenge
                notify(sys, tx, byteArrayOf(0xFD.toByte(), 2) + MessageDigest.getInstance("SHA-256").digest(f.copyOfRange(2, 18)).copyOf(16))
                return@FakeGatt
            }
            // The payload is everything after a 5-byte header, and its length goes back as a
            // single byte in the reply header.
            val payload = f.copyOfRange(5, f.size)
            val reply = when (f[1].toInt()) {
                1 -> byteArrayOf(0, 0, 0, 240.toByte(), 0, 240.toByte(), 0)
                // The first four payload bytes of a command-8 frame are skipped, the rest is
                // collected as face data, and the reply is empty.
                8 -> { received.write(payload, 4, payload.size - 4); byteArrayOf() }
                // Command 5's payload is sent back unchanged.
                5 -> payload
                else -> byteArrayOf()
            }
            // Reply header: 0xFE, the command with bit 0x80 set, the request's third byte copied
            // back, 0, the reply length and 0.
            notify(sys, tx, byteArrayOf(0xFE.toByte(), (f[1].toInt() or 0x80).toByte(), f[2], 0, reply.size.toByte(), 0) + reply)
        }
        // Gives the shadowed remote device a name before the connection begins.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setName("Wearbuds Watch X3")
        Factory.bluetoothManager.connect(mac)
        watch.connect()
        FakeGatt.waitUntil { Factory.bluetoothManager.connectStateJava.value == BleState.CONNECTED }

        // A lifecycle owner already in RESUMED, because init takes one; the test moves it to
        // DESTROYED at the end, after release.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val init = mutableListOf<Int>()
        WatchManager.getInstance().init(owner) { code, _, _ -> init += code }
        FakeGatt.waitUntil { init.isNotEmpty() }
        val results = mutableListOf<Int>()
        WatchManager.getInstance().addWatch(face.path) { code, _, _ -> results += code }
        // Only a 0 code ends the wait, and earlier codes stay in results.
        FakeGatt.waitUntil { 0 in results }

        assertEquals(listOf(0), init)
        assertEquals(0, results.last())
        // Every byte of the file must arrive through command 8, in order.
        assertEquals(face.readBytes().toList(), received.toByteArray().toList())
        WatchManager.getInstance().release()
        // Release comes first, then the lifecycle ends, then the link is dropped, leaving the
        // shared client disconnected for later tests.
        owner.lifecycle.currentState = Lifecycle.State.DESTROYED
        Factory.bluetoothManager.disconnect()
        FakeGatt.waitUntil { Factory.bluetoothManager.connectStateJava.value == BleState.DISCONNECTED }
    }
}
