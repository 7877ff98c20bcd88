package com.melderel.com.band.frags.setting

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.Fragment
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
import com.melderel.com.common.app.BaseActivity
import com.melderel.com.factory.net.Network
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.frags.user.SyncLanguageFragment
import com.blankj.utilcode.util.SPUtils
import com.galtenia.account.AccountTestKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The device screens: earbuds, units, time, name, find my watch, reminder mode, the watch's language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandDeviceSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
        SPUtils.getInstance("Utils").remove("KEY_LOCALE") // LanguageUtils' applied language: later tests' screens would take it
    }

    /**
     * A watch of [model] at its own [mac], bound to a new account, which the home screen connects; the screen its Setting
     * tab's row [title] opens. No history to sync: a setting test needs none, and its uploads would outlive the test's server.
     */
    private fun <F : Fragment> bound(model: All, mac: String, title: Int): Pair<Watch, F> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, mac.replace(":", "").lowercase() + "@example.com") }
        val watch = Watch.start(model, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        return watch to fromSettings(compose, title, AccountTestKit.settingsWith(watch))
    }

    @Test fun earbuds() {
        val (watch, screen) = bound<BandHeadsetSettingFragment>(All.W20PRO, "C0:FF:ED:0E:00:01", R.string.earbuds_settings)
        waitUntil("shown") { screen.binding.tvChargingValue.text == "80%" }
        pick(screen, screen.binding.layChargingValue, 4)
        waitUntil("earbuds") { (watch.settings["earbuds"] as? ByteArray)?.get(0) == 50.toByte() }
    }

    @Test fun units() {
        val (watch, screen) = bound<BandDistanceUnitFragment>(All.W26, "C0:FF:ED:26:00:01", R.string.units_of_measurement)
        // the unit the watch reports replaces the row's text: pick once it has come, as a user sees it first
        waitUntil("the watch's unit") { screen.binding.tvDistanceUnit.text in screen.disUnits }
        pick(screen, screen.binding.layDistanceUnit, 1)
        save(screen)
        waitUntil("unit") { watch.received.any { it[1] == 0x17.toByte() && it[3] == 1.toByte() } }
    }

    @Test fun timeAndDate() {
        val (watch, screen) = bound<BandTimeAndDateFragment>(All.W26, "C0:FF:ED:26:00:02", R.string.date_and_time)
        waitUntil("the watch's clock") { screen.binding.tvTimeUnit.text in listOf(R.string.hours_12_system, R.string.hours_24_system).map(screen::getString) }
        pick(screen, screen.binding.layTimeUnit, 0)
        save(screen)
        // the connect's own time sync may send the 24-hour clock again after it: look for the 12-hour one sent
        waitUntil("12-hour clock") { watch.received.any { it[1] == 0x18.toByte() && it[3] == 1.toByte() } }
    }

    @Test fun findMyWatch() {
        val (watch, screen) = bound<BandSearchWearbudsFragment>(All.W20, "C0:FF:ED:20:00:01", R.string.find_my_wearbuds)
        assertFalse(screen.binding.tvTip.isShown) // its tip shows once the watch is asked to ring
        screen.binding.btnShake.performClick()
        assertTrue(screen.binding.tvTip.isShown)
        // the phone keeps asking the watch to ring, every two seconds
        waitUntil("ringing") { watch.received.count { it[0] == 0x32.toByte() } >= 2 }
    }

    @Config(application = Application::class)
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

    /**
     * The language tapped on the sync-language page goes to the watch the home screen connected (the page opened from the home
     * screen as BaseActivity.show opens it: only the old "Me" page, kept out of the build, links it).
     */
    @Test fun syncLanguage() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "c0ffed200004@example.com") }
        val watch = Watch.start(All.W20, "C0:FF:ED:20:00:04").apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        val home = AccountTestKit.homeWith(watch)
        // the connect asks the watch's version (0x16) more than once and sends the app's language with the answers, and the app
        // drops a language sent within a second of the last one: wait, as a user takes longer, until it has asked none for 2 s
        var asked = -1
        var since = 0L
        waitUntil("the connect's version reads", 30_000) {
            val n = watch.received.count { it[0] == 0x16.toByte() }
            if (n != asked) { asked = n; since = System.currentTimeMillis() }
            System.currentTimeMillis() - since > 2000
        }
        BaseActivity.show(home, SyncLanguageFragment::class.java)
        val screen = WatchScreens.shown(home) as SyncLanguageFragment
        screen.binding.rbFr.performClick()
        save(screen)
        waitUntil("French") { (watch.settings["language"] as? ByteArray)?.get(0) == 4.toByte() }
    }

    @Test fun deviceName() {
        val (watch, screen) = bound<BandDeviceNameFragment>(All.W20, "C0:FF:ED:20:00:02", R.string.device_name)
        assertEquals("My W20", screen.binding.edtName.getText().toString())
        screen.binding.edtName.setText("Desk watch")
        save(screen)
        waitUntil("renamed") { Network.remoteApp().getBindDevice().execute().body()!!.data.single { it.deviceMac == watch.mac }.deviceName == "Desk watch" }
    }
}
