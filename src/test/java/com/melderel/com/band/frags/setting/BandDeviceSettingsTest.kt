package com.melderel.com.band.frags.setting

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.connect
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.open
import com.melderel.com.band.frags.WatchScreens.pick
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.scrollTo
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.app.Application
import com.melderel.pickerview.view.WheelView
import com.melderel.wearbuds.frags.user.SyncLanguageFragment
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** B10, the device screens: earbuds, units, time, name, find my watch, reminder mode, the watch's language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandDeviceSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // LanguageUtils' applied language: later tests' screens would take it
    }

    @Test fun earbuds() {
        val watch = connect(All.W20PRO)
        val screen = fromSettings<BandHeadsetSettingFragment>(compose, R.string.earbuds_settings)
        waitUntil("shown") { screen.binding.tvChargingValue.text == "80%" }
        pick(screen, screen.binding.layChargingValue, 4)
        waitUntil("earbuds") { (watch.settings["earbuds"] as? ByteArray)?.get(0) == 50.toByte() }
    }

    @Test fun units() {
        val watch = connect(All.W26)
        val screen = fromSettings<BandDistanceUnitFragment>(compose, R.string.units_of_measurement)
        pick(screen, screen.binding.layDistanceUnit, 1)
        save(screen)
        waitUntil("unit") { watch.received.any { it[1] == 0x17.toByte() && it[3] == 1.toByte() } }
    }

    @Test fun timeAndDate() {
        val watch = connect(All.W26)
        val screen = fromSettings<BandTimeAndDateFragment>(compose, R.string.date_and_time)
        pick(screen, screen.binding.layTimeUnit, 0)
        save(screen)
        // the connect's own time sync may send the 24-hour clock again after it: look for the 12-hour one sent
        waitUntil("12-hour clock") { watch.received.any { it[1] == 0x18.toByte() && it[3] == 1.toByte() } }
    }

    @Test fun findMyWatch() {
        val watch = connect(All.W20)
        val screen = fromSettings<BandSearchWearbudsFragment>(compose, R.string.find_my_wearbuds)
        screen.binding.btnShake.performClick()
        // the phone keeps asking the watch to ring, every two seconds
        waitUntil("ringing") { watch.received.count { it[0] == 0x32.toByte() } >= 2 }
    }

    @Test fun reminderMode() {
        val watch = connect(All.W20L)
        // the settings tab lists this row for no model: the screen is opened as BaseActivity.show opens it
        val screen = open(BandAlertModeFragment::class.java)
        compose.onNodeWithText(screen.getString(R.string.module)).performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_value).scrollTo(2)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        compose.onNodeWithText(screen.getString(R.string.save)).performClick()
        waitUntil("mode") { (watch.settings["alertMode"] as? ByteArray)?.contentEquals(byteArrayOf(2)) == true }
    }

    /** The language tapped on the sync-language page goes to the watch (the page as BaseActivity.show opens it: only the old "Me" page, kept out of the build, links it). */
    @Test fun syncLanguage() {
        val watch = connect(All.W20)
        val screen = open(SyncLanguageFragment::class.java)
        screen.binding.rbFr.performClick()
        save(screen)
        waitUntil("French") { (watch.settings["language"] as? ByteArray)?.get(0) == 4.toByte() }
    }

    @Test fun deviceName() {
        WatchScreens.signIn(All.W20)
        val screen = fromSettings<BandDeviceNameFragment>(compose, R.string.device_name)
        assertEquals("W20", screen.binding.edtName.getText().toString())
        screen.binding.edtName.setText("Desk watch")
        save(screen)
        waitUntil("renamed") { WatchScreens.devices().contains("\"deviceName\":\"Desk watch\"") }
    }
}
