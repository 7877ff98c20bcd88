package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TimingHeartRateTest
import com.jeremyliao.liveeventbus.LiveEventBus

// 自动测心率
internal val BandDataHelperTimingHeartRateTestGet = { timingHeartRateTest: TimingHeartRateTest ->
    LiveEventBus.get("TIMING_HEART_RATE_TEST", TimingHeartRateTest::class.java).post(timingHeartRateTest)
}
