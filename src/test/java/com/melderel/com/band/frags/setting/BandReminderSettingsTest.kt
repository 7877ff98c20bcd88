/*
 * Tests the reminder screens against a stub watch. Each test except one calls bound to create an
 * account and watch, opens a screen through the Setting tab with fromSettings, waits until the
 * screen shows the values read from the watch, changes one or two controls and saves. It then
 * waits until the watch's settings map holds a byte array under the expected key that passes a
 * byte check, or, in one test, until the watch has received a matching frame. bloodPressureAlert
 * connects a watch with connect and opens its screen directly, without an account. tearDown runs
 * after every test and clears what bound and the screens set up.
 */
package com.melderel.com.band.frags.setting

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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
import com.galtenia.account.AccountTestKit
import com.melderel.stub.server.AppServer
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.watch.Watch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The reminder screens: each shows the watch's setting, sends the changed one, and the watch takes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandReminderSettingsTest {
    /**
     * fromSettings receives this empty compose rule in every test that reaches its screen through
     * the Setting tab.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Set by bound and left null in bloodPressureAlert, so the let in tearDown skips closing the
     * account kit and stopping the server.
     */
    private var accounts: AppServer? = null

    /**
     * Screens are closed first, then the account kit and server, and the watch link is dropped
     * last.
     */
    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
    }

    /** A watch of [model] at its own [mac], bound to a new account; the home screen connects it and shows its Setting tab. */
    private fun bound(model: All, mac: String): Pair<Watch, MainActivity> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "${mac.replace(":", "").lowercase()}@example.com") }
        // no history to sync: a setting test needs none, and its uploads and read-backs would outlive the test's server
        val watch = Watch.start(model, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        // The second value is the activity that settingsWith returns, and fromSettings opens the
        // screens from it.
        return watch to AccountTestKit.settingsWith(watch)
    }

    /**
     * Keeps waiting while the entry is missing or is not a ByteArray, and stops only when check
     * returns true on the bytes the watch stored under name.
     */
    private fun Watch.took(name: String, check: (ByteArray) -> Boolean) =
        waitUntil(name) { (settings[name] as? ByteArray)?.let(check) == true }

    /**
     * Scans every frame the watch received and matches one whose byte 1 equals the command, so
     * 0x10 matches a frame whose second byte is 16. Frames of two bytes or fewer are never passed
     * to check.
     */
    private fun Watch.wrote(command: Int, check: (ByteArray) -> Boolean) =
        waitUntil("frame $command") { received.any { it.size > 2 && it[1] == command.toByte() && check(it) } }

    @Test fun sedentary() {
        val (watch, home) = bound(All.W20, "C0:FF:EE:B1:00:01")
        val screen = fromSettings<BandSedentaryReminderFragment>(compose, R.string.sedentary_reminder, home)
        // Waiting for 18:00 makes sure the screen already holds the watch's values before the test
        // changes anything.
        waitUntil("shown") { screen.binding.tvEndTime.text == "18:00" }
        screen.binding.cbTurnOnReminder.performClick()
        pick(screen, screen.binding.layRemindingInterval, 3)
        save(screen)
        // The enabled byte only has to be non-zero, while byte 2 must be 120, the interval that
        // wheel index 3 gives.
        watch.took("sedentary") { it[0] != 0.toByte() && it[2] == 120.toByte() }
    }

    @Test fun drinkWater() {
        val (watch, home) = bound(All.W20PRO, "C0:FF:EE:B1:00:02")
        val screen = fromSettings<BandDrinkWaterFragment>(compose, R.string.drinking_reminder, home)
        waitUntil("shown") { screen.binding.tvEndTime.text == "21:00" }
        screen.binding.cbTurnOnReminder.performClick()
        screen.binding.layStartTime.performClick()
        idle()
        screen.childFragmentManager.fragments.last().requireView().run {
            findViewById<WheelView>(R.id.picker_hour).scrollTo(7)
            findViewById<WheelView>(R.id.picker_minute).scrollTo(30)
            findViewById<View>(R.id.tv_ok).performClick()
        }
        pick(screen, screen.binding.layRemindingInterval, 3)
        save(screen)
        // on, every 120 minutes, from 07:30 (set) to 21:00 (left as the watch had it)
        watch.took("drinkWater") { it.take(6) == listOf<Byte>(-1, 120, 7, 30, 21, 0) }
    }

    @Test fun notDisturb() {
        val (watch, home) = bound(All.W20PRO, "C0:FF:EE:B1:00:03")
        val screen = fromSettings<BandNotDisturbFragment>(compose, R.string.do_not_disturb_mode, home)
        waitUntil("shown") { screen.binding.tvTimeFrom.text == "22:00" }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // Only byte 0 of the stored payload is checked, and it must be 1 once the switch is on.
        watch.took("messageRemind") { it[0] == 1.toByte() }
    }

    @Test fun heartRateAlert() {
        val (watch, home) = bound(All.W20PRO, "C0:FF:EB:20:00:03")
        val screen = fromSettings<BandHeartSettingFragment>(compose, R.string.heart_rate_detection, home)
        // A watch of this model starts with a warning value of 10 on this screen.
        waitUntil("shown") { screen.binding.tvWarningValue.text == "10" }
        screen.binding.cbTurnOnReminder.performClick()
        screen.binding.rbOnlySleep.performClick()
        save(screen)
        watch.took("heartRate") { it[0] == 1.toByte() && it[2] == 3.toByte() } // on, detection only during sleep
    }

    /** The W28's alert goes through its SDK: high value, low value, on; the watch answers with the alert it keeps. */
    @Test fun w28HeartRateAlert() {
        val (watch, home) = bound(All.W28, "C0:FF:EB:28:00:02")
        val screen = fromSettings<BandHeartSettingFragment>(compose, R.string.heart_rate_detection, home)
        waitUntil("shown") { screen.binding.tvWarningValue.text == "0" } // a new watch has no alert
        screen.binding.cbTurnOnReminder.performClick()
        // The wheel starts at 40, so index 157 - 40 = 117 selects 157.
        pick(screen, screen.binding.layWarningValue, 157 - 40)
        save(screen)
        // 157 does not fit in a signed byte, so both sides are compared after toByte, which gives
        // -99.
        watch.took("heartWarning") { it[0] == 157.toByte() && it[2] == 1.toByte() }
        // Reopening the screen only after the latest dialog has closed makes sure the new screen
        // reads the alert the watch now keeps.
        waitUntil("saved") { !ShadowDialog.getLatestDialog().isShowing }
        val again = fromSettings<BandHeartSettingFragment>(compose, R.string.heart_rate_detection, home)
        // Both the value and the switch must come back from the watch on the second screen.
        waitUntil("read back") { again.binding.tvWarningValue.text == "157" && again.binding.cbTurnOnReminder.isChecked }
    }

    @Test fun timers() {
        val (watch, home) = bound(All.W20PRO, "C0:FF:EE:B1:00:04")
        val screen = fromSettings<BandTimerFragment>(compose, R.string.timer, home)
        waitUntil("shown") { screen.binding.tvTime1.text.startsWith("0 ") } // the watch's timers: none set
        // Index 4 is 5 minutes and index 29 is 30 minutes. Timer 2 is left alone, so the payload
        // reads 5, 0, 30.
        pick(screen, screen.binding.layTime1, 4)
        pick(screen, screen.binding.layTime3, 29)
        save(screen)
        watch.took("timer") { it.take(3) == listOf<Byte>(5, 0, 30) } // minutes, from 1 at the wheel's top
    }

    @Test fun sleepPeriod() {
        val (watch, home) = bound(All.W20PRO, "C0:FF:EE:B1:00:05")
        val screen = fromSettings<BandSleepIntervalFragment>(compose, R.string.sleep_period, home)
        waitUntil("shown") { screen.binding.tvStartTime.text == "22:00" }
        screen.binding.layStartTime.performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        // The time dialog opened from this row must carry the plain time title.
        assertEquals(screen.getString(R.string.time), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // Only the hour wheel is moved, so the start minute stays as read from the watch.
        dialog.findViewById<WheelView>(R.id.picker_hour).scrollTo(23)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        save(screen)
        // Byte 10 must hold the new start hour, 23, and byte 12 must still hold 7, which this test
        // never edits.
        watch.took("userInfo") { it[10] == 23.toByte() && it[12] == 7.toByte() }
    }

    @Test fun brightScreen() {
        val (watch, home) = bound(All.W20, "C0:FF:EE:B1:00:06")
        val screen = fromSettings<BandBrightScreenFragment>(compose, R.string.bright_screen_reminder, home)
        // A watch of this model starts with the reminder on, so the click turns it off.
        waitUntil("shown") { screen.binding.cbTurnOnReminder.isChecked }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // Turning the reminder off is expected to leave byte 5 of the messageRemind payload at 0.
        watch.took("messageRemind") { it[5] == 0.toByte() }
    }

    @Test fun temperatureAlert() {
        val (watch, home) = bound(All.W26, "C0:FF:EE:B1:00:07")
        val screen = fromSettings<TemperatureAlertFragment>(compose, R.string.body_temperature_alert, home)
        // 38.5℃ is the threshold the screen shows before anything is changed.
        waitUntil("shown") { screen.binding.tvTemp.text == "38.5℃" }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // The switch is expected at byte 1 of this payload, not byte 0.
        watch.took("temperatureAlert") { it[1] == 1.toByte() }
    }

    @Test fun disconnectAlert() {
        val (watch, home) = bound(All.W26, "C0:FF:EE:B1:00:08")
        val screen = fromSettings<DisconnectAlertFragment>(compose, R.string.anti_lost_alert, home)
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // The switch travels in a raw frame with command byte 0x10, and its byte 3 must be 1.
        watch.wrote(0x10) { it[3] == 1.toByte() }
    }

    /**
     * This test runs under the plain Application class and uses connect instead of bound, so no
     * account or server exists.
     */
    @Config(application = Application::class)
    @Test fun bloodPressureAlert() {
        val watch = connect(All.W26)
        // the settings tab lists this row for no model: the screen is opened as BaseActivity.show opens it
        val screen = open(BandBloodAlertFragment::class.java)
        waitUntil("shown") { screen.binding.tvWarningValue.text == "140" }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // As a signed byte, 140 is -116, and toByte on the expected value makes the comparison
        // match.
        watch.took("heartBloodAlert") { it[0] != 0.toByte() && it[2] == 140.toByte() }
    }

    @Test fun timedHeartRateTest() {
        val (watch, home) = bound(All.W26, "C0:FF:EE:B1:00:09")
        val screen = fromSettings<TimingHeartRateTestFragment>(compose, R.string.timing_heart_rate_test, home)
        // A watch of this model starts with a timed test start time of 08:00.
        waitUntil("shown") { screen.binding.tvStartTime.text == "08:00" }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        watch.took("timingHeartRate") { it[0] == 1.toByte() }
    }

    @Test fun timedBloodPressureTest() {
        val (watch, home) = bound(All.W28, "C0:FF:EB:28:00:03")
        // metric known, metric, 24-hour clock, automatic heart rate, automatic blood pressure: the watch measures it
        watch.settings["customSetting"] = ByteArray(18).also { byteArrayOf(1, 1, 1, 0, 1).copyInto(it) }
        val screen = fromSettings<TimingBpTestFragment>(compose, R.string.time_blood_pressure_test, home)
        // the user turns it off once the screen shows what its read of the watch brought; the rest goes back as read
        waitUntil("shown") { screen.binding.cbTurnOnReminder.isChecked }
        screen.binding.cbTurnOnReminder.performClick()
        save(screen)
        // Only index 4 changes, from the seeded 1 to 0, while indexes 0 to 3 must still be 1, 1,
        // 1, 0.
        watch.took("customSetting") { it.take(5) == listOf<Byte>(1, 1, 1, 0, 0) }
    }
}
