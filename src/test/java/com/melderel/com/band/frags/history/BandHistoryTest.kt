package com.melderel.com.band.frags.history

import android.os.Bundle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.blankj.utilcode.util.TimeUtils
import com.galtenia.account.AccountTestKit
import com.melderel.com.band.frags.awaitHistoryReads
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.band.frags.WatchScreens
import com.melderel.com.band.frags.waitUntil
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.BaseActivity
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BandHistoryTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var server: AppServer

    /** The day with data: yesterday, or today on the first of a month (so the calendar shows it first). */
    private val day = Calendar.getInstance().apply { if (get(Calendar.DAY_OF_MONTH) > 1) add(Calendar.DATE, -1) }

    @After fun tearDown() {
        WatchScreens.close() // a page left open writes Compose state in a later test, which then never gets idle
        try { awaitHistoryReads() } finally { // the records page queues a week of reads off the watch: they end before the link goes
            AccountTestKit.close()
            server.stop()
            disconnectWatch()
        }
    }

    /**
     * The records page shows the week and the selected day's hourly totals; its calendar picks another day. No view
     * opens this page (the Record tab's handler opens it for TopCard, which no screen shows): it opens over the home
     * screen as that handler opens it.
     */
    @Test fun recordsPageWithCalendar() {
        server = AccountTestKit.start().also { AccountTestKit.signIn(it, "history@example.com") }
        // the watch counted 321 steps from 00:00, 2500 from 04:00 and 4500 from 05:00 that day; the home screen syncs it
        val home = AccountTestKit.homeWith(Watch.start(DeviceModel.All.W20, "C0:FF:EE:24:A2:01").apply {
            activity.clear()
            trainings.clear()
            for ((h, steps) in listOf(0 to 321, 4 to 2500, 5 to 4500)) setSteps(Watch.midnight(day.timeInMillis) + h * Watch.HOUR, steps)
        })
        BaseActivity.show(home, BandAllHistoryFragment::class.java, Bundle(), true)
        WatchScreens.shown(home)
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        compose.onNodeWithText(today).performClick()
        val dd = day.get(Calendar.DAY_OF_MONTH)
        val label = "%s %d %d".format(Locale.ROOT, day.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH),
            dd, day.get(Calendar.YEAR))
        compose.onNodeWithText(label, useUnmergedTree = true).performClick()
        waitUntil("the day's steps") { compose.onAllNodesWithText("7321/", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("%d-%d-%d".format(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, dd)).assertExists()
    }
}
