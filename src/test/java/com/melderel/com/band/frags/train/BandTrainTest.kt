package com.melderel.com.band.frags.train

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.galtenia.account.AccountTestKit
import com.galtenia.account.AccountTestKit.page
import com.melderel.com.band.R
import com.melderel.com.band.frags.awaitHistoryReads
import com.melderel.com.band.frags.openShown
import com.melderel.com.band.frags.screen
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.band.frags.train.history.BandTrainHistoryDetailFragment
import com.melderel.com.band.frags.train.history.BandTrainHistoryFragment
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.blankj.utilcode.util.TimeUtils
import com.melderel.stub.watch.W20Watch
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandTrainTest {
    private lateinit var accounts: AppServer
    private lateinit var watch: W20Watch
    private lateinit var home: MainActivity
    @get:Rule val compose = createEmptyComposeRule()

    @After fun tearDown() {
        // the Train tab reconnects a lost watch: its screens close before the link drops, also when the reads never end
        try { awaitHistoryReads() } finally {
            AccountTestKit.close()
            accounts.stop()
        }
        // the app remembers the workouts it uploaded (by watch, number, type and start) and sends none of them again
        BandHelper::class.java.getDeclaredField("saveUpload").apply { isAccessible = true }.set(BandHelper, emptySet<Any>())
    }

    /** A new account with a [model] watch at its own [mac] ([setUp] before it connects) bound; the home screen connects it; the user taps its Train tab. */
    private fun trainTab(mac: String, model: DeviceModel.All = DeviceModel.All.W20, setUp: W20Watch.() -> Unit = {}): BandTrainFragment {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "runner@example.com") }
        watch = (Watch.start(model, mac) as W20Watch).apply(setUp)
        home = AccountTestKit.homeWith(watch)
        val tabs = AccountTestKit.tabs(home)
        // the home screen goes back to its Record tab once its device list names the watch: tap after that
        AccountTestKit.waitFor("the devices", true) { Factory.app().address == mac }
        tabs.binding.rbTrain.performClick()
        waitUntil("the Train tab") { tabs.page() is BandTrainFragment }
        return tabs.page() as BandTrainFragment
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A tap at (x, y) of [view], through its window as a finger gives it. */
    private fun tap(view: View, x: Float, y: Float) {
        val at = IntArray(2).also(view::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + x, at[1] + y, 0))
        }
    }

    /**
     * Walking picked on the Train tab starts a walk on the watch after the count-down; the live
     * screen shows the watch's figures; paused and held finish end it on the watch and open the summary.
     */
    @Config(qualifiers = "h1000dp") // a phone's height: the tab's own figures leave the start page no room on Robolectric's 470dp
    @Test fun startCountDownLiveAndFinish() {
        Setting.w20DisUnit = 0 // kilometres (another test may have stored miles)
        trainTab("C0:FF:EE:24:B0:01")
        waitUntil("the start page") { home.findViewById<View>(R.id.btuStart) != null }
        val picker = home.findViewById<View>(R.id.view_recycler)
        tap(picker, picker.width / 6f, picker.height / 2f) // walking sits on the left
        home.findViewById<View>(R.id.btuStart).performClick()
        assertTrue(openShown(home).screen() is BandTrainCountDownFragment)

        waitUntil("the workout on the watch") { home.findViewById<View>(R.id.tvPause) != null }
        assertEquals(2, watch.exercise) // walk
        watch.live = W20Watch.Live(seconds = 600, steps = 1500, calories = 800, meters = 1200, heart = 120)
        val live = home.window.decorView
        waitUntil("the live distance") { live.text(R.id.tv_distance).startsWith("1.20") }
        assertEquals("120 ", live.text(R.id.tv_heart))
        assertEquals("00:10:00 ", live.text(R.id.tv_min))

        live.findViewById<View>(R.id.lay_play_pause_bt).performClick()
        waitUntil("paused") { live.findViewById<View>(R.id.lay_finish_bt).visibility == View.VISIBLE }
        assertTrue(watch.paused)
        live.findViewById<View>(R.id.lay_finish_bt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        waitUntil("ended on the watch") { home.findViewById<View>(R.id.btuStart) != null }
        assertEquals(0, watch.exercise)
        assertTrue(openShown(home).screen() is BandTrainFinishFragment)
    }

    /**
     * The live pace that rounds up to a whole minute shows that minute (1668 m in 10 minutes: 6'00'');
     * a hold on finish that the system cancels leaves the workout going; held to the end, it ends.
     */
    @Config(qualifiers = "h1000dp")
    @Test fun livePaceAndCancelledHold() {
        Setting.w20DisUnit = 0
        trainTab("C0:FF:EE:24:B0:05")
        waitUntil("the start page") { home.findViewById<View>(R.id.btuStart) != null }
        home.findViewById<View>(R.id.btuStart).performClick()
        openShown(home)
        waitUntil("the live screen") { home.findViewById<View>(R.id.tvPause) != null }
        watch.live = W20Watch.Live(seconds = 600, steps = 2200, calories = 900, meters = 1668, heart = 120)
        val live = home.window.decorView
        waitUntil("the live pace") { live.text(R.id.tv_speed) == "6'00'' " }

        live.findViewById<View>(R.id.lay_play_pause_bt).performClick()
        val finish = live.findViewById<View>(R.id.lay_finish_bt)
        waitUntil("paused") { finish.visibility == View.VISIBLE }
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertTrue(watch.exercise != 0 && watch.paused)
        finish.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        waitUntil("ended on the watch") { watch.exercise == 0 }
    }

    /** The link lost during a workout, the app says so; its Close opens the disconnected page. */
    @Config(qualifiers = "h1000dp")
    @Test fun disconnectDuringWorkout() {
        val train = trainTab("C0:FF:EE:24:B0:02")
        waitUntil("the start page") { home.findViewById<View>(R.id.btuStart) != null }
        home.findViewById<View>(R.id.btuStart).performClick()
        openShown(home)
        waitUntil("the live screen") { home.findViewById<View>(R.id.tvPause) != null }
        // a link lost amid a history read can leave the app's sync flag up after it reconnects: this test drops it during the workout only
        awaitHistoryReads()
        watch.disconnect()
        val close = home.getString(R.string.close)
        // (the home screen holds no Compose until the dialog shows: the rule finds none before)
        waitUntil("the dialog") { runCatching { compose.onAllNodesWithText(close).fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }
        compose.onNodeWithText(close).performClick()
        waitUntil("the disconnected page") { train.childFragmentManager.findFragmentById(R.id.flTop) is BandTrainDisconnectFragment }
    }

    /**
     * The training log syncs the watch's workouts (a 40-minute run yesterday, a 20-minute walk
     * today) and lists them newest first, ending at their end times; the run opens its detail; the tab
     * then counts them: 60 minutes, 2 workouts, 400 kcal.
     */
    @Test fun historyListAndDetail() = trainingLog("C0:FF:EE:24:B0:03")

    /** The same for a W20 Pro, whose workouts its own parser reads. */
    @Test fun w20ProHistoryListAndDetail() = trainingLog("C0:FF:EE:24:B0:04", DeviceModel.All.W20PRO)

    private fun trainingLog(mac: String, model: DeviceModel.All = DeviceModel.All.W20) {
        Setting.w20DisUnit = 0
        val now = System.currentTimeMillis()
        val run = Watch.Training(Watch.midnight(now) - Watch.DAY + 18 * Watch.HOUR, 2, 40 * 60, 4800, 300, 6000, 140, 170)
        val walk = Watch.Training(maxOf(Watch.midnight(now), now - 30 * Watch.MINUTE), 1, 20 * 60, 2000, 100, 1500, 100, 120)
        trainTab(mac, model) { trainings.clear(); trainings += listOf(run, walk) }
        home.findViewById<View>(R.id.clLog).apply { assertTrue("the log row can be tapped", isShown && height > 0) }.performClick()
        val history = openShown(home)
        assertTrue(history.screen() is BandTrainHistoryFragment)
        // opening the log asks the watch for its workouts and re-reads the server a second later: the
        // clock stands still until the watch has handed them over (it forgets them once the server has them)
        val end = System.currentTimeMillis() + 20_000
        while (watch.trainings.isNotEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("the workouts uploaded", watch.trainings.isEmpty())
        val list = history.findViewById<RecyclerView>(R.id.view_recycler)
        waitUntil("both workouts listed") { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun hhmm(time: Long) = TimeUtils.millis2String(time, "HH:mm")
        assertEquals(listOf(hhmm(walk.start + 20 * Watch.MINUTE), hhmm(run.start + 40 * Watch.MINUTE)), rows.map { it.text(R.id.tv_date) })
        assertEquals(listOf("1.50 ", "6.00 "), rows.map { it.text(R.id.tv_value) })
        rows[1].performClick()
        val detail = openShown(history)
        assertTrue(detail.screen() is BandTrainHistoryDetailFragment)
        val shown = detail.window.decorView
        waitUntil("the run's detail") { shown.findViewById<TextView>(R.id.tv_time)?.text?.startsWith("00:40:00") == true }
        assertEquals("18:00-18:40", shown.text(R.id.tv_time_start_end))
        assertTrue(shown.text(R.id.tv_cal).startsWith("300.00 ")) // the run's 300 kcal
        assertEquals(shown.context.getString(R.string.running_1), shown.text(R.id.tv_sport_type))
        // the Train tab, back at the front, shows the server's totals of the uploaded workouts
        val tabs = AccountTestKit.tabs(home)
        tabs.binding.rbRecord.performClick()
        tabs.binding.rbTrain.performClick()
        val totals = listOf(R.id.tvAllData, R.id.tvTotalData, R.id.tvCalorieDate)
        waitUntil("the totals") { tabs.page()?.view?.text(R.id.tvTotalData) == "2 " }
        assertEquals(listOf("60 ", "2 ", "400.0 "), totals.map { tabs.page()!!.requireView().text(it) })
    }
}
