package com.melderel.com.common.spread

import com.blankj.utilcode.util.ConvertUtilsFork

/**
 * 字节数组转int
 */
fun ByteArray.toInt(offset: Int, size: Int) = ConvertUtilsFork.bytes2Int2(this, offset, size)
