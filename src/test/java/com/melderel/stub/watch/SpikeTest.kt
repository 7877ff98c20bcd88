package com.melderel.stub.watch

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.melderel.com.band.BindAuth
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.app.Application
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.zhifei.data.W20Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpikeTest {
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timeout: $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test fun plumbing() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        try { WorkManager.initialize(app, Configuration.Builder().build()) } catch (e: IllegalStateException) { }
        Factory.setup(app)
        val watch = Watch.start(DeviceModel.All.W20)
        val bt = Factory.bluetoothManager
        bt.scan()
        waitUntil("scan") { bt.scanResult.value.any { it.mac == watch.mac } }
        bt.connect(watch.mac)
        waitUntil("connect") { bt.connectState.value == BleState.CONNECTED }
        assertEquals(DeviceModel.All.W20, bt.currentConnectDeviceModel)
        bt.write(W20Request.getInstance().bindAuth(BindAuth(42)))
        waitUntil("reply") { bt.notifyCallback.value.byteArray?.get(0) == 0x11.toByte() }
        assertEquals(42, watch.boundUser)
    }
}
