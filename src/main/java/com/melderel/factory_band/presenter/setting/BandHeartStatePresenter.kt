/*
 * Relays the heart-rate warning setting between a view and BandDataHelper: start() asks for it, an
 * observer on "HEART_SETTING_GET" passes each reply to the view, and updateHeartWarn sends a new
 * setting. The view must be a Fragment, or the cast at construction throws.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.HeartRateSetting
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandHeartStatePresenter(view: BandHeartStateContract.View) :
    BasePresenter<BandHeartStateContract.View>(view), BandHeartStateContract.Presenter {
    init {
        initBus()
    }

    override fun start() {
        super.start()
        BandDataHelper.getHeartSetting()
    }

    override fun updateHeartWarn(warnSwitch: Boolean, warnValue: Int, mode: Int) {
        // HeartRateSetting takes mode first, unlike this method's parameter order.
        val heartRateSetting= HeartRateSetting(mode, warnSwitch,warnValue)
        BandDataHelper.setHeartSetting(heartRateSetting)

    }

    private fun initBus() {
        LiveEventBus.get("HEART_SETTING_GET", HeartRateSetting::class.java).observe(view as Fragment, Observer {
            view.notifyHeartWarning(it.warnRemind, it.warnValue,it.mode)
        })
    }
}
