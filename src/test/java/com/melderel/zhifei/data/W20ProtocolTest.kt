package com.melderel.zhifei.data

import android.app.Application
import com.melderel.com.band.BindAuth
import com.melderel.com.band.History
import com.melderel.com.band.ResponseType
import com.melderel.com.band.SleepInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class W20ProtocolTest {

    private fun frame(vararg head: Int) = ByteArray(20).also { head.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /** The bind command (id little-endian, byte 19 the byte sum) and the band's answer read back. */
    @Test fun bindCommandAndReply() {
        val sent = W20Request.getInstance().bindAuth(BindAuth(0x01020304))
        val expected = frame(0x11, 0x01, 0x00, 0x04, 0x03, 0x02, 0x01).also { it[19] = 0x1C }
        assertArrayEquals(expected, sent)

        val (types, bytes) = W20Response.getInstance().checkResponseType(expected)
        assertEquals(listOf(ResponseType.BIND_AUTH), types)
        var id = 0
        W20Response.getInstance().authIdGet(bytes) { id = it.id }
        assertEquals(0x01020304, id)
        // W20 Pro: the firmware version frame, major in byte 3 and minor in byte 2
        var version = ""
        W20ProResponse.getInstance().versionGet(frame(0x16, 0, 5, 1)) { version = it.version }
        assertEquals("1.05", version)
    }

    /** Message reminders read back as the phone wrote them: every app flag on (bytes 10..13 0xFF, the top bit set too). */
    @Test fun messageFlagsWithTheTopBitSet() {
        val reply = frame(0x29, 0, 22, 0, 7, 0, 1, 0, 1, 1, 0xFF, 0xFF, 0xFF, 0xFF)
        assertEquals(listOf(1, 1, 1), ResponseImpl().byteToMessageInfo(reply).let { listOf(it.phone, it.wechat, it.kakaotalk) })
        assertEquals(listOf(1, 1, 1), W20Response.byteToMessageInfo(reply)!!.let { listOf(it.phone, it.wechat, it.kakaotalk) })
    }

    /** Day history: walk records collect until the 0xFF end frame hands the day over. */
    @Test fun historyPacketsAreCollectedUntilTheDayEnds() {
        val calls = mutableListOf<History>()
        val collect: (History) -> String = { calls.add(it.copy(walkHistory = it.walkHistory.toList())); "" }
        // year 54 - 30 = 24, March 9, slot 80, record 1, walk: steps 0x0102, calories 30, distance 40
        W20Response.getInstance().historyGet(frame(0x4D, 54, 3, 9, 80, 1, 1, 0x02, 0x01, 30, 0, 40, 0, 5), collect)
        W20Response.getInstance().historyGet(frame(0x4D, 54, 3, 9, 81, 2, 1, 0x10, 0x00, 1, 0, 2, 0, 1), collect)
        W20Response.getInstance().historyGet(frame(0x4D, 54, 3, 9, 0, 0, 0xFF), collect)

        assertEquals(listOf("start", "24-03-09"), calls.map { it.date })
        assertEquals(listOf(258, 16), calls[1].walkHistory.map { it.walkStep })
        assertEquals(10, calls[1].walkHistory[0].walkTime)
    }

    private fun night(status: (Int) -> Int?) = (220..296).map { index ->
        val s = IntArray(6) { status(index * 6 + it) ?: 3 }
        SleepInfo("24-03-09", 0L, index, 0, s[0], s[1], s[2], s[3], s[4], s[5])
    }

    /** Sleep filter: the night after the first long wake, a short wake inside it counted as light sleep. */
    @Test fun sleepFilterKeepsTheNightAndDropsShortOnes() {
        val minutes = night { m ->
            when (m) {
                in 1320..1339, in 1700..1719 -> 0
                in 1400..1459, in 1560..1619 -> 2
                in 1500..1503 -> 0
                else -> 1
            }
        }
        val areas = SleepFilterImpl.getInstance().getFilterSleepData(minutes)!!
        assertEquals(listOf(Triple(1, 1340, 1399), Triple(2, 1400, 1459), Triple(1, 1460, 1559), Triple(2, 1560, 1619), Triple(1, 1620, 1699)),
            areas.map { Triple(it.sleepStatus, it.timeStart, it.timeEnd) })

        val short = night { m -> if (m < 1380) 0 else if (m < 1440) 1 else null }
        assertTrue(SleepFilterImpl.getInstance().getFilterSleepData(short)!!.isEmpty())

        // the night's last deep run is as short as the ones dropped before it
        val lastDeepShort = night { m -> when (m) { in 1320..1339, in 1700..1719 -> 0; in 1400..1459, in 1500..1559, in 1640..1649 -> 2; else -> 1 } }
        assertEquals(listOf(Triple(1, 1340, 1399), Triple(2, 1400, 1459), Triple(1, 1460, 1499), Triple(2, 1500, 1559), Triple(1, 1560, 1699)),
            SleepFilterImpl.getInstance().getFilterSleepData(lastDeepShort)!!.map { Triple(it.sleepStatus, it.timeStart, it.timeEnd) })
    }
}
