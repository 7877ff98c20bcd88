package com.melderel.com.band.frags

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.model.BleState
import com.melderel.factory_band.data.helper.device.BandDataHelper
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's Bluetooth client outlives a test: leave it unconnected for the next one (close the screens that reconnect first). */
fun disconnectWatch() {
    // the link goes even when the reads never end: left up, it fails every later test's own connect
    try { awaitHistoryReads() } finally {
        Factory.bluetoothManager.disconnect()
        waitUntil("disconnected") {
            Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() && Factory.bluetoothManager.connectState.value == BleState.DISCONNECTED
        }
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
    try {
        waitUntil("the history reads", 60_000) {
            if (queue.isNotEmpty() || syncing.getBoolean(BandDataHelper)) idleSince = System.currentTimeMillis()
            System.currentTimeMillis() - idleSince > 1000
        }
    } catch (e: AssertionError) {
        // what was left: the queued days, the sync flag, the link, and whether the app's reading thread still runs
        val reader = Thread.getAllStackTraces().entries.firstOrNull { (_, stack) -> stack.any { "BandDataHelper" in it.className } }
        throw AssertionError("${e.message}: queued ${queue.toList()}, syncing ${syncing.getBoolean(BandDataHelper)}, " +
            "link ${Factory.bluetoothManager.connectState.value}, reader ${reader?.key?.state} ${reader?.value?.take(3)?.toList()}")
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

/**
 * Starts the BaseActivity a screen asked for (BaseActivity.show), with the screen in it; [WatchScreens.close] destroys it
 * (finish() leaves it resumed: its view models would go on writing the current device's cards in later tests).
 */
fun openShown(from: android.app.Activity): BaseActivity {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: fail("no screen was opened") as Nothing
    return WatchScreens.keep(Robolectric.buildActivity(BaseActivity::class.java, intent)).setup().get()
}

/** The fragment a BaseActivity hosts. */
fun BaseActivity.screen(): Fragment? =
    supportFragmentManager.findFragmentById(com.melderel.com.common.R.id.lay_container)
