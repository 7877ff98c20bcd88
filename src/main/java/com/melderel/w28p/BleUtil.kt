/*
 * Packs numbers into little-endian byte arrays, low byte first, keeping only the low 32 or 16
 * bits, and reads single bits.
 */
package com.melderel.w28p

import kotlin.jvm.JvmStatic

object BleUtil {

    @JvmStatic
    fun intToBytes(value: Long): ByteArray {
        val src = ByteArray(4)
        src[3] = (value shr 24 and 0xFF).toByte()
        src[2] = (value shr 16 and 0xFF).toByte()
        src[1] = (value shr 8 and 0xFF).toByte()
        src[0] = (value and 0xFF).toByte()
        return src

    }

    @JvmStatic
    fun int2ToBytes(value: Int): ByteArray {
        val src = ByteArray(2)
        src[1] = (value shr 8 and 0xFF).toByte()
        src[0] = (value and 0xFF).toByte()
        return src
    }

    /**
     * Returns bit index of num as 0 or 1; for example, get(6, 1) is 1 because 6 is binary 110.
     */
    fun get(num: Int, index: Int): Int {
        return num and (1 shl index) shr index
    }



}
