/*
 * Checks the battery read from start to end: a simulated W28 reporting 55 is connected, and
 * BandDataHelper.getElectricity asks for its level. The test then reads back the value that was
 * posted on the ELECTRICITY_GET LiveEventBus channel under the watch's mac. It then disconnects
 * and waits for an empty mac, leaving the shared client unconnected.
 */
package com.galtenia.watchprosdk.data

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evmero.protocol.FakeGatt
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.stub.watch.Watch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class W28RequestTest {
    /** The battery read goes through the SDK to the watch, and its level comes back as the percentage the app posts. */
    @Test fun batteryReadReachesThePostedResult() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val watch = Watch.start(DeviceModel.All.W28).apply { battery = 55 }
        Factory.bluetoothManager.connect(watch.mac)
        FakeGatt.waitUntil { Factory.bluetoothManager.currentConnectedDeviceMac == watch.mac }
        val posted = mutableListOf<Map<*, *>>()
        // observeForever needs no lifecycle owner, and it is registered before the read starts.
        LiveEventBus.get("ELECTRICITY_GET", Map::class.java).observeForever { posted += it }

        BandDataHelper.getElectricity()
        // Only a post that carries this watch's mac ends the wait; posts for other keys are
        // collected but don't count.
        FakeGatt.waitUntil { posted.any { it[watch.mac] != null } }

        assertEquals(50, posted.last()[watch.mac]) // level 2 of 0-4
        // Disconnecting and waiting for an empty mac leaves the shared Factory client unconnected
        // for later tests.
        Factory.bluetoothManager.disconnect()
        FakeGatt.waitUntil { Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() }
    }
}
