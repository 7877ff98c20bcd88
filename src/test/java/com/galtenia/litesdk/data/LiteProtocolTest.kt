package com.galtenia.litesdk.data

import android.app.Application
import com.melderel.com.band.BandTime
import com.melderel.com.band.Battery
import com.melderel.com.band.ResponseType
import com.melderel.com.band.StepGoal
import com.melderel.com.band.Weather
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiteProtocolTest {

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** The firmware-version query framed as 0xCB header + L2 frame; a battery answer in two chunks. */
    @Test fun versionCommandAndBatteryReply() {
        val request = W20LiteRequest.getInstance() as W20LiteRequest
        val counter = request.getPacketCounter()!!
        // CB, status 1 << 5, length 5, sum of the payload 0x13, the packet counter; L2: 01 00 12 00 00
        assertArrayEquals(bytes(0xCB, 0x20, 0, 5, 0, 0x13, counter shr 8, counter and 0xFF, 1, 0, 0x12, 0, 0),
            request.getBandVersion())
        assertEquals(counter + 1, request.getPacketCounter())

        // group 04, command 0x41, two values: 80 and 1; the payload sum is 0xC8
        val answer = bytes(0xCB, 0x20, 0, 7, 0, 0xC8, 0, 0, 0x04, 0, 0x41, 0, 2, 80, 1)
        val lite = W20LiteResponse.getInstance()
        assertEquals(emptyList<ResponseType>(), lite.checkResponseType(answer.copyOfRange(0, 12)).first)
        val (types, whole) = lite.checkResponseType(answer.copyOfRange(12, 15))
        assertEquals(listOf(ResponseType.ELECTRICITY, ResponseType.HISTORY_COUNT), types)
        assertArrayEquals(answer, whole)
        val got = mutableListOf<Battery>()
        lite.batteryGet(whole) { got.add(it) }
        W20PResponse.getInstance().batteryGet(whole) { got.add(it) }
        assertEquals(listOf(Battery(80, 1), Battery(80, 1)), got)
    }

    /** The clock read (a set, the lite family has no read) carries the phone's time, not the one saved at the last set. */
    @Test fun bandTimeReadSendsNow() {
        val request = W20LiteRequest.getInstance()
        request.setBandTime(BandTime(1_000_000_000_000L, 2, true))
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, request.getBandTime()[13].toInt())
        // the clock synced on connect (date format -1) keeps the date format set, which the watch's answer (0x20) reports
        request.setBandTime(BandTime(System.currentTimeMillis(), -1, true))
        val got = mutableListOf<Int>()
        W20LiteResponse.getInstance().bandTimeGet(bytes(0xCB, 0x20, 0, 5, 0, 0x22, 0, 0, 2, 0, 0x20, 0, 0)) { got.add(it.dateFormat) }
        assertEquals(listOf(2), got)
    }

    /** Weather of two days (the forecast had no third): each day's values where the frame carries that day. */
    @Test fun weatherOfTwoDays() {
        val days = listOf(Weather("", 2, 2, 20, 10), Weather("", 1, 1, 18, 8))
        val lite = W20LiteRequest.getInstance().setWeather(days)
        assertArrayEquals(bytes(10, 20, 2, 2, 8, 18, 1, 1), lite.copyOfRange(lite.size - 12, lite.size - 4))
        assertEquals(lite.drop(8).sumOf { it.toInt() and 0xFF }, (lite[4].toInt() and 0xFF shl 8) or (lite[5].toInt() and 0xFF)) // the header's payload sum
        val w20p = W20PRequest.getInstance().setWeather(days)
        assertArrayEquals(bytes(18, 8, 1), w20p.copyOfRange(w20p.size - 12, w20p.size - 9))
    }

    /** A settings reply (0x2F) of 86 bytes, the block after ID18 from offset 80; the step goal 8000 at offset 72. */
    @Test fun settingsReplyOf86Bytes() {
        val reply = ByteArray(8 + 86).also { it[0] = 0xCB.toByte(); it[8] = 0x02; it[10] = 0x2F; it[12] = 81; it[80] = 0x40; it[81] = 0x1F }
        val got = mutableListOf<StepGoal>()
        W20PResponse.getInstance().stepGoalGet(reply) { got.add(it) }
        assertEquals(listOf(StepGoal(8000, true)), got)
    }

    /** A training record (0xA5) of a run (sport 2 at offset 6, test type 0 at offset 7) is a run (3) in the app. */
    @Test fun trainingRecordKeepsItsSport() {
        val value = bytes(0xAA, 2, 0, 24, 5, 7, 9, 3, 0) + ByteArray(47)
        val record = bytes(0xCB, 0x20, 0, 5 + value.size, 0, 0, 0, 0, 0x0A, 0, 0xA5, 0, value.size) + value
        val got = LinkedBlockingQueue<List<Int>>()
        W20PResponse.getInstance().trainHistoryGet(record) { list -> got.add(list.map { it.trainingType }) }
        assertEquals(listOf(3), got.poll(5, TimeUnit.SECONDS))
    }
}
