/*
 * Keeps the sedentary reminder screen in step with the band: start() asks BandDataHelper for the
 * setting, the "SEDENTARY_GET" observer created at construction forwards each reply to the view
 * under its Fragment lifecycle, and updateSedentary packs the four values into a Sedentary and
 * sends it.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.Sedentary
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandSedentaryPresenter(view: BandSedentaryContract.View) : BasePresenter<BandSedentaryContract.View>(view),
    BandSedentaryContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("SEDENTARY_GET", Sedentary::class.java).observe(view as Fragment, Observer {
            // The reply's remindInterval reaches the view as timeInterval.
            view.notifySedentary(it.remind, it.startTime, it.endTime, it.remindInterval)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getSedentarySetting()
    }

    override fun updateSedentary(remind: Boolean, startTime: String, endTime: String, timeInterval: Int) {
        val sedentary = Sedentary(remind, startTime, endTime, timeInterval)
        BandDataHelper.setSedentarySetting(sedentary)
    }

}
