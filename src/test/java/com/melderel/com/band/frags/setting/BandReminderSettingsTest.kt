package com.melderel.com.band.frags.setting

import android.view.View
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.connect
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.open
import com.melderel.com.band.frags.WatchScreens.pick
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.app.Application
import com.melderel.pickerview.view.WheelView
import com.melderel.stub.watch.Watch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** B10, the reminder screens: each shows the watch's setting, sends the changed one, and the watch takes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandReminderSettingsTest {
    @After fun tearDown() {
        WatchScreens.close()
        WatchScreens.disconnect()
    }

    private fun Watch.took(name: String, check: (ByteArray) -> Boolean) =
        waitUntil(name) { (settings[name] as? ByteArray)?.let(check) == true }

    private fun Watch.wrote(command: Int, check: (ByteArray) -> Boolean) =
        waitUntil("frame $command") { received.any { it.size > 2 && it[1] == command.toByte() && check(it) } }

    @Test fun sedentary() {
        val watch = connect(All.W20)
        val screen = open(BandSedentaryReminderFragment::class.java)
        waitUntil("shown") { screen.binding.tvEndTime.text == "18:00" }
        screen.binding.cbTurnOnReminder.isChecked = true
        pick(screen, screen.binding.layRemindingInterval, 3)
        save(screen)
        watch.took("sedentary") { it[0] != 0.toByte() && it[2] == 120.toByte() }
    }

    @Test fun drinkWater() {
        val watch = connect(All.W20PRO)
        val screen = open(BandDrinkWaterFragment::class.java)
        waitUntil("shown") { screen.binding.tvEndTime.text == "21:00" }
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.took("drinkWater") { it[0] != 0.toByte() }
    }

    @Test fun notDisturb() {
        val watch = connect(All.W20PRO)
        val screen = open(BandNotDisturbFragment::class.java)
        waitUntil("shown") { screen.binding.tvTimeFrom.text == "22:00" }
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.took("messageRemind") { it[0] == 1.toByte() }
    }

    @Test fun heartRateAlert() {
        val watch = connect(All.W20PRO)
        val screen = open(BandHeartSettingFragment::class.java)
        waitUntil("shown") { screen.binding.tvWarningValue.text == "10" }
        screen.binding.cbTurnOnReminder.performClick()
        screen.binding.rbOnlySleep.performClick()
        save(screen)
        watch.took("heartRate") { it[0] == 1.toByte() && it[2] == 3.toByte() } // on, detection only during sleep
    }

    /** The W28's alert goes through its SDK: high value, low value, on; the watch answers with the alert it keeps. */
    @Test fun w28HeartRateAlert() {
        val watch = connect(All.W28)
        val screen = open(BandHeartSettingFragment::class.java)
        waitUntil("shown") { screen.binding.tvWarningValue.text == "0" } // a new watch has no alert
        screen.binding.cbTurnOnReminder.performClick()
        pick(screen, screen.binding.layWarningValue, 157 - 40)
        save(screen)
        watch.took("heartWarning") { it[0] == 157.toByte() && it[2] == 1.toByte() }
        waitUntil("saved") { !ShadowDialog.getLatestDialog().isShowing }
        val again = open(BandHeartSettingFragment::class.java)
        waitUntil("read back") { again.binding.tvWarningValue.text == "157" && again.binding.cbTurnOnReminder.isChecked }
    }

    @Test fun timers() {
        val watch = connect(All.W20PRO)
        val screen = open(BandTimerFragment::class.java)
        waitUntil("read") { watch.received.any { it[0] == 0x2E.toByte() } }
        pick(screen, screen.binding.layTime1, 4)
        save(screen)
        watch.took("timer") { it.any { b -> b != 0.toByte() } }
    }

    @Test fun sleepPeriod() {
        val watch = connect(All.W20PRO)
        val screen = open(BandSleepIntervalFragment::class.java)
        waitUntil("shown") { screen.binding.tvStartTime.text == "22:00" }
        screen.binding.layStartTime.performClick()
        idle()
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_hour).currentItem = 23
        dialog.findViewById<View>(R.id.tv_ok).performClick()
        save(screen)
        watch.took("userInfo") { it[10] == 23.toByte() && it[12] == 7.toByte() }
    }

    @Test fun brightScreen() {
        val watch = connect(All.W20)
        val screen = open(BandBrightScreenFragment::class.java)
        waitUntil("shown") { screen.binding.cbTurnOnReminder.isChecked }
        screen.binding.cbTurnOnReminder.isChecked = false
        save(screen)
        watch.took("messageRemind") { it[5] == 0.toByte() }
    }

    @Test fun temperatureAlert() {
        val watch = connect(All.W26)
        val screen = open(TemperatureAlertFragment::class.java)
        waitUntil("shown") { screen.binding.tvTemp.text == "38.5℃" }
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.took("temperatureAlert") { it[1] == 1.toByte() }
    }

    @Test fun disconnectAlert() {
        val watch = connect(All.W26)
        val screen = open(DisconnectAlertFragment::class.java)
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.wrote(0x10) { it[3] == 1.toByte() }
    }

    @Test fun bloodPressureAlert() {
        val watch = connect(All.W26)
        val screen = open(BandBloodAlertFragment::class.java)
        waitUntil("shown") { screen.binding.tvWarningValue.text == "140" }
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.took("heartBloodAlert") { it[0] != 0.toByte() && it[2] == 140.toByte() }
    }

    @Test fun timedHeartRateTest() {
        val watch = connect(All.W26)
        val screen = open(TimingHeartRateTestFragment::class.java)
        waitUntil("shown") { screen.binding.tvStartTime.text == "08:00" }
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        watch.took("timingHeartRate") { it[0] == 1.toByte() }
    }

    @Test fun timedBloodPressureTest() {
        val watch = connect(All.W28)
        val screen = open(TimingBpTestFragment::class.java)
        screen.binding.cbTurnOnReminder.isChecked = true
        save(screen)
        // metric known, metric, 24-hour clock, automatic heart rate, automatic blood pressure
        watch.took("customSetting") { it[4] == 1.toByte() }
    }
}
