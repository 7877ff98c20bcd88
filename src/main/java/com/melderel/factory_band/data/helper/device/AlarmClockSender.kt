package com.melderel.factory_band.data.helper.device

import com.melderel.com.factory.Factory
import kotlinx.coroutines.CoroutineScope

//读取闹钟指令并逐条写入设备
internal val alarmClockSender: suspend CoroutineScope.() -> Unit = {
    BandDataHelper.request.getAlarmClock().forEach { data ->
        Factory.bluetoothManager.write(data)
    }
}
