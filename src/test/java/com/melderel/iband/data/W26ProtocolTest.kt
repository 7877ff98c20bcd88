package com.melderel.iband.data

import android.app.Application
import com.melderel.com.band.BandTime
import com.melderel.com.band.ResponseType
import com.melderel.com.band.TempHistory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class W26ProtocolTest {

    private fun frame(vararg head: Int) = ByteArray(20).also { head.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /** Setting the time goes out as an FC 00 frame of BCD fields; the battery frame is read back. */
    @Test fun timeCommandAndBatteryReply() {
        val request = W26Request.getInstance()
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 9, 14, 5, 30) }.timeInMillis
        val frames = request.setBandTime(BandTime(time, 0, true))
        // 2024-03-09 14:05:30, a Saturday (6)
        assertArrayEquals(frame(0xFC, 0x00, 0x24, 0x03, 0x09, 0x14, 0x05, 0x30, 0x06), frames[0])
        assertArrayEquals(frame(0xFC, 0x18, 0x00, 0x00), frames[1])
        // read-style getters resend the stored setting: the default goal of 10000 steps, 24-bit
        assertArrayEquals(frame(0xFC, 0x07, 1, 0, 0x27, 0x10), request.getStepGoal())

        val battery = frame(0x0F, 0x06, 0, 0, 0, 0, 0, 0, 85, 1)
        val response = W26Response.getInstance()
        assertEquals(listOf(ResponseType.ELECTRICITY), response.checkResponseType(battery).first)
        var level = 0 to 0
        response.batteryGet(battery) { level = it.battery to it.status }
        assertEquals(85 to 1, level)
    }

    /** History arrives one record a frame (index, count); the list is handed over with the last one. */
    @Test fun temperatureHistoryCollectsAllRecords() {
        W26Request.getInstance()
        val lists = mutableListOf<List<TempHistory>>()
        // 40 01 index(2) count(2) BCD yy MM dd hh mm ss, then tenths of a degree
        W26Response.getInstance().tempHistoryGet(frame(0x40, 1, 0, 0, 0, 2, 0x24, 0x03, 0x09, 0x08, 0, 0, 0x01, 0x70)) { lists.add(it) }
        assertEquals(0, lists.size)
        W26Response.getInstance().tempHistoryGet(frame(0x40, 1, 0, 1, 0, 2, 0x24, 0x03, 0x09, 0x09, 0x30, 0, 0x01, 0x6C)) { lists.add(it.toList()) }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        assertEquals(listOf(TempHistory(36.8f, format.parse("2024-03-09 08:00:00")!!.time),
            TempHistory(36.4f, format.parse("2024-03-09 09:30:00")!!.time)), lists.single())
    }
}
