package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.SleepPeriod
import com.jeremyliao.liveeventbus.LiveEventBus

//  睡眠补充
internal val BandDataHelperSleepPeriodGet =  { sleepPeriod: SleepPeriod ->
    LiveEventBus.get("SLEEP_PREFERENCE_GET", SleepPeriod::class.java).post(sleepPeriod)
}
