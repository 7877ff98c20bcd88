package com.melderel.factory_band

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.band.Band
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.stub.watch.Watch
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started as its Application starts it (factory, then band), and a stand-in watch linked through BluetoothImpl. */
object BandTestApp {

    fun start(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        Band.init(app)
        return app
    }

    /** A watch of [model] found by a scan and connected, as the app connects a remembered watch. */
    fun connect(model: DeviceModel.All, mac: String): Watch {
        val watch = Watch.start(model, mac)
        val bt = Factory.bluetoothManager
        bt.scan()
        waitUntil("scan") { bt.scanResult.value.any { it.mac == mac } }
        bt.connect(mac)
        waitUntil("connect") { bt.connectState.value == BleState.CONNECTED && bt.currentConnectedDeviceMac == mac }
        return watch
    }

    fun disconnect() {
        Factory.bluetoothManager.disconnect()
        waitUntil("disconnect") { Factory.bluetoothManager.connectState.value == BleState.DISCONNECTED }
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timeout: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }
}
