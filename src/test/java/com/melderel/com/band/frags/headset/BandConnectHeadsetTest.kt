package com.melderel.com.band.frags.headset

import android.app.Activity
import android.os.Bundle
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.headset.lite.BandLiteConnectHeadsetFirstFragment
import com.melderel.com.band.frags.screen
import com.melderel.com.common.app.Application
import com.melderel.com.common.app.BaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The earbuds after a watch is bound (BandBindFlowTest ends on the first of these pages): the
 * pages lead the user to pair them in the system's Bluetooth settings, then go home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandConnectHeadsetTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val screens = mutableListOf<ActivityController<out Activity>>()
    private var home = 0
    private val toHome = Observer<Any?> { home++ }
    private val text get() = WatchScreens.app.resources

    @Before fun setUp() {
        WatchScreens.setUpApp()
        LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).observeForever(toHome)
    }

    @After fun tearDown() {
        LiveEventBus.get("BACK_TO_HOME_PAGE", Any::class.java).removeObserver(toHome)
        // the opener stands for the home screen these pages go back to: it stays started, so the app
        // stays in the foreground (the app scans in the foreground only; later tests scan first)
        screens.reversed().forEach { if (it.get() is BaseActivity) it.pause().stop().destroy() else it.destroy() }
        // the pages' compositions end once the looper runs their recomposers' cancel (a recomposer
        // left running keeps later Compose tests from getting idle)
        WatchScreens.idle()
    }

    /** Starts the screen [from] asked for (BaseActivity.show). */
    private fun next(from: Activity): ActivityController<BaseActivity> =
        Robolectric.buildActivity(BaseActivity::class.java, shadowOf(from).nextStartedActivity).setup().also { screens += it }

    /** Opens [page] as the bind page does. */
    private fun show(page: Class<out Fragment>): ActivityController<BaseActivity> {
        // a show of the same page less than 800 ms before (the clock restarts with each test) is dropped
        BaseActivity::class.java.getDeclaredField("lastTargetClass").apply { isAccessible = true }.set(null, null)
        val host = Robolectric.buildActivity(Activity::class.java).setup().also { screens += it }.get()
        BaseActivity.show(host, page, Bundle())
        return next(host)
    }

    /** W20: neither earbud flashes (the pairing page, continue), the right one does; connect in the settings, then home. */
    @Test fun w20EarbudsPairedInBluetoothSettings() {
        val first = show(BandConnectHeadsetFirstFragment::class.java).get()
        first.findViewById<android.view.View>(R.id.bt_not).performClick()
        val pair = next(first).get()
        assertTrue(pair.screen() is BandHeadsetPairFragment)
        pair.findViewById<android.view.View>(R.id.bt_continue).performClick()
        assertTrue(pair.isFinishing)

        first.findViewById<android.view.View>(R.id.bt_ear_right).performClick()
        val connect = next(first)
        val page = connect.get().screen() as BandConnectHeadsetFragment
        assertTrue(page.binding.tvTip1.text.contains("Wearbuds-buds_R"))
        assertTrue(page.binding.tvTip2.text.contains("Wearbuds-buds_L"))
        assertFalse(page.binding.btnConnect.isEnabled)
        page.binding.cbAgree.performClick()
        page.binding.btnConnect.performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(connect.get()).nextStartedActivity.action)
        // back from the settings, the earbuds paired there
        connect.pause().resume()
        assertEquals(text.getString(R.string.connected), page.binding.btnConnect.text.toString())
        assertEquals(0, home)
        page.binding.btnConnect.performClick()
        assertEquals(1, home)
    }

    /** W20L/W20P: the Compose pages; no flashing, pairing mode, the connect page's tick, the settings, then home on return. */
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the pages' buttons sit below a 250dp animation
    @Test fun liteEarbudsThroughTheNavHost() {
        val lite = show(BandLiteConnectHeadsetFirstFragment::class.java)
        compose.onNodeWithText(text.getString(R.string.do_not_flash)).performClick()
        compose.onNodeWithText(text.getString(R.string.continue_str)).performClick()
        val connect = text.getString(R.string.to_connect)
        compose.onNodeWithText(connect).assertIsNotEnabled()
        compose.onNodeWithText(text.getString(R.string.understand)).performClick()
        compose.onNodeWithText(connect).performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(lite.get()).nextStartedActivity.action)
        assertEquals(0, home)
        lite.pause().resume()
        assertEquals(1, home)
    }
}
