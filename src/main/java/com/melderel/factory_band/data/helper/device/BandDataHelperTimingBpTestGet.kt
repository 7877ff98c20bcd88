package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TimingBpTest
import com.jeremyliao.liveeventbus.LiveEventBus

// 自动测血压
internal val BandDataHelperTimingBpTestGet =  { timingBpTest: TimingBpTest ->
    LiveEventBus.get("TIMING_BP_TEST", TimingBpTest::class.java).post(timingBpTest)
}
