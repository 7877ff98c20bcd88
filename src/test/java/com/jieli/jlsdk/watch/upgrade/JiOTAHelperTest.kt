/*
 * Runs JiOTAHelper's firmware update against a FakeGatt with the JieLi services. The fake
 * acknowledges every 0xF0 frame written to Rx with a reply on the sys service's Tx: the step byte
 * with bit 0x80 set and a 0 status. From step-3 frames it collects the bytes after the first six
 * as firmware. A listener records each event as a string. The test waits for stop, then checks
 * that stop came last and that the collected bytes equal the 500-byte file.
 */
package com.jieli.jlsdk.watch.upgrade

import android.bluetooth.BluetoothAdapter
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evmero.protocol.FakeGatt
import com.jieli.jlsdk.watch.ota.OtaListener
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JiOTAHelperTest {
    /** The JieLi firmware goes over the app's connection to the watch, which accepts each step. */
    @Test fun firmwareUpdateRunsOverTheAppConnection() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val mac = "AA:BB:CC:DD:EE:05"
        // Each byte is it * 7 cut to a byte, so a byte out of place changes the comparison.
        val firmware = ByteArray(500) { (it * 7).toByte() }
        val file = File(app.cacheDir, "w28p.ufw").apply { writeBytes(firmware) }
        val received = ByteArrayOutputStream()
        val watch = FakeGatt(mac, FakeGatt.JIELI_SERVICES) { uuid, frame ->
            if (uuid == DeviceModel.W28PRO_UUID_sevice_Rx && frame[0] == 0xF0.toByte()) {
                // Only step-3 frames carry firmware, after a 6-byte header.
                if (frame[1].toInt() == 3) received.write(frame, 6, frame.size - 6)
                notify(DeviceModel.W28PRO_UUID_sevice_sys, DeviceModel.W28PRO_UUID_sevice_Tx, 0xF0, frame[1].toInt() or 0x80, 0)
            }
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).setName("Wearbuds Watch X3")
        val events = mutableListOf<String>()
        val helper = JiOTAHelper(app)
        helper.init(object : OtaListener {
            override fun onOtaProgress(index: Int, progress: Float) { events += "progress" }
            override fun onOtaStop() { events += "stop" }
            override fun onOtaCancel() { events += "cancel" }
            override fun onOtaError(code: Int, msg: String?) { events += "error $code" }
            override fun onOtaStart() { events += "start" }
        })

        // The helper gets the mac and the firmware path, and watch.connect() then lets the link
        // come up.
        helper.connect(mac, file.path)
        watch.connect()
        // An error event alone does not meet this condition, because only stop does.
        FakeGatt.waitUntil { "stop" in events }

        // stop must be the last event, so no error or cancel may follow it.
        assertEquals("stop", events.last())
        assertEquals(firmware.toList(), received.toByteArray().toList())
        // The helper is released before the shared client is disconnected, leaving that client
        // disconnected for later tests.
        helper.release()
        Factory.bluetoothManager.disconnect()
        FakeGatt.waitUntil { Factory.bluetoothManager.connectStateJava.value == BleState.DISCONNECTED }
    }
}
