/*
 * Reads a heart value from the byte at offset 13 of the constructor's byte array and ignores the
 * list argument. It reports the value with a timestamp unless it equals SaveData.lastHeartValue,
 * so a repeated value is dropped.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.HeartSingleCheckInfo
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.TimeZone

class HeartHistoryGetHandler(private val byteArray: ByteArray,private val result: (List<HeartSingleCheckInfo>) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val index = ConvertUtilsFork.bytes2Int(byteArray, 13, 1)
        if(index == SaveData.lastHeartValue){
            return
        }
        // The timestamp is now plus the default zone's offset, giving local wall-clock millis; at
        // UTC+2 it adds 7,200,000.
        result(
            listOf(
                HeartSingleCheckInfo(
                    TimeUtils.getNowMills() + TimeZone.getDefault().getOffset(TimeUtils.getNowMills()),
                    index
                )
            )
        )
        SaveData.lastHeartValue = index
    }
}
