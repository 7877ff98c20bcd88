package com.melderel.zhifei.data

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ConvertUtilsFork
import java.io.File

/**
 * Resource-image (picture pack) upgrade of the W20 family over BLE, the "xmodem" 0x3D/0x3E exchange.
 * Every frame is 20 bytes and ends with the W20 checksum (W20Request.getCheckSum):
 * - start: app `3D 01 size(4, LE) blocks(2, LE)`; band `3D 01 status` (0 = ready).
 * - data: app `3E index(2, LE) length payload(up to 15)`; the next packet goes out when the band
 *   reports the previous write done (doOnCharacteristicWrite). After each block of 8 packets the
 *   band answers `3D 02 block(2, LE) status`: 0 sends the next block, anything else resends it.
 * - end: app `3D 03 sum(4, LE)` (sum of all image bytes); band `3D 03 status` (0 = image taken).
 * A step that gets no answer within the send timeout is sent again; after maxResendTimes resends
 * the upgrade fails. Byte 1 = 0 stays the image-version reply, which the callers handle themselves.
 */
class UpgradeImageHelper private constructor() {

    interface UpgradeImageCallBack {
        fun writeRXCharacteristic(value: ByteArray, writeForResponse: Boolean)
        fun updateSucceed()
        fun updateFail()
        fun UpgradeImageProgress(progress: Int)
    }

    companion object {
        const val PAYLOAD_SIZE = 15
        const val PACKETS_PER_BLOCK = 8
        private const val START: Byte = 0x01
        private const val BLOCK_ACK: Byte = 0x02
        private const val END: Byte = 0x03

        @get:JvmName("instanceValue")
        val instance: UpgradeImageHelper by lazy { UpgradeImageHelper() }

        @JvmStatic
        fun getInstance(): UpgradeImageHelper = instance
    }

    private val handler = Handler(Looper.getMainLooper())
    private var callBack: UpgradeImageCallBack? = null
    private var imgFilePath: String? = null
    private var maxResendTimes = 3
    private var sendTimeOut = 2000L

    private var image = ByteArray(0)
    private var block = 0
    private var packetInBlock = 0
    private var resendTimes = 0
    private var lastProgress = -1
    private var waitingFor: Byte = 0
    private var lastControlFrame: ByteArray? = null

    private val timeout = Runnable { resend() }

    fun setup(context: Context, callBack: UpgradeImageCallBack) {
        this.callBack = callBack
    }

    fun setImgFilePath(path: String) {
        imgFilePath = path
    }

    fun setMaxResendTimes(times: Int) {
        maxResendTimes = times
    }

    fun setSendTimeOut(timeOut: Long) {
        sendTimeOut = timeOut
    }

    private val blockCount get() = (packetCount + PACKETS_PER_BLOCK - 1) / PACKETS_PER_BLOCK
    private val packetCount get() = (image.size + PAYLOAD_SIZE - 1) / PAYLOAD_SIZE

    fun startUpgradeImage() {
        val file = imgFilePath?.let { File(it) }
        if (file == null || !file.isFile || file.length() == 0L) {
            fail()
            return
        }
        image = file.readBytes()
        block = 0
        resendTimes = 0
        lastProgress = -1
        sendControl(START, frame(0x3D, START).also {
            putLe(it, 2, image.size, 4)
            putLe(it, 6, blockCount, 2)
        })
    }

    fun close() {
        handler.removeCallbacks(timeout)
        waitingFor = 0
        lastControlFrame = null
        image = ByteArray(0)
        callBack = null
    }

    /** A band notification of the upgrade (0x3D with a non-zero byte 1). */
    fun doOnCharacteristicChanged(bytes: ByteArray?) {
        if (bytes == null || bytes.size < 3 || bytes[0] != 0x3D.toByte() || bytes[1] != waitingFor) return
        // a late answer for a block already taken keeps the current block's timeout
        if (bytes[1] == BLOCK_ACK && (bytes.size < 5 || getLe(bytes, 2, 2) != block)) return
        handler.removeCallbacks(timeout)
        when (bytes[1]) {
            START -> if (bytes[2].toInt() == 0) {
                resendTimes = 0
                sendBlock()
            } else fail()
            BLOCK_ACK -> {
                if (bytes[4].toInt() != 0) {
                    resend()
                    return
                }
                resendTimes = 0
                block++
                progress(block * 100 / blockCount)
                if (block < blockCount) sendBlock() else sendControl(END, frame(0x3D, END).also {
                    putLe(it, 2, image.fold(0) { sum, b -> sum + (b.toInt() and 0xFF) }, 4)
                })
            }
            END -> {
                waitingFor = 0
                if (bytes[2].toInt() == 0) callBack?.updateSucceed() else fail()
            }
        }
    }

    /** A write the phone has finished: a data packet done sends the next one of the block. */
    fun doOnCharacteristicWrite(bytes: ByteArray?) {
        if (bytes == null || bytes.size < 3 || bytes[0] != 0x3E.toByte() || waitingFor != BLOCK_ACK) return
        if (getLe(bytes, 1, 2) != block * PACKETS_PER_BLOCK + packetInBlock) return
        packetInBlock++
        val index = block * PACKETS_PER_BLOCK + packetInBlock
        if (packetInBlock < PACKETS_PER_BLOCK && index < packetCount) {
            writePacket(index)
        } else {
            handler.postDelayed(timeout, sendTimeOut)
        }
    }

    private fun sendBlock() {
        waitingFor = BLOCK_ACK
        packetInBlock = 0
        writePacket(block * PACKETS_PER_BLOCK)
    }

    private fun writePacket(index: Int) {
        val start = index * PAYLOAD_SIZE
        val length = minOf(PAYLOAD_SIZE, image.size - start)
        val packet = ByteArray(20)
        packet[0] = 0x3E
        putLe(packet, 1, index, 2)
        packet[3] = length.toByte()
        System.arraycopy(image, start, packet, 4, length)
        packet[19] = W20Request.getCheckSum(packet)
        callBack?.writeRXCharacteristic(packet, false)
    }

    private fun sendControl(step: Byte, frame: ByteArray) {
        frame[19] = W20Request.getCheckSum(frame.copyOf(19))
        waitingFor = step
        lastControlFrame = frame
        callBack?.writeRXCharacteristic(frame, true)
        handler.postDelayed(timeout, sendTimeOut)
    }

    private fun resend() {
        handler.removeCallbacks(timeout)
        if (++resendTimes > maxResendTimes) {
            fail()
            return
        }
        val control = lastControlFrame
        if (waitingFor == BLOCK_ACK) sendBlock() else if (control != null) sendControl(waitingFor, control)
    }

    private fun progress(value: Int) {
        if (value != lastProgress) {
            lastProgress = value
            callBack?.UpgradeImageProgress(value)
        }
    }

    private fun fail() {
        handler.removeCallbacks(timeout)
        waitingFor = 0
        callBack?.updateFail()
    }

    private fun frame(command: Int, step: Byte) = ByteArray(20).also {
        it[0] = command.toByte()
        it[1] = step
    }

    private fun putLe(target: ByteArray, offset: Int, value: Int, size: Int) =
        ConvertUtilsFork.int2Bytes2(value, size).copyInto(target, offset)

    private fun getLe(source: ByteArray, offset: Int, size: Int) = ConvertUtilsFork.bytes2Int2(source, offset, size)
}
