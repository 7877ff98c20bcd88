package com.blankj.utilcode.util

/**
 * Stand-in for the byte and binary-string members that the app's customised utilcode fork added
 * to ConvertUtils (no served utilcodex has them): bytes2Int/int2Bytes read and write big-endian,
 * bytes2Int2/int2Bytes2 little-endian, int2Binary/binary2Int convert to and from a binary string.
 */
object ConvertUtilsFork {

    @JvmStatic
    fun bytes2Int(bytes: ByteArray, offset: Int, size: Int): Int {
        var value = 0
        for (i in 0 until size) value = (value shl 8) or (bytes[offset + i].toInt() and 0xFF)
        return value
    }

    @JvmStatic
    fun bytes2Int2(bytes: ByteArray, offset: Int, size: Int): Int {
        var value = 0
        for (i in size - 1 downTo 0) value = (value shl 8) or (bytes[offset + i].toInt() and 0xFF)
        return value
    }

    @JvmStatic
    fun int2Bytes(value: Int, size: Int): ByteArray =
        ByteArray(size) { (value shr (8 * (size - 1 - it)) and 0xFF).toByte() }

    @JvmStatic
    fun int2Bytes2(value: Int, size: Int): ByteArray =
        ByteArray(size) { (value shr (8 * it) and 0xFF).toByte() }

    @JvmStatic
    fun int2Binary(value: Int): String = Integer.toBinaryString(value)

    @JvmStatic
    fun binary2Int(binary: String): Int = Integer.parseUnsignedInt(binary, 2)
}
