package com.melderel.factory_band.data.helper.device

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.band.Band
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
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
class BandDataHelperTest {

    @Before fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        Band.init(app)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timeout: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun frame(vararg head: Int) = ByteArray(20).also { head.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /** F4: a W20 user-info reply is notified, dispatched by model to each of its handlers and posted. */
    @Test fun replyIsDispatchedToItsHandlersAndPosted() {
        Setting.bandLastDeviceModel = DeviceModel.All.W20
        var goal: StepGoal? = null
        var sleep: SleepPeriod? = null
        LiveEventBus.get("STEP_GOAL_GET", StepGoal::class.java).observeForever { goal = it }
        LiveEventBus.get("SLEEP_PREFERENCE_GET", SleepPeriod::class.java).observeForever { sleep = it }
        BandDataHelper.getCurrentData()
        // goal on, 8 (thousand steps), miles, sleep 22:00 to 07:30
        Factory.bluetoothManager.notifyCallback.value =
            NotifyTask(byteArray = frame(0x22, 0, 0, 0, 0, 1, 8, 0, 1, 0, 0, 22, 0, 7, 30))
        waitUntil("posted") { goal != null && sleep != null }
        assertEquals(StepGoal(8000, true), goal)
        assertEquals(SleepPeriod("22:00", "07:30"), sleep)
        assertEquals(1, Setting.w20DisUnit)
    }
}
