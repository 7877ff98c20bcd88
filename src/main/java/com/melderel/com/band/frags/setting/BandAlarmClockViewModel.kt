/*
 * Connects an alarm-clock settings screen to BandDataHelper. It asks for the stored alarms, builds
 * an AlarmClock with its next ring time, and runs add and delete calls in viewModelScope, so they
 * are cancelled when the ViewModel is cleared.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melderel.com.band.AlarmClock
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Calendar
import kotlinx.coroutines.launch

class BandAlarmClockViewModel: ViewModel() {

    /**
     * The channel is typed with the raw MutableList class, so its element type is not checked.
     */
    val observer =LiveEventBus.get("ALARM_CLOCK", MutableList::class.java)

    fun getAlarmClock(){
        BandDataHelper.getAlarmCLock()
    }

    var currentAlarmCount:Long = 0L

    fun addAlarmClock(id:Long,open:Boolean,hour:Int ,min:Int,repeat:Int,message:String,modify:Boolean){

        // 初始化开始的响铃日历
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, min)
        calendar.set(Calendar.SECOND, 0)

        // For example, at 14:30 a 09:00 alarm has already passed today, so its start becomes 09:00
        // tomorrow.
        if (calendar.timeInMillis < TimeUtils.getNowMills()) {
            // 如果初始时间比当前时间小，则相当于该时间点已经过去，需要将其加上一天
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        val startAlarmTimeMillis = calendar.timeInMillis

        val alarmClock = AlarmClock(
            id,
            open,
            hour,
            min,
            repeat,
            message,
            startAlarmTimeMillis,
            modify
        )

        // The add runs in the background, so the log line below may print before it completes.
        viewModelScope.launch {
            BandDataHelper.addAlarmClock(alarmClock)
        }

        LogUtils.d("该闹钟的响铃时间是: "+TimeUtils.millis2String(startAlarmTimeMillis))

    }

    fun deleteAlarmClock(id:Long){

        viewModelScope.launch {
            BandDataHelper.deleteAlarmClock(id)
        }

    }
}
