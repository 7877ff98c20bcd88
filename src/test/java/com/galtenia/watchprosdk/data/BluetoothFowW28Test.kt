package com.galtenia.watchprosdk.data

import android.bluetooth.BluetoothAdapter
import androidx.test.core.app.ApplicationProvider
import com.evmero.protocol.FakeGatt
import com.melderel.com.common.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import com.evmero.protocol.ble.BleProfile
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothFowW28Test {
    /** P4: an AI-W28 is connected through the vendor SDK, and the link counts as connected once its notifications are on. */
    @Test fun w28ConnectsThroughTheSdk() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val watch = FakeGatt("AA:BB:CC:DD:EE:03", listOf(FakeGatt.service(BleProfile.SERVICE_UUID, BleProfile.NOTIFY_UUID, BleProfile.WRITE_UUID))) { _, _ -> }
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:03")).setName("AI-W28")
        SaveData.w28UpdateNoSuccess = true

        Factory.bluetoothManager.connect("AA:BB:CC:DD:EE:03")
        watch.connect()

        assertEquals("AA:BB:CC:DD:EE:03", Factory.bluetoothManager.currentConnectedDeviceMac)
        assertEquals(DeviceModel.All.W28, Factory.bluetoothManager.currentConnectDeviceModel)
        assertFalse(SaveData.w28UpdateNoSuccess)
        Factory.bluetoothManager.disconnect()
    }
}
