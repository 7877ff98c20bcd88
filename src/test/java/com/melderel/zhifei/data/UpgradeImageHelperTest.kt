package com.melderel.zhifei.data

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeImageHelperTest {

    private val written = mutableListOf<ByteArray>()
    private val events = mutableListOf<String>()
    private val callBack = object : UpgradeImageHelper.UpgradeImageCallBack {
        override fun writeRXCharacteristic(value: ByteArray, writeForResponse: Boolean) { written.add(value) }
        override fun updateSucceed() { events.add("succeed") }
        override fun updateFail() { events.add("fail") }
        override fun UpgradeImageProgress(progress: Int) { events.add("$progress%") }
    }

    /** A 40-byte resource image (bytes 1 to 40) handed to the helper, and the upgrade started. */
    private fun start(): UpgradeImageHelper {
        val image = File.createTempFile("res", ".bin").apply { writeBytes(ByteArray(40) { (it + 1).toByte() }) }
        val helper = UpgradeImageHelper.getInstance()
        helper.setup(ApplicationProvider.getApplicationContext(), callBack)
        helper.setImgFilePath(image.path)
        helper.startUpgradeImage()
        return helper
    }

    private fun frame(vararg head: Int) = ByteArray(20).also { head.forEachIndexed { i, b -> it[i] = b.toByte() } }

    /** Resource image: start, packets driven by write completions, a rejected block resent, end. */
    @Test fun imageGoesOutInBlocksAndIsConfirmed() {
        val helper = start()
        // 3D 01, size 40 (LE), 1 block; byte 19 is the byte sum
        assertArrayEquals(frame(0x3D, 0x01, 40, 0, 0, 0, 1).also { it[19] = (0x3D + 1 + 40 + 1).toByte() }, written.last())

        helper.doOnCharacteristicChanged(frame(0x3D, 0x01, 0))
        assertArrayEquals(frame(0x3E, 0, 0, 15, *IntArray(15) { it + 1 }).also { it[19] = (0x3E + 15 + 120).toByte() }, written.last())
        helper.doOnCharacteristicWrite(written.last())
        helper.doOnCharacteristicWrite(written.last())
        assertEquals(10, written.last()[3].toInt())
        assertEquals(4, written.size)

        helper.doOnCharacteristicChanged(frame(0x3D, 0x02, 0, 0, 1)) // block refused: sent again
        assertArrayEquals(written[1], written.last())
        repeat(3) { helper.doOnCharacteristicWrite(written.last()) }
        helper.doOnCharacteristicChanged(frame(0x3D, 0x02, 0, 0, 0))
        // the sum of the image bytes, 820 = 0x0334, little-endian
        assertArrayEquals(frame(0x3D, 0x03, 0x34, 0x03).also { it[19] = (0x3D + 3 + 0x34 + 3).toByte() }, written.last())
        helper.doOnCharacteristicChanged(frame(0x3D, 0x03, 0))
        assertEquals(listOf("100%", "succeed"), events)
        helper.close()
    }

    /** A start frame resent once (no answer in time) leaves the first block all its resends: refused three times, it is still taken. */
    @Test fun startResentStillLeavesBlockItsResends() {
        val helper = start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)) // no answer: the start frame goes again
        assertEquals(2, written.size)
        assertArrayEquals(written[0], written[1])
        helper.doOnCharacteristicChanged(frame(0x3D, 0x01, 0))
        repeat(4) { refused ->
            repeat(3) { helper.doOnCharacteristicWrite(written.last()) } // the block's 3 packets
            helper.doOnCharacteristicChanged(frame(0x3D, 0x02, 0, 0, if (refused < 3) 1 else 0)) // refused 3 times, then taken
        }
        helper.doOnCharacteristicChanged(frame(0x3D, 0x03, 0))
        assertEquals(listOf("100%", "succeed"), events)
        helper.close()
    }
}
