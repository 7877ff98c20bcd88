package com.melderel.com.factory.word

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.BandTestApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReconnectTest {
    @After fun tearDown() {
        Setting.rememberNeedConnectMac = ""
        AutoStartSettings.isAutoStartAllowed = false
        BandTestApp.disconnect()
    }

    /** The app's start schedules the connection check every 15 minutes; once the link has dropped, a run of it reconnects the watch the app remembers. */
    @Test fun checkReconnectsTheRememberedWatch() {
        val app = BandTestApp.start()
        val work = WorkManager.getInstance(app)
        assertTrue(work.getWorkInfosForUniqueWork("CheckConnect").get().any { it.periodicityInfo?.repeatIntervalMillis == 15 * 60_000L })
        val watch = BandTestApp.connect(DeviceModel.All.W20, "C0:FF:EE:F3:00:01", remember = true)
        val bt = Factory.bluetoothManager

        watch.disconnect()
        BandTestApp.waitUntil("the link dropped") { bt.connectState.value == BleState.DISCONNECTED && !watch.connected }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertFalse(watch.connected) // nothing else reconnects it

        work.enqueue(OneTimeWorkRequest.from(CheckConnectWorker::class.java))
        BandTestApp.waitUntil("reconnected") { bt.connectState.value == BleState.CONNECTED && watch.connected }
    }

    /** A W28's link dropped; another W28 the user connects next is the one the app is linked to. */
    @Test fun anotherW28AfterTheLinkDropped() {
        BandTestApp.start()
        val first = BandTestApp.connect(DeviceModel.All.W28, "C0:FF:EE:F3:00:03")
        first.disconnect()
        BandTestApp.waitUntil("the link dropped") { Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() && !first.connected }
        BandTestApp.connect(DeviceModel.All.W28, "C0:FF:EE:F3:00:04")
    }

    /** Bluetooth turned off drops the watch's link; turned on again, the app reconnects the watch it remembers. */
    @Test fun bluetoothOffAndOnReconnects() {
        val app = BandTestApp.start()
        AutoStartSettings.isAutoStartAllowed = true
        val watch = BandTestApp.connect(DeviceModel.All.W20, "C0:FF:EE:F3:00:02", remember = true)
        val bt = Factory.bluetoothManager
        /** Bluetooth switched as the platform switches it: through its turning state, each broadcast with the state before it. */
        fun turn(state: Int) {
            val steps = if (state == BluetoothAdapter.STATE_ON) listOf(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, state)
                else listOf(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_OFF, state)
            for ((previous, next) in steps.zipWithNext()) {
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(next)
                app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, next)
                    .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous))
            }
        }
        turn(BluetoothAdapter.STATE_OFF)
        BandTestApp.waitUntil("the link dropped") { bt.connectState.value == BleState.DISCONNECTED && !watch.connected }
        turn(BluetoothAdapter.STATE_ON)
        BandTestApp.waitUntil("reconnected") { bt.connectState.value == BleState.CONNECTED && watch.connected }
    }
}
