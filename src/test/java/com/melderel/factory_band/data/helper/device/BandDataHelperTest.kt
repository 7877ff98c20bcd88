/*
 * Exercises BandDataHelper against the app's shared Bluetooth client in two ways: a command sent
 * to a linked Watch from the stub package with its decoded reply, and a reply frame pushed
 * straight into the client's notify flow. Each test starts the app first. Results are caught by
 * LiveEventBus observers registered before the request, so no posting is missed.
 */
package com.melderel.factory_band.data.helper.device

import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.band.SleepPeriod
import com.melderel.com.band.StepGoal
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.persistence.Setting
import com.melderel.factory_band.BandTestApp
import com.melderel.iband.data.W26Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BandDataHelperTest {

    @Before fun setUp() {
        BandTestApp.start()
    }

    /**
     * Builds a 20-byte frame whose leading bytes are head, each Int cut to its low byte, with the
     * rest left zero; frame(0x22, 0, 1) gives 0x22, 0x00, 0x01 and then seventeen zeros.
     */
    private fun frame(vararg head: Int) = ByteArray(20).also { head.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /** A command goes out in the connected model's encoding; the watch's reply comes back on the bus. */
    @Test fun commandIsEncodedForTheConnectedModelAndItsReplyPosted() {
        val watch = BandTestApp.connect(DeviceModel.All.W26, "C0:FF:EE:05:00:01")
        var levels: Map<*, *>? = null
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).observeForever { levels = it }
        BandDataHelper.getElectricity()
        BandTestApp.waitUntil("battery reply") { levels != null }
        // The bytes the watch received must equal W26Request's battery command, which shows the
        // encoding followed the connected W26; the level is then read from the posted map under
        // the watch's MAC.
        assertTrue(watch.received.any { it.contentEquals(W26Request.getInstance().getBattery()) })
        assertEquals(80, levels?.get(watch.mac))
        BandTestApp.disconnect()
    }

    /** One W20 user-info reply is dispatched to every handler its type list names. */
    @Test fun oneReplyReachesEachOfItsHandlers() {
        // No watch is linked here: only the stored last model says W20, and the frame below
        // arrives as if it had come over the air.
        Setting.bandLastDeviceModel = DeviceModel.All.W20
        var goal: StepGoal? = null
        var sleep: SleepPeriod? = null
        LiveEventBus.get("STEP_GOAL_GET", StepGoal::class.java).observeForever { goal = it }
        LiveEventBus.get("SLEEP_PREFERENCE_GET", SleepPeriod::class.java).observeForever { sleep = it }
        BandDataHelper.getCurrentData()
        // goal on, 8 (thousand steps), miles, sleep 22:00 to 07:30
        Factory.bluetoothManager.notifyCallback.tryEmit(
            NotifyTask(byteArray = frame(0x22, 0, 0, 0, 0, 1, 8, 0, 1, 0, 0, 22, 0, 7, 30)))
        BandTestApp.waitUntil("posted") { goal != null && sleep != null }
        assertEquals(StepGoal(8000, true), goal)
        assertEquals(SleepPeriod("22:00", "07:30"), sleep)
        // The same frame also stores the distance unit, which is 1, taken from byte 8.
        assertEquals(1, Setting.w20DisUnit)
    }
}
