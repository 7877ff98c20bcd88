package com.melderel.com.band.frags

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.blankj.utilcode.util.FragmentUtils
import com.melderel.com.band.Band
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

const val MAC = "AA:BB:CC:DD:EE:01"
const val USER = "u1"

/** The app as the band screens see it: the server stand-in, the factory, a signed-in user and a bound W20. */
fun startBand(model: DeviceModel.All = DeviceModel.All.W20): AppServer {
    val server = AppServer.start()
    System.setProperty("wearbuds.serverUrl", server.baseUrl())
    val app = ApplicationProvider.getApplicationContext<Application>()
    try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
    Factory.setup(app)
    Band.init(app)
    Account.setUserId(USER)
    Factory.app().address = MAC
    Setting.bandLastDeviceModel = model
    return server
}

fun AppServer.stopBand() {
    stop()
    System.clearProperty("wearbuds.serverUrl")
    Account.setLoginToken("")
}

/** A new account on the server stand-in, signed in as the app keeps its user (the token, then the account's info). */
fun AppServer.signIn(email: String) {
    Account.setLoginToken(createUser(email, "secret1"))
    UserHelper.getAccountInfo()
    waitUntil("signed in") { Account.getUserId() != USER }
}

/** The bound watch (the stand-in) switched on with what [setUp] stores on it, and connected, as the app reconnects its watch. */
fun connectWatch(model: DeviceModel.All = DeviceModel.All.W20, setUp: Watch.() -> Unit = {}): Watch {
    val watch = Watch.start(model, MAC).apply(setUp)
    Factory.bluetoothManager.connect(MAC)
    waitUntil("connected") {
        Factory.bluetoothManager.connectState.value == BleState.CONNECTED && Factory.bluetoothManager.currentConnectedDeviceMac == MAC
    }
    return watch
}

/** The app's Bluetooth client outlives a test: leave it unconnected for the next one (close the screens that reconnect first). */
fun disconnectWatch() {
    awaitHistoryReads()
    Factory.bluetoothManager.disconnect()
    waitUntil("disconnected") {
        Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() && Factory.bluetoothManager.connectState.value == BleState.DISCONNECTED
    }
    // the last notification (a W20 frame) would reach a later class's collector as another watch's frame
    Factory.bluetoothManager.notifyCallback.tryEmit(NotifyTask())
}

/**
 * Waits until the app's history reads have ended, queued ones included: a read that the link cuts off leaves its records in
 * the app's parser, which stores them with the next watch's first day (and the app then resumes that day after them).
 */
fun awaitHistoryReads() {
    val queue = historyQueue()
    val syncing = BandDataHelper::class.java.getDeclaredField("syncNow").apply { isAccessible = true }
    var idleSince = System.currentTimeMillis()
    // up to seven queued days, one every 2 s at least: under load they outlast the usual 20 s
    waitUntil("the history reads", 60_000) {
        if (queue.isNotEmpty() || syncing.getBoolean(BandDataHelper)) idleSince = System.currentTimeMillis()
        System.currentTimeMillis() - idleSince > 1000
    }
}

/**
 * Drops the history reads still queued for a watch already disconnected: the app's reading thread would take them between
 * tests, where Robolectric has no ActivityThread, and the permission check it makes throws and ends that thread for the run.
 */
fun dropQueuedHistoryReads() = historyQueue().clear()

/** The app's queue of history reads to ask the watch for (BandDataHelper.sportQueue). */
private fun historyQueue() =
    BandDataHelper::class.java.getDeclaredField("sportQueue").apply { isAccessible = true }.get(BandDataHelper) as MutableCollection<*>

/** Runs the main looper until the condition holds (database and network answer on other threads). */
fun waitUntil(what: String, within: Long = 20_000, condition: () -> Boolean) {
    // 100 rounds at least, 20 s at most unless told: the app reads the watch's history a queued day every 2 s
    val end = System.currentTimeMillis() + within
    var round = 0
    while (round++ < 100 || System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

/** Shows a tab fragment in a container of its host, as DeviceFragment puts its tabs in place. */
fun hostTab(fragment: Fragment): ActivityController<FragmentActivity> {
    val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    val activity = controller.get()
    val container = android.widget.FrameLayout(activity).apply { id = android.R.id.content + 1 }
    activity.setContentView(container)
    FragmentUtils.replace(activity.supportFragmentManager, fragment, container.id, true)
    shadowOf(Looper.getMainLooper()).idle()
    return controller
}

/** Starts the BaseActivity a screen asked for (BaseActivity.show), with the screen in it. */
fun openShown(from: android.app.Activity): BaseActivity {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: fail("no screen was opened") as Nothing
    return Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
}

/** The fragment a BaseActivity hosts. */
fun BaseActivity.screen(): Fragment? =
    supportFragmentManager.findFragmentById(com.melderel.com.common.R.id.lay_container)
