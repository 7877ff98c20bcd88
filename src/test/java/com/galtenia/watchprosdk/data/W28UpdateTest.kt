/*
 * Runs W28Update.startUpdate against a FakeGatt that plays a watch in update mode. The fake
 * acknowledges every control frame by echoing its opcode with bit 0x80 set and a 0 status. From
 * frames with opcode 2 it keeps the bytes after the first five. The test checks that the states go
 * from (0, 0) to (2, 100), that the kept bytes equal the 1000-byte file, and that
 * SaveData.w28UpdateNoSuccess is false afterwards.
 */
package com.galtenia.watchprosdk.data

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evmero.protocol.FakeGatt
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class W28UpdateTest {
    /** The firmware file goes to the watch in update mode; the update ends done and clears the unfinished flag. */
    @Test fun firmwareIsWrittenToTheWatchInUpdateMode() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The values 0 to 255 repeat, so a chunk that is dropped, doubled or out of order changes
        // the comparison.
        val firmware = ByteArray(1000) { it.toByte() }
        val file = File(app.cacheDir, "w28.bin").apply { writeBytes(firmware) }
        val received = ByteArrayOutputStream()
        val watch = FakeGatt("AA:BB:CC:DD:EE:02", listOf(FakeGatt.service(EasyDfu2.SERVICE_UUID, EasyDfu2.NOTIFY_UUID, EasyDfu2.CONTROL_UUID))) { _, frame ->
            if (frame[0].toInt() == 2) received.write(frame, 5, frame.size - 5)
            notify(EasyDfu2.SERVICE_UUID, EasyDfu2.NOTIFY_UUID, frame[0].toInt() or 0x80, 0)
        }
        val states = mutableListOf<W28Update.UpdateState>()
        // The update is started before watch.connect(), and every state is recorded in order.
        W28Update.startUpdate(app, file, "AA:BB:CC:DD:EE:02", true) { states += it }
        watch.connect()
        // Running the main looper's queued work lets the whole exchange finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(W28Update.UpdateState(0, 0), states.first())
        assertEquals(W28Update.UpdateState(2, 100), states.last())
        assertEquals(firmware.toList(), received.toByteArray().toList())
        assertFalse(SaveData.w28UpdateNoSuccess)
    }
}
