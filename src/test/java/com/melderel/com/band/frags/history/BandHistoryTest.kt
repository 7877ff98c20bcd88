package com.melderel.com.band.frags.history

import android.os.Bundle
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.blankj.utilcode.util.TimeUtils
import com.melderel.com.band.R
import com.melderel.com.band.frags.connectWatch
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.signIn
import com.melderel.com.band.frags.startBand
import com.melderel.com.band.frags.stopBand
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.band.widget.ActivityHistoryChartView
import com.melderel.com.common.app.Application
import com.melderel.com.common.app.BaseActivity
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandHistoryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    /** The day with data: yesterday, or today on the first of a month (so the calendar shows it first). */
    private val day = Calendar.getInstance().apply { if (get(Calendar.DAY_OF_MONTH) > 1) add(Calendar.DATE, -1) }

    @Before fun setUp() {
        server = startBand()
        server.signIn("history@example.com")
        // the watch counted 321 steps from 00:00, 2500 from 04:00 and 4500 from 05:00 that day; the pages sync it
        val watch = connectWatch()
        watch.activity.clear()
        watch.trainings.clear()
        for ((h, steps) in listOf(0 to 321, 4 to 2500, 5 to 4500)) watch.setSteps(Watch.midnight(day.timeInMillis) + h * Watch.HOUR, steps)
    }

    @After fun tearDown() {
        // the records page queues a week of reads off the watch: they finish before the watch goes (not in a later test)
        val queue = BandDataHelper::class.java.getDeclaredField("sportQueue").apply { isAccessible = true }.get(BandDataHelper) as Collection<*>
        waitUntil("the queued reads") { queue.isEmpty() }
        WatchScreens.close() // a page left open writes Compose state in a later test, which then never gets idle
        disconnectWatch()
        server.stopBand()
    }

    private fun open(screen: Class<out androidx.fragment.app.Fragment>, args: Bundle): BaseActivity {
        BaseActivity.show(null, screen, args, true)
        val host = WatchScreens.keep(Robolectric.buildActivity(android.app.Activity::class.java)).setup().get()
        host.startActivity(android.content.Intent(host, BaseActivity::class.java))
        return WatchScreens.shown(host)!!.requireActivity() as BaseActivity
    }

    /** B3: the records page shows the week and the selected day's hourly totals; its calendar picks another day. */
    @Test fun recordsPageWithCalendar() {
        open(BandAllHistoryFragment::class.java, Bundle())
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        compose.onNodeWithText(today).performClick()
        val dd = day.get(Calendar.DAY_OF_MONTH)
        val label = "%s %d %d".format(Locale.ROOT, day.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            dd, day.get(Calendar.YEAR))
        compose.onNodeWithText(label, useUnmergedTree = true).performClick()
        waitUntil("the day's steps") { compose.onAllNodesWithText("7321/", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("%d-%d-%d".format(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, dd)).assertExists()
    }

    /** B4: a metric's history shows the day (by hour), the week and the month (the day's total) of the watch's steps. */
    @Test fun stepsHistoryByDayWeekAndMonth() {
        val date = TimeUtils.millis2String(day.timeInMillis, "yyyy-MM-dd")
        val activity = open(BandHistoryFragment::class.java, Bundle().apply { putInt("type", 1); putString("date", date) })
        fun total() = activity.findViewById<TextView>(R.id.tv_total)?.text?.toString() ?: ""
        fun bars() = activity.findViewById<ActivityHistoryChartView>(R.id.sport_history_chart)?.data?.entryCount ?: 0
        waitUntil("the day") { total().contains("7321") }
        assertEquals(3, bars())
        for (tab in listOf(R.id.radio_week, R.id.radio_month)) {
            activity.findViewById<android.view.View>(tab).performClick()
            waitUntil("the ${activity.resources.getResourceEntryName(tab)}") { total().contains("7321") && bars() == 1 }
        }
    }
}
