package com.melderel.com.band.frags.setting

import android.Manifest
import android.app.Notification
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.UserHandle
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.melderel.com.band.DeleteAlarm
import com.melderel.com.band.PhoneCallPush
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.WatchScreens.fromSettings
import com.melderel.com.band.frags.WatchScreens.idle
import com.melderel.com.band.frags.WatchScreens.save
import com.melderel.com.band.frags.WatchScreens.scrollTo
import com.melderel.com.band.frags.WatchScreens.waitUntil
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.R as CommonR
import com.melderel.com.common.app.BaseActivity
import com.melderel.factory_band.BandTestApp
import com.melderel.factory_band.persistence.BandSetting
import com.melderel.factory_band.service.MessageNotificationService
import com.melderel.iband.data.W26Request
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.galtenia.account.AccountTestKit
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.pickerview.view.WheelView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Alarm clocks, incoming-call reminder and app-notification push: each leaves no alarm, setting or screen behind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandAlarmAndPushSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val opened = mutableListOf<Fragment>()
    /** The alarm a test added, deleted again from the W26 store should the test stop before it does. */
    private var alarm: Long? = null
    private var accounts: AppServer? = null

    /** The page [from] just started, hosted as the app hosts it. */
    private fun next(from: Fragment): Fragment {
        val intent = shadowOf(from.requireActivity()).nextStartedActivity
        val activity = Robolectric.buildActivity(BaseActivity::class.java, intent).setup().get()
        idle()
        return activity.supportFragmentManager.findFragmentById(CommonR.id.lay_container)!!.also { opened += it }
    }

    @After fun close() {
        opened.forEach { f ->
            val activity = f.requireActivity()
            f.parentFragmentManager.beginTransaction().remove(f).commitNowAllowingStateLoss()
            activity.finish()
        }
        WatchScreens.close()
        alarm?.let { runBlocking { W26Request.getInstance().deleteAlarmClock(DeleteAlarm(it)) } }
        accounts?.let { AccountTestKit.close(); it.stop() }
        WatchScreens.disconnect()
    }

    /** The alarm rows the screen shows, as "hh:mm message repeat". */
    private fun BandAlarmClockFragment.rows() = (0 until binding.viewRecycler.childCount).map { i ->
        val row = binding.viewRecycler.getChildAt(i)
        listOf(R.id.tv_clock, R.id.tv_message, R.id.tv_repeat).joinToString(" ") { row.findViewById<TextView>(it).text }
    }

    /**
     * A watch of [model] at its own [mac], bound to a new account, which the home screen connects and shows its Setting tab.
     * No history to sync: a setting test needs none, and its uploads and read-backs would outlive the test's server.
     */
    private fun home(model: All, mac: String, email: String): Pair<Watch, android.app.Activity> {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, email) }
        val watch = Watch.start(model, mac).apply { activity.clear(); heart.clear(); sleep.clear(); trainings.clear() }
        return watch to AccountTestKit.settingsWith(watch)
    }

    /** A W26; its Setting tab's alarm row opens the alarms the app keeps in its W26 store. */
    @Test fun alarmClocks() {
        val (watch, home) = home(All.W26, "C0:FF:EB:26:00:02", "w26alarm@example.com")
        val screen = fromSettings<BandAlarmClockFragment>(compose, R.string.alarm_clock, home)
        save(screen)
        val dialog = screen.childFragmentManager.fragments.last().requireView()
        dialog.findViewById<WheelView>(R.id.picker_hour).scrollTo(6)
        dialog.findViewById<WheelView>(R.id.picker_min).scrollTo(45)
        dialog.findViewById<EditText>(R.id.edt_message).setText("Run")
        dialog.findViewById<View>(R.id.cb_mon).performClick()
        // a new alarm's id, as the dialog gives it
        alarm = ViewModelProvider(screen.requireActivity())[BandAlarmClockViewModel::class.java].currentAlarmCount + 1
        dialog.findViewById<View>(R.id.tv_dialog_enter).performClick()
        // the head frame: repeat bits with Monday at bit 1, then hour and minute
        waitUntil("alarm sent") { watch.received.any { it[1] == 0x36.toByte() && it[2] == 1.toByte() && it[4] == 2.toByte() && it[9] == 6.toByte() && it[10] == 45.toByte() } }
        waitUntil("listed") { "06:45 Run Mon" in screen.rows() }
        // a long press deletes it, in the list and on the watch: its alarms cleared, this one not sent again
        val sent = watch.received.size
        screen.binding.viewRecycler.getChildAt(screen.rows().indexOf("06:45 Run Mon")).performLongClick()
        idle()
        compose.onNodeWithText(screen.getString(R.string.ok)).performClick()
        waitUntil("gone") { screen.rows().none { it.startsWith("06:45") } }
        waitUntil("cleared on the watch") { (watch.settings["alarm"] as? ByteArray)?.get(0) == 0.toByte() }
        assertTrue(watch.received.drop(sent).none { it[1] == 0x36.toByte() && it[9] == 6.toByte() && it[10] == 45.toByte() })
    }

    /** The call reminder is kept on the phone: a call while it is on reaches the watch. */
    @Test fun inCallReminder() {
        val before = BandSetting.getMessageRemind()
        try {
            BandSetting.setMessageRemind("""{"phoneCall":false}""")
            shadowOf(WatchScreens.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION)
            val (watch, home) = home(All.W20L, "C0:FF:ED:2A:00:01", "callremind@example.com")
            val screen = fromSettings<BandInCallRemindFragment>(compose, R.string.incoming_call, home)
            waitUntil("shown") { screen.binding.cbTurnOnReminder.isEnabled && !screen.binding.cbTurnOnReminder.isChecked }
            screen.binding.cbTurnOnReminder.performClick()
            save(screen)
            // what the app's call listener posts when the phone rings
            LiveEventBus.get("PHONE_INCOME_CALL", PhoneCallPush::class.java).post(PhoneCallPush(TelephonyManager.CALL_STATE_RINGING, "13800002222"))
            waitUntil("call on the watch") { BandTestApp.wrote(watch, "13800002222") }
            // the help pages (under the block's heading): the solutions list, then vivo's own page
            assertEquals(screen.getString(R.string.when_the_band_can_t_receive_the_reminder_this_function_can_solve_the_problem), screen.binding.tvDaemonTitle.text.toString())
            screen.binding.btToJump.performClick()
            val help = next(screen) as BandMessagePushHelpFragment
            compose.onNodeWithText("vivo").performClick()
            assertTrue(next(help) is BandMessagePushVivoHelpFragment)
        } finally {
            BandSetting.setMessageRemind(before)
        }
    }

    /** The apps chosen on the notification page are the ones whose notifications go to the watch. */
    @Test fun appNotificationPush() {
        val before = BandSetting.notificationApp
        val resolver = WatchScreens.app.contentResolver
        val packages = shadowOf(WatchScreens.app.packageManager)
        try {
            Settings.Secure.putString(resolver, "enabled_notification_listeners",
                ComponentName(WatchScreens.app, MessageNotificationService::class.java).flattenToString())
            packages.installPackage(PackageInfo().apply {
                packageName = "com.whatsapp"
                applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp"; nonLocalizedLabel = "WhatsApp" }
            })
            BandSetting.notificationApp = emptyList()
            val (watch, home) = home(All.W20L, "C0:FF:ED:2A:00:02", "notifypush@example.com")
            var screen = fromSettings<BandMessagePushFragment>(compose, R.string.notification, home)
            // the list is set off the main thread: its write reaches the composition once the global snapshot's changes
            // are applied, but one that lands while the page first composes can stay unshown (seen with the machine
            // busy): the user closes the pages and opens it again
            for (tries in 3 downTo 1) {
                waitUntil("listed") { screen.viewModel.allApps.any { it.packageName == "com.whatsapp" } }
                val shown = runCatching {
                    compose.waitUntil(3_000) { Snapshot.sendApplyNotifications(); runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("WhatsApp")) }.isSuccess }
                }
                if (shown.isSuccess || tries == 1) { shown.getOrThrow(); break }
                WatchScreens.close()
                screen = fromSettings(compose, R.string.notification, home)
            }
            // the list's rows share one parent: the app's check box is the one on its name's line
            val name = compose.onNodeWithText("WhatsApp").fetchSemanticsNode().boundsInRoot
            compose.onNode(isToggleable() and SemanticsMatcher("beside WhatsApp") { it.boundsInRoot.center.y in name.top..name.bottom })
                .performClick()
            compose.onNodeWithText(WatchScreens.app.getString(R.string.save)).performClick()
            assertEquals(listOf("com.whatsapp"), BandSetting.notificationApp)
            val service = Robolectric.buildService(MessageNotificationService::class.java).create().get()
            service.onNotificationPosted(StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0,
                Notification.Builder(WatchScreens.app, "chat").setContentTitle("Alice").setContentText("See you at 6").build(),
                UserHandle.getUserHandleForUid(0), null, System.currentTimeMillis()))
            waitUntil("pushed") { BandTestApp.wrote(watch, "Alice : See you at 6") }
        } finally {
            BandSetting.notificationApp = before
            Settings.Secure.putString(resolver, "enabled_notification_listeners", null)
            packages.removePackage("com.whatsapp")
        }
    }
}
