/*
 * Keeps the do-not-disturb screen in step with the band: start() asks BandDataHelper for the
 * setting, the "NOT_DISTURB_GET" observer set up at construction passes each reply to the view,
 * and updateNotDisturb sends a new NotDisturb. The observer is bound to the view's Fragment
 * lifecycle.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.NotDisturb
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandNotDisturbPresenter(view: BandNotDisturbContract.View) : BasePresenter<BandNotDisturbContract.View>(view),
    BandNotDisturbContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("NOT_DISTURB_GET", NotDisturb::class.java).observe(view as Fragment, Observer {
            val fromTime = it.fromTime
            val toTime =it.toTime
            // Of the four values that updateNotDisturb sends, only the time-remind flag and the
            // two times are passed to the view.
            view.notDisturbGet(it.timeRemind, fromTime, toTime)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getNotDisturbSetting()
    }

    override fun updateNotDisturb(
        allSwitch: Boolean,
        timeReminds: Boolean,
        startTime: String,
        endTime: String
    ) {
        val notDisturb = NotDisturb(allSwitch, timeReminds, startTime, endTime)
        BandDataHelper.setNotDisturbSetting(notDisturb)
    }
}
