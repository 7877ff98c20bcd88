/*
 * Reads and writes the band's time settings. updateDate keeps the sync-with-phone and 24-hour
 * flags in BandSetting and sends the time, format and hour mode to the band. Each "BAND_TIME_GET"
 * reply reaches the view with the sync flag read back from BandSetting.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.BandTime
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.ConvertUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandTimeAndDatePresenter(view: BandTimeAndDateContract.View) :
    BasePresenter<BandTimeAndDateContract.View>(view), BandTimeAndDateContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("BAND_TIME_GET", BandTime::class.java).observe(view as Fragment, Observer {
            // High bit of the stored value is the sync-with-phone flag
            val isAutoSet=BandSetting.isSyncPhoneTime()
            // Stored values 2 and 3 mean sync on, and 0 and 1 mean off. is24H comes from the
            // band's reply, not from the stored value.
            view.timeGet(isAutoSet>=2, it.time, it.dateFormat,it.is24H)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getBandTime()
    }

    override fun updateDate(syncPhone: Boolean, time: Long, dateFormat: Int, unit: Int) {
        // Stored as a two-bit value: sync flag, then 24-hour flag
        var sync=if (syncPhone) 1 else 0
        var hour24=if (unit==1) 1 else 0
      // For example, sync on with unit 1 gives "11", which is stored as 3. Any unit other than 1
      // counts as 12-hour.
      BandSetting.setSyncPhoneTime("$sync$hour24".toInt(2))
        BandDataHelper.setBandTime(time, dateFormat, unit == 1)
    }

}
