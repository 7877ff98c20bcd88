package com.melderel.factory_band

import android.app.Activity
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.Band
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.stub.watch.Watch
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started as its Application starts it (factory, then band), and a stand-in watch linked through BluetoothImpl. */
object BandTestApp {

    fun start(): Application {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        // utilcode's provider gives Utils the app at start; Utils.getApp() must not be an earlier test's application
        Utils.init(app)
        Factory.setup(app)
        Band.init(app)
        // the app's Bluetooth client outlives a test class: an earlier class's last notification
        // (another watch's frame) would reach BandDataHelper's collector when it first starts
        Factory.bluetoothManager.notifyCallback.tryEmit(NotifyTask())
        return app
    }

    private var screen: ActivityController<Activity>? = null

    /** A watch of [model] found by a scan and connected; [remember]: as the app connects the watch it keeps. */
    fun connect(model: DeviceModel.All, mac: String, remember: Boolean = false): Watch {
        val watch = Watch.start(model, mac)
        val bt = Factory.bluetoothManager
        // the user scans with the app open; utilcode's foreground state is what the last test left, and in the
        // background the scanner looks only for the remembered watch: a screen of this test's application is open
        if (!AppUtils.isAppForeground()) {
            Utils.init(ApplicationProvider.getApplicationContext())
            screen = Robolectric.buildActivity(Activity::class.java).setup()
        }
        bt.scan()
        waitUntil("scan") { bt.scanResult.value.any { it.mac == mac } }
        if (remember) Setting.rememberNeedConnectMac = mac
        bt.connect(mac)
        waitUntil("connect") { bt.connectState.value == BleState.CONNECTED && bt.currentConnectedDeviceMac == mac }
        // a remembered watch is set up on connecting (bind, init), which starts BandDataHelper's listeners
        if (remember) waitUntil("set up") { watch.received.isNotEmpty() }
        return watch
    }

    /** Whether the phone wrote [text] to the watch, in the lite family's UTF-16LE message encoding. */
    fun wrote(watch: Watch, text: String): Boolean {
        val all = watch.received.fold(ByteArray(0)) { a, b -> a + b }
        val wanted = text.toByteArray(Charsets.UTF_16LE)
        return (0..all.size - wanted.size).any { i -> wanted.indices.all { all[i + it] == wanted[it] } }
    }

    fun disconnect() {
        Setting.rememberNeedConnectMac = ""
        WatchScreens.disconnect()
        screen?.close()
        screen = null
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
