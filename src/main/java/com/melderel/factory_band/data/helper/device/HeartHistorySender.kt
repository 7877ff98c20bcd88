package com.melderel.factory_band.data.helper.device

import com.melderel.com.factory.Factory
import com.blankj.utilcode.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

//先请求最新心率，一秒后拉取今天的心率历史
internal val heartHistorySender: suspend CoroutineScope.() -> Unit = {
    Factory.bluetoothManager.write(BandDataHelper.request.getLastHeartRate())
    delay(1000)
    BandDataHelper.getHistoryData(
        TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yy-MM-dd")),
        4
    )
}
