package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TimingHeartRateTest
import com.jeremyliao.liveeventbus.LiveEventBus

// 自动测心率
internal val BandDataHelperTimingHeartRateTestGet = { obj: TimingHeartRateTest ->
    LiveEventBus.get("TIMING_HEART_RATE_TEST", TimingHeartRateTest::class.java).post(obj)
}
