/*
 * Turns sleep records from two watch models into W20SleepInfo rows whose times are minutes on a
 * two-day axis. On that axis, midnight of the sleep day is 1440. The rows are dispatched through
 * BandDispatcher and then grouped by date into daily summaries. save hands each day to
 * BandW20SleepHelper, while saveW20L builds its own type-7 CurrentInfo.
 */
package com.melderel.factory_band.data.helper

import android.annotation.SuppressLint
import com.galtenia.litesdk.model.SleepBeanForW20L
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.BandDispatcher
import com.melderel.factory_band.model.db.CurrentInfo
import com.melderel.factory_band.model.db.W20SleepInfo
import com.melderel.iband.model.SleepBean
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.ArrayList
import java.util.Calendar

object BandW26SleepHelper {
    fun save(list: List<SleepBean>) {
        val infoList = ArrayList<W20SleepInfo>()
        list.forEachIndexed { index, sleepBean ->
            val info = W20SleepInfo().apply {
                this.index = index
                userId = Account.getUserId()
                deviceMac = Factory.bluetoothManager.currentConnectedDeviceMac
                // Dropping the first two characters turns yyyy-MM-dd into yy-MM-dd, the format
                // parsed back into createDate.
                date = sleepBean.sleepDay.substring(2)
                timeStart = sleepDateFormat(sleepBean.sleepDay, sleepBean.sleepStartTime)
                // Adds one minute to the converted end, which saveW20L does not do.
                timeEnd = sleepDateFormat(sleepBean.sleepDay, sleepBean.sleepEndTime) + 1
                // The watch's types (1 deep, 2 awake, 3 light, as the SDK's parser reads them) to the
                // stored status (2 deep, 1 light, 0 awake).
                sleepStatus = when (sleepBean.sleepDataType) {
                    1 -> 2
                    3 -> 1
                    else -> 0
                }
            }
            // Only the start is checked. A record starting at 13:50 on the sleep day (2270) is
            // kept even if it ends later.
            if (info.timeStart < 2280) { //过滤掉当天14点之后开始的睡眠数据
                infoList.add(info)
            }
        }
        addToDB(infoList)
    }

    @SuppressLint("CheckResult")
    private fun addToDB(list: List<W20SleepInfo>) {
        // All rows are dispatched before the per-date summaries are built.
        BandDispatcher.dispatch(*list.toTypedArray())
        list.groupBy {
            it.date
        }.forEach {
            BandW20SleepHelper.saveCurrentSleepData(Factory.app().address, it.key, it.value)
        }
    }

    fun saveW20L(list: List<SleepBeanForW20L>) {
        val infoList = ArrayList<W20SleepInfo>()
        list.forEachIndexed { index, sleepBean ->
            val info = W20SleepInfo().apply {
                this.index = index
                userId = Account.getUserId()
                deviceMac = Factory.bluetoothManager.currentConnectedDeviceMac
                date = sleepBean.sleepDay.substring(2)
                // Formatting the millis to minutes and parsing them back drops any seconds before
                // the conversion.
                timeStart = sleepDateFormat(sleepBean.sleepDay, TimeUtils.millis2String(sleepBean.sleepStartTime, "yyyy-MM-dd HH:mm"))
                timeEnd = sleepDateFormat(sleepBean.sleepDay, TimeUtils.millis2String(sleepBean.sleepEndTime, "yyyy-MM-dd HH:mm"))
                // The mode is stored unmapped, unlike the type remapping in save.
                sleepStatus = sleepBean.sleepMode
            }
            infoList.add(info)
        }
        BandDispatcher.dispatch(*infoList.toTypedArray())
        infoList.groupBy {
            it.date
        }.forEach {
            save20LSleepData(Factory.app().address, it.key, it.value)
        }
    }


    @SuppressLint("CheckResult")
     private fun save20LSleepData(deviceMac: String, date: String, sleepList: List<W20SleepInfo>) {
        // Guards last() below, which would throw on an empty list.
        if (sleepList.isEmpty()) return
        val sortedSleepList = sleepList.sortedBy {
            it.timeEnd
        }
        // Statuses of 0 or below add nothing to the total.
        val actualSleepList = sortedSleepList.filter {
            it.sleepStatus > 0
        }
        var totalSleepTime = actualSleepList.sumBy {
            it.timeEnd - it.timeStart
        }

        //睡眠总和
        val currentInfo = CurrentInfo().apply {
            type = 7
            userId = Account.getUserId()
            this.deviceMac = deviceMac
            value1 = totalSleepTime.toFloat()  // 总睡眠时间
            // Taken from the full sorted list, so the latest end counts even when that record has
            // status 0.
            value2 = sortedSleepList.last().timeEnd.toFloat() // 睡眠结束时间点
            createDate = TimeUtils.string2Millis(date, "yy-MM-dd") //创建时间
            this.date = date
        }
        BandDispatcher.dispatch(*arrayOf(currentInfo))
    }

    private fun sleepDateFormat(sleepDay: String, sleepTime: String): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = TimeUtils.string2Millis(sleepTime, "yyyy-MM-dd HH:mm")
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val hour2min = hour * 60 + minute
        // A time on the sleep day itself gains 1440. A 23:30 start the evening before gives 1410,
        // and a 06:15 end gives 375 + 1440 = 1815.
        return if (calendar.timeInMillis >= TimeUtils.string2Millis(sleepDay, "yyyy-MM-dd")) {
            hour2min + 1440
        } else {
            hour2min
        }
    }
}
