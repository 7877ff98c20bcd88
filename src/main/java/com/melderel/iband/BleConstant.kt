/*
 * Turns a raw packet from the band into a name string. The packet is hex-encoded and matched by
 * prefix first. Anything unmatched is parsed by the Lorretra SDK reader and named after its read
 * enum.
 */
package com.melderel.iband

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.lorretra.sdk_mrd2019.Lorretra
import com.lorretra.sdk_mrd2019.read.MrdReadEnum

object BleConstant {
    fun onReadChange(bytes: ByteArray): String {
        val itemStr = ConvertUtils.bytes2HexString(bytes)
        //解析来电消息
        if (itemStr.startsWith("FC0803") || itemStr.startsWith("FC3C")) {
            return "InComeCall"
        }
        //更新状态
        if (itemStr.startsWith("FB")) {
            return "Update"
        }
        //温度
        if (itemStr.startsWith("42")) {
            return "TemperatureAlert"
        }
        //闹钟
        if (itemStr.startsWith("3600") || itemStr.startsWith("3601")) {
            return "AlarmClock"
        }
        //步数目标
        if (itemStr.startsWith("07")) {
            return "GoalSetting"
        }
        // Only packets that match none of the prefixes reach the SDK reader.
        val linkDataModel = Lorretra.getMrdRead().read(bytes)
        //不打印电量
        if (linkDataModel.mrdReadEnum != MrdReadEnum.battery) {
            LogUtils.d("W26返回的类型是：${linkDataModel.mrdReadEnum.name}", linkDataModel.json)
        }
        return linkDataModel.mrdReadEnum.name
    }


}
