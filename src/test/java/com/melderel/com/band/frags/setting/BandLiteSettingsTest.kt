package com.melderel.com.band.frags.setting

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.history.ActivityGoalSettingFragment
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.pick
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.scrollTo
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.wearbuds.TestApplication
import com.galtenia.account.AccountTestKit
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.pickerview.view.WheelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

/** The settings screens on the lite family (W20L): the values entered on each screen, as the watch reads them from the command's payload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandLiteSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private var accounts: AppServer? = null

    @After fun tearDown() {
        WatchScreens.close()
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
    }

    /** Taps [row] and sets the time dialog it opens to [hour]:[minute]. */
    private fun time(screen: Fragment, row: View, hour: Int, minute: Int) {
        row.performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_hour).scrollTo(hour)
        dialog.findViewById<WheelView>(R.id.picker_minute).scrollTo(minute)
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        idle()
    }

    /** Sets the sedentary reminder (on, 09:00 to 19:00, every 30 minutes) on its screen, which first shows what the new watch keeps. */
    private fun sedentary(watch: Watch, home: Activity) {
        val sedentary = fromSettings<BandSedentaryReminderFragment>(compose, R.string.sedentary_reminder, home)
        waitUntil("sedentary shown") { sedentary.binding.tvStartTime.text == "00:00" }
        sedentary.binding.cbTurnOnReminder.performClick()
        time(sedentary, sedentary.binding.layStartTime, 9, 0)
        time(sedentary, sedentary.binding.layEndTime, 19, 0)
        pick(sedentary, sedentary.binding.layRemindingInterval, 0)
        save(sedentary)
        waitUntil("sedentary") { watch.settings["sedentary"] == mapOf("enable" to 1, "start" to 9, "end" to 19, "repeat" to 0x7F, "threshold" to 100, "interval" to 30) }
        waitUntil("sedentary read back") { !ShadowDialog.getLatestDialog().isShowing }
    }

    /** Adds an alarm (05:50 on Tuesdays) on the alarm screen; it reaches the watch and is listed as the watch reports it back. */
    private fun alarm(watch: Watch, home: Activity): RecyclerView {
        val screen = fromSettings<BandAlarmClockFragment>(compose, R.string.alarm_clock, home)
        save(screen)
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_hour).scrollTo(5)
        dialog.findViewById<WheelView>(R.id.picker_min).scrollTo(50)
        dialog.findViewById<EditText>(R.id.edt_message).setText("Swim")
        dialog.findViewById<View>(R.id.cb_tue).performClick()
        dialog.findViewById<View>(R.id.tv_dialog_enter).performClick()
        // the watch's repeat mask runs Monday to Sunday from bit 0: Tuesday is bit 1
        waitUntil("alarm on the watch") {
            (watch.settings["alarm"] as? List<*>)?.contains(mapOf("hour" to 5, "minute" to 50, "repeat" to 2, "type" to 0, "enable" to 1)) == true
        }
        // the list shows the alarms the watch reports back
        val list = screen.binding.viewRecycler
        waitUntil("alarm listed") { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tv_clock).text == "05:50" } }
        return list
    }

    /**
     * Each setting's payload carries the values the builder works out, in its order; the clock is set on connect (a
     * W20L bound to a new account, which the home screen connects and whose Setting tab's rows open the screens);
     * the alarm saved reaches the watch and is listed as the watch reports it back.
     */
    @Test fun remindersAndClock() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "lite20l@example.com") }
        val watch = Watch.start(All.W20L, "C0:FF:EB:20:00:01")
        val home = AccountTestKit.settingsWith(watch)
        waitUntil("clock set") { (watch.settings["time"] as? Long)?.let { abs(it - System.currentTimeMillis()) < 5_000 } == true }

        // each screen first shows what the new watch keeps (no reminder, times 00:00)
        val heart = fromSettings<TimingHeartRateTestFragment>(compose, R.string.timing_heart_rate_test, home)
        waitUntil("timed heart rate shown") { heart.binding.tvStartTime.text == "00:00" }
        heart.binding.cbTurnOnReminder.performClick()
        time(heart, heart.binding.layStartTime, 8, 30)
        time(heart, heart.binding.layEndTime, 21, 0)
        pick(heart, heart.binding.layIntervalTime, 2)
        save(heart)
        waitUntil("timed heart rate") {
            watch.settings["heartRate"] == mapOf("enable" to 1, "startHour" to 8, "startMin" to 30, "endHour" to 21, "endMin" to 0, "interval" to 90)
        }
        waitUntil("timed heart rate read back") { !ShadowDialog.getLatestDialog().isShowing }

        sedentary(watch, home)

        val water = fromSettings<BandDrinkWaterFragment>(compose, R.string.drinking_reminder, home)
        waitUntil("drink water shown") { water.binding.tvStartTime.text == "00:00" }
        water.binding.cbTurnOnReminder.performClick()
        time(water, water.binding.layStartTime, 7, 5)
        time(water, water.binding.layEndTime, 20, 35)
        pick(water, water.binding.layRemindingInterval, 4)
        save(water)
        waitUntil("drink water") {
            watch.settings["drinkWater"] == mapOf("enable" to 1, "startHour" to 7, "startMin" to 5, "endHour" to 20, "endMin" to 35, "repeat" to 0x7F, "interval" to 150)
        }
        waitUntil("drink water read back") { !ShadowDialog.getLatestDialog().isShowing }

        val quiet = fromSettings<BandNotDisturbFragment>(compose, R.string.do_not_disturb_mode, home)
        waitUntil("do not disturb shown") { quiet.binding.tvTimeFrom.text == "00:00" }
        quiet.binding.cbRemindTime.performClick()
        time(quiet, quiet.binding.layFrom, 22, 30)
        time(quiet, quiet.binding.layTo, 7, 15)
        save(quiet)
        waitUntil("do not disturb") { watch.settings["notDisturb"] == mapOf("enable" to 1, "startHour" to 22, "startMin" to 30, "endHour" to 7, "endMin" to 15) }
        waitUntil("do not disturb read back") { !ShadowDialog.getLatestDialog().isShowing }

        alarm(watch, home)
    }

    /** A W20L bound to a new account (no history to sync); the home screen connects it and shows its Setting tab. */
    private fun bound(mac: String): Pair<Watch, Activity> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "lite${mac.takeLast(2)}@example.com") }
        val watch = Watch.start(All.W20L, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        return watch to AccountTestKit.settingsWith(watch)
    }

    /** Raise to wake, turned on on a W20L's bright screen once it shows what the watch keeps (off): the gesture's on and balance flags. */
    @Test fun raiseToWake() {
        val (watch, home) = bound("C0:FF:EB:20:00:02")
        val bright = fromSettings<BandBrightScreenFragment>(compose, R.string.bright_screen_reminder, home)
        waitUntil("bright screen shown") { bright.binding.tvTime.text == "5" && !bright.binding.cbTurnOnReminder.isChecked }
        bright.binding.cbTurnOnReminder.performClick()
        save(bright)
        waitUntil("bright screen") { watch.settings["gesture"] == mapOf("mode" to 0, "raise" to 1, "balance" to 1) }
        waitUntil("bright screen read back") { !ShadowDialog.getLatestDialog().isShowing }
    }

    /** A W20L's step goal, picked on the goal screen, reaches the watch in four bytes. */
    @Test fun stepGoal() {
        val (watch, home) = bound("C0:FF:EB:20:00:04")
        val goal = fromSettings<ActivityGoalSettingFragment>(compose, R.string.goal_setting, home)
        compose.onNodeWithText(goal.getString(R.string.steps)).performClick()
        idle()
        goal.childFragmentManager.fragments.last().requireView().run {
            findViewById<WheelView>(R.id.picker_value).scrollTo(11)
            findViewById<View>(R.id.tv_ok).performClick()
        }
        waitUntil("step goal") { watch.settings["stepGoal"] == 12000 }
    }

    /** A W20P (its own request and response classes): the sedentary reminder, reopened, shows the watch's values; an alarm added on a new watch, whose five slots are unused, is the one listed. */
    @Test fun w20pAlarmAndSedentary() {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "lite20p@example.com") }
        val watch = Watch.start(All.W20P, "C0:FF:EB:2F:00:01")
        val home = AccountTestKit.settingsWith(watch)
        sedentary(watch, home)
        val again = fromSettings<BandSedentaryReminderFragment>(compose, R.string.sedentary_reminder, home)
        waitUntil("sedentary shown again") { again.binding.tvStartTime.text == "09:00" && again.binding.tvEndTime.text == "19:00" && again.binding.cbTurnOnReminder.isChecked }
        // the watch's unused slots (all zero) are not listed
        val list = alarm(watch, home)
        assertEquals(listOf("05:50"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_clock).text.toString() })
    }
}
