/*
 * Reports one heart reading taken from the byte at offset 13 of the constructor's byte array; the
 * reply list is not read.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.HeartSingleCheckInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.TimeZone

internal class HeartHistoryGetCallback constructor(
    private val byteArray: ByteArray,
    private val result: (List<HeartSingleCheckInfo>) -> Unit,
) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val value = ConvertUtilsFork.bytes2Int(byteArray, 13, 1)
        // A reading equal to SaveData.lastHeartValue is dropped, so the same value is not reported
        // twice in a row.
        if (value == SaveData.lastHeartValue) return
        result.invoke(
            listOf(
                HeartSingleCheckInfo(
                    TimeUtils.getNowMills() + TimeZone.getDefault()
                        .getOffset(TimeUtils.getNowMills()), value
                )
            )
        )
        SaveData.lastHeartValue = value
    }
}
