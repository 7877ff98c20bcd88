/*
 * Little-endian encoders, a hex formatter and a bit reader for BLE frames.
 */
package com.melderel.zhifei.utils

import com.blankj.utilcode.util.ConvertUtils

object BleUtil {
    @JvmStatic
    fun intToBytes(value: Long): ByteArray {
        return ByteArray(4) { (value shr (8 * it) and 0xFF).toByte() }
    }

    @JvmStatic
    fun int2ToBytes(value: Int): ByteArray {
        return ByteArray(2) { (value shr (8 * it) and 0xFF).toByte() }
    }

    @JvmStatic
    fun byteToHexString(bytes: ByteArray): String = ConvertUtils.bytes2HexString(bytes)

    /**
     * Returns bit index as 0 or 1; for example, 6[1] = 1 and 6[0] = 0.
     */
    operator fun Int.get(index: Int): Int {
        return (this and (1 shl index)) shr index
    }
}
