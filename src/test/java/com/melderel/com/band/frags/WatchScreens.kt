package com.melderel.com.band.frags

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.melderel.com.band.Band
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.R
import com.melderel.com.common.app.Application
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.watch.Watch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The band screens' tests: the app started, a watch stand-in connected, a screen opened as the app opens it. */
object WatchScreens {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    private var watches = 0

    fun waitUntil(what: String, within: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + within
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timeout: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    fun setUpApp() {
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        Band.init(app)
    }

    /**
     * A watch of [model], found and connected as the app's current device.
     */
    fun connect(model: DeviceModel.All): Watch {
        setUpApp()
        val bt = Factory.bluetoothManager
        disconnect()
        // a new address each time, apart from other tests' ones: the client keeps its link objects by address
        val watch = Watch.start(model, "C0:FF:EB:%02X:00:%02X".format(model.ordinal, ++watches))
        // the user scans with the app open: once a test closed its screens utilcode counts the app as in the background,
        // where the scanner looks only for the remembered watch. Open one, utilcode following this test's application
        // (on a device its provider sets it up at start)
        if (!AppUtils.isAppForeground()) {
            Utils.init(app)
            keep(Robolectric.buildActivity(android.app.Activity::class.java)).setup()
        }
        bt.scan()
        waitUntil("scan") { bt.scanResult.value.any { it.mac == watch.mac } }
        // a remembered watch is set up on connecting (bind check, version, the language sent with it): one left
        // remembered by an earlier test would send a language just before this test's own
        Setting.rememberNeedConnectMac = ""
        bt.connect(watch.mac)
        waitUntil("connect") { bt.connectState.value == BleState.CONNECTED }
        Factory.app().address = watch.mac
        Setting.bandLastDeviceModel = model
        return watch
    }

    /** Drops the link: the client outlives a test, and other tests connect their own watches. */
    fun disconnect() {
        val bt = Factory.bluetoothManager
        if (bt.connectState.value != BleState.DISCONNECTED) {
            bt.disconnect()
            waitUntil("disconnect") { bt.connectState.value == BleState.DISCONNECTED }
            // the app takes the new state on Dispatchers.Default (BandDataHelper asks the watch's model, a permission check):
            // still within the test, which has the ActivityThread that check needs
            val handled = System.currentTimeMillis() + 300
            waitUntil("the app's handling of it") { System.currentTimeMillis() > handled }
        }
        dropQueuedHistoryReads()
    }

    private val screens = mutableListOf<ActivityController<*>>()
    private var screensOf: Application? = null

    /** Keeps [controller] for [close] (one test's screens: those of an earlier test are not this one's to close). */
    fun <A : android.app.Activity> keep(controller: ActivityController<A>): ActivityController<A> {
        if (screensOf !== app) {
            screens.clear()
            screensOf = app
        }
        return controller.also { screens += it }
    }

    /**
     * Destroys the screens this test opened. A screen left alive goes on collecting the link's
     * state in later tests and writes its Compose state after their last idle: Compose's main
     * dispatcher then waits on a message the looper's reset dropped, and later Compose tests never get idle.
     */
    fun close() {
        screens.asReversed().forEach { it.close() }
        screens.clear()
        idle()
    }

    /** Opens [clx] the way the app does (BaseActivity.show) and returns the hosted fragment. */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> open(clx: Class<F>, args: Bundle = Bundle()): F {
        val host = keep(Robolectric.buildActivity(android.app.Activity::class.java)).setup().get()
        BaseActivity.show(host, clx, args)
        return shown(host) as F
    }

    /** Starts the screen [from] asked for (BaseActivity.show) and returns its fragment. */
    fun shown(from: android.app.Activity): Fragment? {
        val activity = keep(Robolectric.buildActivity(BaseActivity::class.java, shadowOf(from).nextStartedActivity)).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.lay_container)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the action bar's right action (Save). */
    fun save(fragment: Fragment) {
        fragment.requireView().findViewById<View>(R.id.lay_action_bar_right).performClick()
        idle()
    }

    /** Taps [row], picks item [index] in the value dialog it opens and confirms. */
    fun pick(fragment: Fragment, row: View, index: Int) {
        row.performClick()
        idle()
        val dialog = fragment.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_value).scrollTo(index)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        idle()
    }

    // The settings screens as a user reaches them: a row of the settings tab tapped, a wheel dragged.

    /**
     * On [home], the home screen with its Setting tab showing, taps the row titled [title] once the connected
     * watch's rows show, and returns the screen the row opened.
     */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> fromSettings(compose: ComposeTestRule, title: Int, home: android.app.Activity): F {
        val text = app.getString(title)
        waitUntil("row $text") { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performScrollTo().performClick()
        return shown(home) as F
    }

    /** Drags the wheel by whole rows (44dp each) to item [index], as a finger does, and waits for it to settle there. */
    fun WheelView.scrollTo(index: Int) {
        val y = height / 2f
        val to = y - (index - currentItem) * 44 * resources.displayMetrics.density
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10f, to, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10f, to, 0))
        waitUntil("wheel at $index") { currentItem == index }
    }
}
