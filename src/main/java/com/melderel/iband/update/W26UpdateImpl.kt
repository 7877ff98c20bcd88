/*
 * Drives a firmware upload to a watch as an exchange in which the watch asks for each packet.
 * startUpdate cuts the file into 4 KiB chunks held in splitMessage and sends a start frame. After
 * that, notification answers each packet request from the watch with the next chunk, advancing
 * currentIndex, and sends an end frame carrying the checksum once the chunks run out. All outgoing
 * bytes leave through the write callback and all progress through the state callback, so both must
 * be set before startUpdate or those messages are silently dropped. dataSplitter builds 20-byte
 * frames, each carrying a sequence number and a 16-byte slice of a chunk, and stopUpdate sends a
 * stop frame.
 */
package com.melderel.iband.update

import com.blankj.utilcode.util.ConvertUtilsFork
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileInputStream

/**
 * w26 的升级指令实现
 */
class W26UpdateImpl {
    private var file: File? = null
    /**
     * Maps a chunk number, counting from 0, to 4 KiB of file bytes; its size is the denominator of
     * the progress figure.
     */
    private val splitMessage: MutableMap<Int, ByteArray> = mutableMapOf()
    /**
     * Key of the next chunk to send, which also equals the number of chunks already sent.
     */
    private var currentIndex = 0
    /**
     * Receives each outgoing frame: watchIndex is -1 for start, end and stop frames, and the chunk
     * key for file chunks.
     */
    private var write: ((watchIndex: Int, data: ByteArray) -> Unit)? = null
    /**
     * Called with 0 on start, 1 with a percentage on each packet request, 2 with 100 on success
     * and 3 with 0 on failure.
     */
    private var state: ((state: Int, progress: Int) -> Unit)? = null

    /**
     * 需要写入到对应手表的数据
     * @param write 需要写的数据
     */
    fun needWrite(write: (watchIndex: Int, data: ByteArray) -> Unit) {
        this.write = write
    }

    /**
     * 升级状态通知
     * @param state 升级状态通知
     */
    fun notifyUpdateState(state: (state: Int, progress: Int) -> Unit) {
        this.state = state
    }

    /**
     * 通知状态
     * @param byteArray 手表通知的信息
     */
    fun notification(byteArray: ByteArray) {
        when (byteArray[0].toInt()) {
            -5 -> {//是升级指令
                when (byteArray[1].toInt()) {
                    -128 -> { //手表请求下一包数据
                        // Progress is reported before the send, so it counts chunks already sent:
                        // with 3 chunks the requests report 0, 33 and 66, then 100 with the end
                        // frame. An empty file gives 0/0, a NaN whose toInt is 0, and goes
                        // straight to the end frame.
                        state?.invoke(1, (currentIndex.toFloat() / splitMessage.size * 100).toInt())
                        if (currentIndex >= splitMessage.size) { //文件数据流结束了，发送校验码
                            // The checksum reads the file on disk again here, so the file must not
                            // change after startUpdate.
                            val data = ConvertUtils.hexString2Bytes(FILE_FILE_END + this.checksum + FILE_FILE_END_END)
                            write?.invoke(-1, data)
                            LogUtils.d("W26升级", "资源发送完成")
                            return
                        }
                        //发送下次的一个升级资源包
                        val byteArray = splitMessage[currentIndex]
                        if (byteArray != null) {
                            write?.invoke(currentIndex, byteArray)
                            currentIndex++
                        }
                    }
                    -127 -> { //升级完成,包括成功和失败,但是无论如何都可以停止调用下次升级了
                        // This case reads a third byte, so the message must be at least three
                        // bytes long.
                        if (byteArray[2] == 0x01.toByte()) { // Update failed
                            LogUtils.d("W26升级", "升级失败,校验不通过")
                            state?.invoke(3, 0)
                        } else {
                            LogUtils.d("W26升级", "升级成功")
                            state?.invoke(2, 100)
                        }
                    }
                    -126 -> { //升级失败
                        state?.invoke(3, 0)
                    }
                    -125 -> { //重置升级指令
                        // Chunks are rebuilt only by startUpdate; until then a packet request
                        // finds the map empty and is answered with the end frame.
                        currentIndex = 0
                        splitMessage.clear()
                    }
                    -122 -> { //升级失败
                        state?.invoke(3, 0)
                    }
                }
            }
        }
    }

    /**
     * 开始升级
     * @param file 升级内文件
     */
    fun startUpdate(file: File) {
        this.file = file
        this.initFileToSplitBytes()
        this.currentIndex = 0
        //发送开始升级指令
        val hexString = FILE_START + fileSize + ZERO_STRING
        val data = ConvertUtils.hexString2Bytes(hexString)
        write?.invoke(-1, data)

        LogUtils.d("W26升级", "发送开始升级")
        state?.invoke(0, 0)
    }

    /**
     * 把PC端指令的bytes转换成W26可以接受的指令
     * @param index 指令序号
     * @param byteArray pc端指令bytes
     */
    fun dataSplitter(index: Int, byteArray: ByteArray): (splitMessage: ByteArray, realIndex: Int, index: Int) -> ByteArray? {
        return { splitMessage, realIndex, _ ->
            if (realIndex >= (byteArray.size / 16)) {
                null
            } else {
                val resultByteArray = ByteArray(20) // 转为手表升级指令的长度
                resultByteArray[0] = -6
                resultByteArray[1] = 0x01

                // The sequence number counts 256 frames per chunk: chunk 2, slice 5 gives 2 * 256
                // + 5 = 517.
                val indexArray = ConvertUtilsFork.int2Bytes(index * (4 * 1024 / 16) + realIndex, 2) // 序号的 byte[2]
                resultByteArray[2] = indexArray[0]
                resultByteArray[3] = indexArray[1]

                // The slice comes from the lambda's splitMessage argument, while the bound above
                // comes from the captured byteArray.
                System.arraycopy(splitMessage, realIndex * 16, resultByteArray, 4, 16)
                resultByteArray
            }
        }
    }

    /**
     * 停止升级
     */
    fun stopUpdate() {
        write?.invoke(-1, ConvertUtils.hexString2Bytes(FILE_STOP))
    }

    /**
     * 获取PC端升级文件大小
     */
    private val fileSize: String
        get() {
            // The size is sent in 16-byte units with the remainder dropped: an 8,200-byte file
            // gives 512, and no file gives 0.
            val fileSize = ((file?.length() ?: 0L) / 16).toInt()
            return ConvertUtils.bytes2HexString(ConvertUtilsFork.int2Bytes(fileSize, 2))
        }

    /**
     * 把PC端指令拆分成 4*1024 字节为单位的 Bytes
     */
    private fun initFileToSplitBytes() {
        splitMessage.clear()
        val fis = FileInputStream(this.file)
        fis.use {
            val fileContentBytes = it.readBytes()
            var index = 0
            // The file is cut into 4 KiB chunks keyed 0, 1, 2 and so on, which notification serves
            // in order; the last one is padded with zeros.
            for (i in fileContentBytes.indices step 4 * 1024) {
                val newByteArray = ByteArray(4 * 1024)
                // For example, a 10,000-byte file gives chunks at 0, 4096 and 8192, and the last
                // copies 1,808 bytes.
                System.arraycopy(fileContentBytes, i, newByteArray, 0, minOf(4 * 1024, fileContentBytes.size - i))
                splitMessage[index] = newByteArray
                index++
            }
        }
    }

    /**
     * 固件包校验码
     */
    private val checksum: String
        get() {
            val bufferByteArray = ByteArray(16)
            return FileInputStream(this.file).use {
                var totalSum = 0
                while (true) {
                    val readCount = it.read(bufferByteArray, 0, bufferByteArray.size)
                    if (readCount > 0) {
                        bufferByteArray.copyOf(readCount).forEachIndexed { _, byte ->
                            totalSum += (byte.toInt() and 0xff)
                            // Masking after each add keeps the sum modulo 65536: a total of 70,000
                            // becomes 4,464, written as 1170.
                            totalSum = totalSum and 0xffff
                        }
                    } else {
                        break
                    }
                }
                // four hex digits, the two bytes of the end frame
                "%04x".format(totalSum)
            }
        }

    companion object {
        /**
         * 开始升级
         */
        private const val FILE_START = "FA00"

        /**
         * 开始升级指令中文件大小之后的部分
         */
        private const val ZERO_STRING = "01000000000000000000000000000000"

        /**
         * 资源发送完成，后接校验码
         */
        private const val FILE_FILE_END = "FA03"
        /**
         * Sixteen zero bytes that close the end frame after the two checksum bytes.
         */
        private const val FILE_FILE_END_END = "00000000000000000000000000000000"

        /**
         * 停止升级
         */
        private const val FILE_STOP = "FA02000000000000000000000000000000000000"
    }
}
