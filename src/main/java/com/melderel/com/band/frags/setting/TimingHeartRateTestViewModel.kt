/*
 * Passes set and query requests straight to BandDataHelper and returns nothing. Results come back
 * on the "TIMING_HEART_RATE_TEST" event bus channel, which the fragment observes.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModel
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class TimingHeartRateTestViewModel : ViewModel() {
    /**
     * The fragment observes this channel for each query result, including the re-query after a
     * save.
     */
    val observable: Observable<TimingHeartRateTest> = LiveEventBus.get("TIMING_HEART_RATE_TEST", TimingHeartRateTest::class.java)

    fun setTimingHeartRateTest(open: Boolean, intervalTime: Int, startTime: String, endTime: String) {
        BandDataHelper.setTimingHeartRateTest(open, intervalTime, startTime, endTime)
    }

    fun getTimingHeartRateTest() {
        BandDataHelper.getTimingHeartRateTest()
    }
}
