/*
 * Connects the app's shared Bluetooth manager to a simulated W28 watch and checks the model it
 * records once the link is up. It also checks that w28UpdateNoSuccess, set to true before
 * connecting, reads false afterwards. It then disconnects and waits for an empty mac, leaving the
 * shared client unconnected.
 */
package com.galtenia.watchprosdk.data

import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evmero.protocol.FakeGatt
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.stub.watch.Watch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothFowW28Test {
    /** An AI-W28 is connected through the vendor SDK, and the link counts as connected once its notifications are on. */
    @Test fun w28ConnectsThroughTheSdk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // WorkManager.initialize throws IllegalStateException when WorkManager is already
        // initialized, and that exception is ignored so the test also runs after others that
        // initialized it.
        try { WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(app.packageName).build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val watch = Watch.start(DeviceModel.All.W28)
        // The flag is set beforehand, so the assertFalse below can only pass if the connect
        // changed it.
        SaveData.w28UpdateNoSuccess = true

        Factory.bluetoothManager.connect(watch.mac)
        // connect returns before the link is up, so the model is read only once the manager
        // reports this watch's mac.
        FakeGatt.waitUntil { Factory.bluetoothManager.currentConnectedDeviceMac == watch.mac }

        assertEquals(DeviceModel.All.W28, Factory.bluetoothManager.currentConnectDeviceModel)
        assertFalse(SaveData.w28UpdateNoSuccess)
        Factory.bluetoothManager.disconnect()
        FakeGatt.waitUntil { Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty() }
    }
}
