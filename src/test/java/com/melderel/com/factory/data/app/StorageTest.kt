/*
 * Checks that the factory layer keeps its data. Bound devices dispatched through AppDispatcher are
 * stored and come back through BindDeviceRepository filtered to the current user, and account and
 * setting values survive a reload. Each test starts WorkManager by hand and runs Factory.setup on
 * the Robolectric application, then polls with waitUntil because the repository answers
 * asynchronously.
 */
package com.melderel.com.factory.data.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.app.repository.BindDeviceRepository
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.persistence.Setting
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private lateinit var app: Application

    @Before fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        // WorkManager may already be initialised by an earlier test in the same process;
        // initialize then throws IllegalStateException, which is ignored here.
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
    }

    /**
     * Polls for up to ten seconds, sleeping 20 ms and draining the main looper each round so that
     * callbacks posted there run. It returns silently on timeout and leaves the next assertion to
     * fail.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Bound devices go to AppDatabase, are read back per user, and a shorter server list drops the rest. */
    @Test fun boundDevicesRoundTripThroughTheDatabase() {
        Account.setUserId("u1")
        var loaded: List<BindDeviceInfo> = emptyList()
        // The callback fires again after each later change with no second load call, so the second
        // dispatch below updates loaded as well.
        BindDeviceRepository().load { loaded = it.toList() }
        AppDispatcher.dispatch(arrayOf(
            BindDeviceInfo(userId = "u1", deviceMac = "AA", deviceName = "W20", useTime = 1),
            BindDeviceInfo(userId = "u1", deviceMac = "BB", deviceName = "W26", useTime = 2),
            BindDeviceInfo(userId = "u2", deviceMac = "CC", deviceName = "W28", useTime = 3)))
        waitUntil { loaded.size == 2 }
        // Only u1's two devices come back, and BB, with useTime 2, comes before AA, with useTime
        // 1.
        assertEquals(listOf("BB", "AA"), loaded.map { it.deviceMac })

        // Dispatching a list that holds only BB replaces u1's stored set, so AA is dropped.
        AppDispatcher.dispatch(arrayOf(loaded[0]))
        waitUntil { loaded.size == 1 }
        assertEquals(listOf("BB"), loaded.map { it.deviceMac })
    }

    /** The account survives a restart, and the remembered watch is kept per user. */
    @Test fun accountAndSettingPersist() {
        Account.setAccountInfo(AccountInfo(userId = "u9", id = 9, firstName = "Ann"))
        Setting.rememberNeedConnectMac = "AA:BB:CC:DD:EE:FF"
        Account.load(app)
        assertEquals("u9", Account.getUserId())
        assertEquals("Ann", Account.getUserName())
        assertEquals("AA:BB:CC:DD:EE:FF", Setting.rememberNeedConnectMac)
        Account.setUserId("u10")
        // Switching the user to u10 empties the watch remembered under u9.
        assertEquals("", Setting.rememberNeedConnectMac)
    }
}
