/*
 * Syncs three timer values between the view and the band: start() asks BandDataHelper for them,
 * the "TIMER_GET" observer created at construction passes timer1 to timer3 of each reply to the
 * view in the same order, and setTimer wraps them in a BandTimer and sends it.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.BandTimer
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandTimerPresenter(view: BandTimerContract.View) : BasePresenter<BandTimerContract.View>(view),
    BandTimerContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("TIMER_GET", BandTimer::class.java).observe(view as Fragment, Observer {
            view.timerGet(it.timer1, it.timer2, it.timer3)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getTimer()
    }

    override fun setTimer(time1: Int, time2: Int, time3: Int) {
        val timer=BandTimer(time1, time2, time3)
        BandDataHelper.setTimer(timer)
    }

}
