/*
 * Drives a whole custom watch-face upload against a FakeGatt that scripts the watch's replies on
 * two services: command frames arrive on WRITE_UUID, face setup on UI_WRITE_UUID and image data on
 * the no-response characteristic. getCustomBaseInfo must run first and gets the custom slot reply.
 * setClockDial then turns a 300x200 PNG into dial and preview pixels and streams them. The fake
 * collects every data frame and answers the final check with the CRC of what it collected. The
 * test checks the byte count and that progress ends at 100.
 */
package com.galtenia.watchprosdk.data

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evmero.protocol.FakeGatt
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.ble.BleProfile.NOTIFY_UUID
import com.evmero.protocol.ble.BleProfile.SERVICE_UUID
import com.evmero.protocol.ble.BleProfile.UI_NOTIFY_UUID
import com.evmero.protocol.ble.BleProfile.UI_SERVICE_UUID
import com.evmero.protocol.ble.BleProfile.UI_WRITE_NO_RSP_UUID
import com.evmero.protocol.ble.BleProfile.UI_WRITE_UUID
import com.evmero.protocol.ble.BleProfile.WRITE_UUID
import com.evmero.protocol.util.CrcCalculator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class W28ClockDialHelperTest {
    /** A photo becomes a custom watch face and goes block by block to the watch, which confirms its CRC. */
    @Test fun customFaceIsPreparedAndSent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val received = ByteArrayOutputStream()
        val watch = FakeGatt("AA:BB:CC:DD:EE:01", listOf(
            FakeGatt.service(SERVICE_UUID, NOTIFY_UUID, WRITE_UUID),
            FakeGatt.service(UI_SERVICE_UUID, UI_NOTIFY_UUID, UI_WRITE_UUID, UI_WRITE_NO_RSP_UUID)
        )) { uuid, frame ->
            val op = frame[0].toInt() and 0xff
            when {
                uuid == WRITE_UUID && op == 0xC3 && frame[1].toInt() == 2 -> // custom slot: address 0x1000, CRC 0, layout
                    notify(SERVICE_UUID, NOTIFY_UUID, 0xC3, 2, 2, 0, 0x10, 0, 0, 0, 0, 1, 1, 0, 2, 0xFF, 0xFF, 0xFF)
                uuid == WRITE_UUID && op == 0xA5 -> notify(SERVICE_UUID, NOTIFY_UUID, 0xA5, 3, 80)
                uuid == WRITE_UUID && op == 0xC3 && frame[1].toInt() == 1 -> notify(SERVICE_UUID, NOTIFY_UUID, 0xC3, 1, 1)
                uuid == UI_WRITE_UUID && op == 1 -> notify(UI_SERVICE_UUID, UI_NOTIFY_UUID, 5)
                uuid == UI_WRITE_UUID && op == 2 -> {
                    // This request is answered with two notifications, sent in this order.
                    notify(UI_SERVICE_UUID, UI_NOTIFY_UUID, 1, 1, 1)
                    notify(UI_SERVICE_UUID, UI_NOTIFY_UUID, 1, 3, 0)
                }
                // Data frames are only stored and get no reply, so the size check below counts
                // every byte the helper wrote here.
                uuid == UI_WRITE_NO_RSP_UUID -> received.write(frame)
                uuid == UI_WRITE_UUID && op == 3 -> notify(UI_SERVICE_UUID, UI_NOTIFY_UUID, 2)
                // The CRC of all collected bytes goes back low byte first, then it shr 8, so one
                // missing or extra data frame changes the value the helper compares.
                uuid == UI_WRITE_UUID && op == 4 -> CrcCalculator.calculate(received.toByteArray()).let {
                    notify(UI_SERVICE_UUID, UI_NOTIFY_UUID, 3, it and 0xff, it shr 8)
                }
            }
        }
        // The device is registered with the SDK's manager before the fake connects, and both
        // connection callbacks are left empty.
        VPOperateManager.getMangerInstance(app).connectDevice("AA:BB:CC:DD:EE:01", { _, _, _ -> }, { })
        watch.connect()
        // The 0xC3, 2 branch answers this request, and idle() runs the callbacks that were posted
        // to the main looper.
        W28ClockDialHelper.getCustomBaseInfo()
        shadowOf(Looper.getMainLooper()).idle()

        // A 300x200 bitmap saved as PNG, which matches neither of the sizes the watch receives.
        val photo = File(app.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val progress = mutableListOf<Int>()
        // Every progress value is appended, and only the last one is checked.
        W28ClockDialHelper.setClockDial(1, Uri.fromFile(photo)) { progress += it }
        shadowOf(Looper.getMainLooper()).idle()

        // dial 144x144 and preview 128x128 of the round 240x240 watch, four bytes a pixel
        assertEquals((144 * 144 + 128 * 128) * 4, received.size())
        // Progress must finish at 100 after the last block.
        assertEquals(100, progress.last())
    }
}
