package com.melderel.com.common.spread

/**
 * 字节数组转int: size bytes from offset, the first byte the least significant (what bytes2Int2 of
 * the utilcode fork the code was written against did; utilcodex has no such method). The W20
 * frames it reads are written little-endian (BleUtil.intToBytes, int2Bytes2).
 */
fun ByteArray.toInt(offset: Int, size: Int): Int {
    var value = 0
    for (i in offset + size - 1 downTo offset) {
        value = (value shl 8) or (this[i].toInt() and 0xFF)
    }
    return value
}
