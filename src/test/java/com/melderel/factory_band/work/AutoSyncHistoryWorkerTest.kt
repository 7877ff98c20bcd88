package com.melderel.factory_band.work

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.galtenia.account.AccountTestKit
import com.melderel.com.band.frags.awaitHistoryReads
import com.melderel.com.band.frags.disconnectWatch
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.common.spread.toDateString
import com.melderel.com.factory.persistence.Account
import com.melderel.daemon.service.DaemonService
import com.melderel.factory_band.BandTestApp
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.model.db.BandSportInfo
import com.melderel.factory_band.model.db.BandSportInfo_Table
import com.melderel.stub.server.AppServer
import com.melderel.stub.watch.Watch
import com.melderel.wearbuds.TestApplication
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AutoSyncHistoryWorkerTest {
    // the home screen's Compose content: without the rule the main looper's idleFor never returns
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var accounts: AppServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @After fun tearDown() {
        // the sync's reads end before the link goes: one cut off leaves its records to the next watch's first day
        disconnectWatch()
        AccountTestKit.close()
        accounts.stop()
    }

    private fun stepsStored(mac: String, day: String) = SQLite.select().from(BandSportInfo::class.java)
        .where(BandSportInfo_Table.deviceMac.eq(mac)).queryList()
        .filter { "%02d-%02d-%02d".format(it.year, it.month, it.day) == day && it.hour == 0 }
        .sumOf { it.walkStep }

    /**
     * A watch of [model] at its own [mac], bound to a new account; its home screen connects it and syncs its day.
     * Then the wearer walks 1234 steps in this hour and the hourly sync runs.
     */
    private fun walkedAfterTheHomeSync(model: DeviceModel.All, mac: String): Watch {
        accounts = AccountTestKit.start().also { AccountTestKit.signIn(it, "sync@example.com") }
        val now = System.currentTimeMillis()
        val watch = Watch.start(model, mac).apply { activity.removeAll { it.hour >= now - now % Watch.HOUR } }
        AccountTestKit.homeWith(watch)
        BandTestApp.waitUntil("the home screen's sync") { stepsStored(mac, now.toDateString()) == watch.stepsOn(now) }
        awaitHistoryReads() // and its reads are over: the steps below are the hourly sync's to read
        watch.setSteps(now, 1234)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(AutoSyncHistoryWorker::class.java))
        return watch
    }

    /** The hourly sync reads today's walk history off the watch; it goes to the server and back into BandDatabase. */
    @Test fun hourlySyncStoresTheWatchHistory() {
        val now = System.currentTimeMillis()
        val watch = walkedAfterTheHomeSync(DeviceModel.All.W20, "C0:FF:EE:24:CC:03")
        val today = now.toDateString()
        BandTestApp.waitUntil("history stored") { stepsStored(watch.mac, today) == watch.stepsOn(now) }
        // the next sync asks the watch only for the records after the last one read
        val lastWalk = watch.activity.count { it.hour >= Watch.midnight(now) } - 1
        BandTestApp.waitUntil("record index") { BandHelper.getRecordIndex(Account.getUserId(), watch.mac, today)?.walk == lastWalk }
        // The same run starts the keep-alive DaemonService
        BandTestApp.waitUntil("daemon started") { shadowOf(app).allStartedServices.any { it.component?.className == DaemonService::class.java.name } }
    }

    /** A W26 hands over its hour sections not yet uploaded (FC 1A) on the hourly sync; they reach BandDatabase. */
    @Test fun w26SectionsAreStored() {
        val now = System.currentTimeMillis()
        val watch = walkedAfterTheHomeSync(DeviceModel.All.W26, "C0:FF:EE:24:CC:04")
        BandTestApp.waitUntil("sections stored") { stepsStored(watch.mac, now.toDateString()) == watch.stepsOn(now) }
    }
}
