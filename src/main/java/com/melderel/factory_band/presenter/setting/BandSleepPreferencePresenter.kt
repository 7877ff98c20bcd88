/*
 * Reads and writes the band's sleep period: start() asks BandDataHelper for it, and the
 * "SLEEP_PREFERENCE_GET" observer passes each reply's start and end strings to the view.
 * updateSleepPreference turns numeric hours and minutes into colon-joined strings before sending
 * them.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.SleepPeriod
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.Locale

class BandSleepPreferencePresenter(view: BandSleepPreferenceContract.View) :
    BasePresenter<BandSleepPreferenceContract.View>(view), BandSleepPreferenceContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("SLEEP_PREFERENCE_GET", SleepPeriod::class.java).observe(view as Fragment, Observer {
            view.notifyUpdate(it.startTime, it.endTime)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getSleepPeriod()
    }

    override fun updateSleepPreference(
        sleepStartHour: Int,
        sleepStartMin: Int,
        sleepEndHour: Int,
        sleepEndMin: Int
    ) {
        // Each part is zero-padded to at least two ASCII digits whatever the device locale, so 7
        // and 5 give "07:05". Values above 99 are not cut, so 100 gives "100", and no range is
        // checked.
        val startTime = String.format(Locale.ENGLISH,"%02d", sleepStartHour) + ":" + String.format(Locale.ENGLISH,"%02d", sleepStartMin)
        val endTime = String.format(Locale.ENGLISH,"%02d", sleepEndHour) +":"+ String.format(Locale.ENGLISH,"%02d", sleepEndMin)
        BandDataHelper.setSleepPeriod(startTime,endTime)
    }
}
