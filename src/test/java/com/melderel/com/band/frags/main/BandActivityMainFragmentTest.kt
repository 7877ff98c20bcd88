package com.melderel.com.band.frags.main

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import java.util.Calendar
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melderel.com.band.frags.train.history.BandTrainHistoryDetailFragment
import com.melderel.com.band.frags.train.history.BandTrainHistoryFragment
import com.galtenia.watchprosdk.data.SaveData
import com.galtenia.litesdk.data.W20LiteResponse
import androidx.compose.ui.test.performScrollTo
import com.blankj.utilcode.util.StringUtils.getString
import com.melderel.com.band.R
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.awaitHistoryReads
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.history.BandHistoryFragment
import com.melderel.com.band.frags.share.CreateShareBitmap
import com.melderel.com.band.frags.share.ShareActivity
import com.melderel.com.band.frags.setting.BandDistanceUnitFragment
import com.melderel.com.band.frags.openShown
import com.melderel.com.band.frags.screen
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.band.widget.ActivityHistoryChartView
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.galtenia.account.AccountTestKit
import com.melderel.wearbuds.TestApplication
import com.melderel.wearbuds.activity.MainActivity
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.stub.watch.Watch.Companion.HOUR
import com.melderel.com.factory.persistence.Setting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyCanvas

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandActivityMainFragmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    @After fun tearDown() {
        WatchScreens.close() // a page left open writes Compose state in a later test, which then never gets idle
        // the reads end before the link goes, the screens before it too (the Train tab connects again a watch that left)
        try { awaitHistoryReads() } finally {
            AccountTestKit.close()
            server.stop()
            disconnectWatch()
        }
    }

    /** A new account with a [model] watch at its own [mac] bound ([setUp]: set on the watch before it connects); the home screen connects it and shows its Record tab. */
    private fun home(model: DeviceModel.All, mac: String, setUp: Watch.() -> Unit = {}): MainActivity {
        server = AccountTestKit.start().also { AccountTestKit.signIn(it, "${model.name.lowercase()}@example.com") }
        return AccountTestKit.homeWith(Watch.start(model, mac).apply(setUp))
    }

    /** The Record tab syncs today from the W20 and shows the day's totals; the steps and duration cards open their history. */
    @Test fun dayTotalsFromTheWatch() {
        Setting.w20DisUnit = 0 // kilometres (another test may have stored miles)
        val home = syncToday(DeviceModel.All.W20, "C0:FF:EE:24:A1:01")
        // the distance as the watch counted it: 5124 m
        compose.onNodeWithText("5.12", substring = true).assertExists()

        // the day by hour (three bars), the week and the month (the day's total: one bar)
        val steps = openStepsPage(home)
        assertEquals(BandHistoryFragment::class.java, steps.screen()!!::class.java)
        fun bars() = steps.findViewById<ActivityHistoryChartView>(R.id.sport_history_chart)?.data?.entryCount ?: 0
        assertEquals(3, bars())
        for (tab in listOf(R.id.radio_week, R.id.radio_month)) {
            steps.findViewById<View>(tab).performClick()
            waitUntil("the ${steps.resources.getResourceEntryName(tab)}") { steps.findViewById<TextView>(R.id.tv_total)?.text?.contains("7321") == true && bars() == 1 }
        }
        // the time walked as the watch kept it (3, 6 and 6 minutes): the duration card and its page
        val min = " " + getString(R.string.min)
        compose.onNodeWithText("15$min").performClick()
        val time = openShown(home)
        waitUntil("the duration page") { time.findViewById<TextView>(R.id.tv_total)?.text?.endsWith(" 15$min") == true }
    }

    /** Miles picked on the Setting tab's units page: back on the Record tab the watch's 5124 m show as 3.18 mi. */
    @Test fun dayDistanceInMiles() {
        Setting.w20DisUnit = 0
        val home = syncToday(DeviceModel.All.W20, "C0:FF:EE:24:A1:0B")
        try {
            val tabs = AccountTestKit.tabs(home)
            tabs.binding.rbNewSetting.performClick()
            val units = WatchScreens.fromSettings<BandDistanceUnitFragment>(compose, R.string.units_of_measurement, home)
            waitUntil("the watch's unit") { units.binding.tvDistanceUnit.text in units.disUnits }
            WatchScreens.pick(units, units.binding.layDistanceUnit, 1)
            WatchScreens.save(units)
            waitUntil("miles") { Setting.w20DisUnit == 1 }
            WatchScreens.close()
            tabs.binding.rbRecord.performClick()
            waitUntil("the day in miles") { shows("3.18 " + getString(R.string.mi)) }
        } finally {
            Setting.w20DisUnit = 0
        }
    }

    /** A W20 Pro hands its day over one 12-minute period a frame (its own history parser); the steps card and page show it, the heart and sleep cards its readings and night. */
    @Test fun w20ProDayTotal() {
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        openStepsPage(syncToday(DeviceModel.All.W20PRO, "C0:FF:EE:24:A1:02") {
            heart.clear(); heart += listOf(Watch.Heart(midnight + span / 3, 66), Watch.Heart(midnight + span * 2 / 3, 89))
            night()
        })
        waitUntil("the W20 Pro's heart and sleep") { shows("89 " + getString(R.string.bpm)) && shows("6.73") }
    }

    /** A W26's step sections reach the steps card as the day's total too, and the steps page it opens. */
    @Test fun w26DayTotal() {
        openStepsPage(syncToday(DeviceModel.All.W26, "C0:FF:EE:24:A1:03"))
    }

    /**
     * A W26's heart readings and the night's sleep reach the home cards by the app's own sync;
     * an SpO2 and a temperature taken on it while connected reach theirs with no page opened (its measurement-ended notice); the sleep card's page splits the night into its stages.
     */
    @Test fun w26HeartAndSleep() {
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        lateinit var watch: Watch
        val home = home(DeviceModel.All.W26, "C0:FF:EE:24:A1:04") {
            watch = this
            heart.clear()
            heart += listOf(Watch.Heart(midnight + span / 3, 68), Watch.Heart(midnight + span * 2 / 3, 92))
            night()
        }
        waitUntil("the W26's heart and sleep") { shows("92 " + getString(R.string.bpm)) && shows("6.73") }
        val now = System.currentTimeMillis()
        watch.measure { spo2 += Watch.Spo2(now, 97); temperature += Watch.Temperature(now, 36.6f) }
        waitUntil("the SpO2 and temperature taken on the W26") { shows("97.0%") && shows("36.6") }

        compose.onNodeWithText(getString(R.string.sleep)).performScrollTo().performClick()
        val page = WatchScreens.shown(home)!!.requireView()
        WatchScreens.waitUntil("the night on the sleep page") { page.findViewById<TextView>(R.id.tv_card2_value).text.toString() == "06:14" }
        assertNightStages(page)
    }

    /**
     * A W20L (the lite family's path: type 3 steps, type 4 workouts, 1 sleep, 2 heart) syncs today's
     * heart readings and last night to the heart and sleep cards, today's steps to the steps card and its page, and the
     * training log from the Train tab lists today's two workouts and opens one.
     */
    @Test fun liteStepsAndTrainingLog() = liteStepsAndTrainingLog(DeviceModel.All.W20L, "C0:FF:EE:24:A1:05", 292)

    /** The same for a W20P, whose frames the app hands to its own parsers (W20PResponse); its hours carry steps only, the app counts their kcal at 60 kg. */
    @Test fun w20pStepsAndTrainingLog() = liteStepsAndTrainingLog(DeviceModel.All.W20P, "C0:FF:EE:24:A1:06", 271)

    /** The same for a W28PRO (as a W30): its day sync queues steps, blood pressure and SpO2 reads too, and its heart helper never asks the watch. */
    @Test fun w28ProStepsAndTrainingLog() = liteStepsAndTrainingLog(DeviceModel.All.W28PRO, "C0:FF:EE:24:A1:0A", 292)

    /** A lite watch's night from 20:30 (light to 01:00, deep to 03:30, light to 06:30): the sleep card counts the 10 hours from the evening. */
    @Test fun liteNightFromEightPm() = nightFromEightPm(DeviceModel.All.W20L, "C0:FF:EE:24:A1:0B", 292)

    /** The same for a W20P (its own history parser). */
    @Test fun w20pNightFromEightPm() = nightFromEightPm(DeviceModel.All.W20P, "C0:FF:EE:24:A1:0C", 271)

    private fun nightFromEightPm(model: DeviceModel.All, mac: String, kcal: Int) {
        val midnight = Watch.midnight(System.currentTimeMillis())
        syncToday(model, mac, kcal) {
            heart.clear(); trainings.clear(); sleep.clear()
            sleep += listOf(-210L to 60L, 60L to 210L, 210L to 390L).mapIndexed { i, (a, b) ->
                Watch.Sleep(midnight + a * Watch.MINUTE, midnight + b * Watch.MINUTE, if (i == 1) 1 else 2)
            }
        }
        try {
            waitUntil("the night from 20:30") { shows("10.00") }
        } finally {
            awaitHistoryReads()
            AccountTestKit.close()
            kotlin.concurrent.thread { (W20LiteResponse.getInstance() as W20LiteResponse).db.clearAllTables() }.join()
        }
    }

    private fun liteStepsAndTrainingLog(model: DeviceModel.All, mac: String, kcal: Int) {
        Setting.w20DisUnit = 0
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        val run = Watch.Training(midnight + span / 4, 2, 25 * 60, 3600, 220, 4300, 131, 160)
        val walk = Watch.Training(midnight + span / 2, 1, 15 * 60, 1700, 90, 1250, 98, 115)
        val home = syncToday(model, mac, kcal) {
            trainings.clear(); trainings += listOf(run, walk)
            heart.clear(); heart += listOf(Watch.Heart(midnight + span / 3, 64), Watch.Heart(midnight + span * 2 / 3, 87))
            // light from 23:00, deep 01:00 to 03:30, light to 06:30: the sleep card shows 7.5 hours asleep
            sleep.clear()
            sleep += listOf(-60L to 60L, 60L to 210L, 210L to 390L).mapIndexed { i, (a, b) ->
                Watch.Sleep(midnight + a * Watch.MINUTE, midnight + b * Watch.MINUTE, if (i == 1) 1 else 2)
            }
        }
        try {
            waitUntil("the lite watch's heart and sleep") { shows("87 " + getString(R.string.bpm)) && shows("7.50") }
            openStepsPage(home)

            val (log, rows) = logRows(home, 2)
            assertEquals(listOf("1.25 ", "4.30 "), rows.map { it.findViewById<TextView>(R.id.tv_value).text.toString() })
            rows[1].performClick()
            val detail = openShown(log)
            assertTrue(detail.screen() is BandTrainHistoryDetailFragment)
            waitUntil("the run's detail") { detail.findViewById<TextView>(R.id.tv_time)?.text?.startsWith("00:25:00") == true }
            assertTrue(detail.findViewById<TextView>(R.id.tv_cal).text.startsWith("220.00 ")) // the run's 220 kcal
            assertEquals(getString(R.string.running_1), detail.findViewById<TextView>(R.id.tv_sport_type).text.toString())
        } finally {
            awaitHistoryReads()
            AccountTestKit.close() // the home screen goes before the database it reads
            // the lite database keeps the workouts it read; this one refuses main-thread queries
            kotlin.concurrent.thread { (W20LiteResponse.getInstance() as W20LiteResponse).db.clearAllTables() }.join()
        }
    }

    /** Taps the steps card: the steps page (type 1) shows the day's 7321; the page. */
    private fun openStepsPage(home: MainActivity): BaseActivity {
        compose.onNodeWithText("7321", substring = true).performClick()
        val steps = openShown(home)
        assertEquals(1, steps.screen()!!.requireArguments().getInt("type"))
        waitUntil("the steps page") { steps.findViewById<TextView>(R.id.tv_total)?.text?.contains("7321") == true }
        return steps
    }

    /** Taps the Train tab, then its log row: the log (after [meanwhile]) lists [count] workouts; it and their rows. */
    private fun logRows(home: MainActivity, count: Int, meanwhile: () -> Unit = {}): Pair<BaseActivity, List<View>> {
        AccountTestKit.tabs(home).binding.rbTrain.performClick()
        waitUntil("the Train tab") { home.findViewById<View>(R.id.clLog) != null }
        home.findViewById<View>(R.id.clLog).performClick()
        val log = openShown(home)
        assertTrue(log.screen() is BandTrainHistoryFragment)
        meanwhile()
        val list = log.findViewById<RecyclerView>(R.id.view_recycler)
        waitUntil("$count workouts listed") { list.adapter?.itemCount == count }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return log to (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Today's steps at three hours on a bound watch of [model] at [mac] (with what [more] sets on it); the home screen syncs them and its steps card shows their sum. */
    private fun syncToday(model: DeviceModel.All, mac: String, kcal: Int = 292, more: Watch.() -> Unit = {}): MainActivity {
        // set before the link is up: the sync on connecting reads the watch, and the app resumes after the records it read
        val home = home(model, mac) {
            activity.clear()
            // none in the hour now running: the W28's sync leaves out the half hour still filling
            val hours = listOf(0, 4, 5, 8).filter { it != Calendar.getInstance().get(Calendar.HOUR_OF_DAY) }
            for ((h, steps) in hours.zip(listOf(321, 2500, 4500))) setSteps(Watch.midnight(System.currentTimeMillis()) + h * Watch.HOUR, steps)
            more()
        }
        waitUntil("the day's steps") { compose.onAllNodesWithText("7321", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // and the calories as the watch counted them, whatever unit its family's protocol sends: 12 + 100 + 180 kcal (or [kcal])
        compose.onNodeWithText("$kcal " + getString(R.string.kcal), substring = true).assertExists()
        return home
    }

    /**
     * A W28 gives its day as five-minute records and its workouts by its own read
     * (0xB6): the steps card shows the day and opens its page, the heart and sleep cards show its
     * readings and night, the blood-pressure card opens its page, which, like the card then, shows the
     * records' 118/76, and the steps page steps back to yesterday's 4600 (read off the watch, whose read
     * of that day the app remembers: opened again, the page asks the watch for that day past the records
     * read); the Train tab's log lists the workout (a 40-minute run yesterday) and opens its detail.
     */
    @Test fun w28DayAndWorkouts() {
        Setting.w20DisUnit = 0
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        val run = Watch.Training(midnight - Watch.DAY + 18 * HOUR, 2, 40 * 60, 4800, 300, 6000, 140, 170)
        lateinit var watch: Watch
        val home = syncToday(DeviceModel.All.W28, "C0:FF:EE:24:A1:07") {
            watch = this
            trainings.clear(); trainings += run
            setSteps(midnight - Watch.DAY + 9 * HOUR, 1200); setSteps(midnight - Watch.DAY + 15 * HOUR, 3400)
            heart.clear(); heart += listOf(Watch.Heart(midnight + span / 3, 64), Watch.Heart(midnight + span * 2 / 3, 87))
            bloodPressure.clear(); bloodPressure += Watch.BloodPressure(midnight + span / 2, 118, 76, 70)
            // light, deep and light again from 23:30 to 06:15: 6.75 hours
            sleep.clear()
            sleep += listOf(0L to 120L, 120L to 300L, 300L to 405L).mapIndexed { i, (a, b) ->
                Watch.Sleep(midnight + (a - 30) * Watch.MINUTE, midnight + (b - 30) * Watch.MINUTE, if (i == 1) 1 else 2)
            }
        }
        waitUntil("the W28's heart and sleep") { shows("87 " + getString(R.string.bpm)) && shows("6.75") }
        try {
            val steps = openStepsPage(home)
            steps.findViewById<View>(R.id.bt_previous).performClick()
            waitUntil("yesterday's steps") { steps.findViewById<TextView>(R.id.tv_total)?.text?.contains("4600") == true }
            // the app keeps how far it read that day (its two records): back on that day later, it asks the watch from there
            awaitHistoryReads()
            val asked = watch.received.size
            steps.finish()
            openStepsPage(home).findViewById<View>(R.id.bt_previous).performClick()
            waitUntil("yesterday's read from its third record") { watch.received.drop(asked).any { it[0] == 0xDF.toByte() && it[3] == 1.toByte() && it[1] == 2.toByte() && it[2] == 0.toByte() } }

            // its blood pressure (118/76) came in the same day records: the BP card opens the type 8 page, whose summary shows it, and then the card
            compose.onNodeWithText(getString(R.string.blood_pressure)).performScrollTo().performClick()
            val bp = openShown(home)
            assertEquals(8, bp.screen()!!.requireArguments().getInt("type"))
            waitUntil("the W28's blood pressure") { shows("118/76 " + getString(R.string.mmhg)) && shows("118/76") }
            bp.finish()

            val (log, rows) = logRows(home, 1) {
                // the log asks the watch and re-reads the server a second later: the clock stands still until the run is uploaded
                repeat(250) { if (server.trainingCount() == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            }
            val row = rows[0]
            assertEquals("6.00 ", row.findViewById<TextView>(R.id.tv_value).text.toString())
            row.performClick()
            val detail = openShown(log).window.decorView
            waitUntil("the run's detail") { detail.findViewById<TextView>(R.id.tv_time)?.text?.startsWith("00:40:00") == true }
            assertTrue(detail.findViewById<TextView>(R.id.tv_cal).text.startsWith("300.00 ")) // the run's 300 kcal
            assertEquals(getString(R.string.outdoor_running), detail.findViewById<TextView>(R.id.tv_sport_type).text.toString())
        } finally {
            SaveData.lastTrainTime = 0 // the app remembers the newest workout it read off a W28
            SaveData.db.clearAllTables() // and how far it read each past day
        }
    }

    /** The share button draws today's pages, the watch's steps on them; "more" saves the shown page and offers it to the system share sheet. */
    @Config(shadows = [TextOnBitmapCanvas::class])
    @Test fun shareTodaysActivityAsAnImage() {
        val home = syncToday(DeviceModel.All.W20, "C0:FF:EE:24:A1:08") { heart.clear(); sleep.clear(); trainings.clear() }
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("no text") { it.config.getOrNull(SemanticsProperties.Text) == null })
            .onFirst().performClick()
        assertEquals(ShareActivity::class.java.name, shadowOf(home).peekNextStartedActivity().component!!.className)
        val share = AccountTestKit.next(home) as ShareActivity
        assertEquals(4, CreateShareBitmap.currentShareBitmap.size)
        val page = shadowOf(CreateShareBitmap.currentShareBitmap[1]).description
        assertTrue(page, page.contains("7321 " + getString(R.string.step)))

        // "more" is the last button of the bottom row
        val buttons = compose.onAllNodes(hasClickAction())
        val more = buttons.fetchSemanticsNodes().withIndex().maxBy { (_, n) -> n.boundsInRoot.bottom * 1e4f + n.boundsInRoot.right }.index
        buttons[more].performClick()
        val chooser = shadowOf(share).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser).action)
        assertTrue(share.file.length() > 0)
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Legacy graphics keep no drawn text: this canvas adds it to its bitmap's description, so a share page can be read. */
    @Implements(Canvas::class)
    class TextOnBitmapCanvas : ShadowLegacyCanvas() {
        private var bitmap: Bitmap? = null
        @Implementation override fun __constructor__(bitmap: Bitmap?) { super.__constructor__(bitmap); this.bitmap = bitmap }
        @Implementation override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            super.drawText(text, x, y, paint)
            bitmap?.let { shadowOf(it).appendDescription(text) }
        }
    }

    /** Light sleep from 23:30, deep 01:30 to 04:30, light to 06:14: the sleep card shows the night's span, 6.73 hours. */
    private fun Watch.night() {
        sleep.clear()
        val start = Watch.midnight(System.currentTimeMillis()) - 30 * Watch.MINUTE
        sleep += listOf(0L to 120L, 120L to 300L, 300L to 404L).mapIndexed { i, (a, b) ->
            Watch.Sleep(start + a * Watch.MINUTE, start + b * Watch.MINUTE, if (i == 1) 1 else 2)
        }
    }

    /** The night's stages on its sleep page: 3 h 44 min light, 3 h deep, none awake. */
    private fun assertNightStages(page: View) = assertEquals(listOf(3 to 44, 3 to 0, 0 to 0).map { (h, m) -> getString(R.string.sleep_history_time, h, m) },
        listOf(R.id.tv_light_sleep_time, R.id.tv_deep_sleep_time, R.id.tv_awake_time).map { page.findViewById<TextView>(it).text.toString() })

    /** A W20 Lite counts floors as the W20 does: a run's floors reach their own home card. */
    @Test fun w20LiteFloors() {
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        home(DeviceModel.All.W20LITE, "C0:FF:EE:24:A1:0B") {
            trainings += Watch.Training(midnight + span / 2, 2, 1800, 4200, 260, 5100, 142, 165, floors = 14)
        }
        WatchScreens.waitUntil("the W20 Lite's floors") { shows("14 " + getString(R.string.f)) }
    }

    /** A W20's heart readings, sleep and a run's floors reach the home cards by the app's own sync; the cards open their pages on that day. */
    @Test fun heartAndSleepFromTheWatch() {
        val midnight = Watch.midnight(System.currentTimeMillis())
        val span = System.currentTimeMillis() - midnight
        val home = home(DeviceModel.All.W20, "C0:FF:EE:24:A1:09") {
            heart.clear()
            heart += listOf(Watch.Heart(midnight + span / 3, 71), Watch.Heart(midnight + span * 2 / 3, 83))
            night()
            // a 30-minute run today on which the watch counted 14 floors (its records split them over five 6-minute slots)
            trainings += Watch.Training(midnight + span / 2, 2, 1800, 4200, 260, 5100, 142, 165, floors = 14)
        }
        WatchScreens.waitUntil("the watch's heart, sleep and floors") { shows("83 " + getString(R.string.bpm)) && shows("6.73") && shows("14 " + getString(R.string.f)) }

        compose.onNodeWithText(getString(R.string.sleep)).performScrollTo().performClick()
        val sleep = WatchScreens.shown(home)!!
        assertEquals(6, sleep.requireArguments().getInt("type"))
        assertEquals(getString(R.string.today), sleep.requireView().findViewById<android.widget.TextView>(R.id.tv_date).text.toString())
        // the night from its start to its end, and its stages
        fun card(id: Int) = sleep.requireView().findViewById<TextView>(id)?.text?.toString()
        WatchScreens.waitUntil("the night on the sleep page") { card(R.id.tv_card1_value) == "23:30" }
        assertEquals("06:14", card(R.id.tv_card2_value))
        assertEquals(getString(R.string.sleep_history_time, 6, 44), card(R.id.tv_card3_value))
        assertNightStages(sleep.requireView())

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // a tap a moment later (show throttles repeats)
        compose.onNodeWithText(getString(R.string.heart_rate)).performScrollTo().performClick()
        assertEquals(7, WatchScreens.shown(home)!!.requireArguments().getInt("type"))
        WatchScreens.waitUntil("the heart page") { shows("83") && shows("71") }
    }
}
