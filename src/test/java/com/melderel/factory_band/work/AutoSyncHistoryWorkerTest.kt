package com.melderel.factory_band.work

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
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
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoSyncHistoryWorkerTest {
    private lateinit var server: AppServer
    private lateinit var app: Application

    @Before fun setUp() {
        server = AppServer.start()
        System.setProperty("wearbuds.serverUrl", server.baseUrl())
        app = BandTestApp.start()
        Account.setLoginToken(server.createUser("sync@example.com", "secret1"))
        Account.setUserId("sync@example.com")
    }

    @After fun tearDown() {
        BandTestApp.disconnect()
        server.stop()
        System.clearProperty("wearbuds.serverUrl")
    }

    private fun stepsStored(mac: String, day: String) = SQLite.select().from(BandSportInfo::class.java)
        .where(BandSportInfo_Table.deviceMac.eq(mac)).queryList()
        .filter { "%02d-%02d-%02d".format(it.year, it.month, it.day) == day && it.hour == 0 }
        .sumOf { it.walkStep }

    /** F5: the hourly sync reads today's walk history off the watch; it goes to the server and back into BandDatabase. */
    @Test fun hourlySyncStoresTheWatchHistory() {
        val now = System.currentTimeMillis()
        val watch = BandTestApp.connect(DeviceModel.All.W20, "C0:FF:EE:05:00:02")
        watch.setSteps(now, 1234)
        val today = now.toDateString()
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(AutoSyncHistoryWorker::class.java))
        BandTestApp.waitUntil("history stored") { stepsStored(watch.mac, today) == watch.stepsOn(now) }
        // the next sync asks the watch only for the records after the last one read
        val lastWalk = watch.activity.count { it.hour >= Watch.midnight(now) } - 1
        BandTestApp.waitUntil("record index") { BandHelper.getRecordIndex("sync@example.com", watch.mac, today)?.walk == lastWalk }
        // S12: the same run starts the keep-alive DaemonService
        BandTestApp.waitUntil("daemon started") { shadowOf(app).allStartedServices.any { it.component?.className == DaemonService::class.java.name } }
    }

    /** P2: a W26 hands over its hour sections not yet uploaded (FC 1A) on the hourly sync; they reach BandDatabase. */
    @Test fun w26SectionsAreStored() {
        val now = System.currentTimeMillis()
        val watch = BandTestApp.connect(DeviceModel.All.W26, "C0:FF:EE:05:00:08")
        watch.setSteps(now, 1234)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(AutoSyncHistoryWorker::class.java))
        BandTestApp.waitUntil("sections stored") { stepsStored(watch.mac, now.toDateString()) == watch.stepsOn(now) }
    }
}
