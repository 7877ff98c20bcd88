/*
 * Relays earbud status from the event bus to the headset view. start() subscribes to the
 * TWS_SETTING_GET channel, and each TWSSetting posted there is unpacked on the UI thread into the
 * view's twsSettingGet call.
 */
package com.melderel.w28p.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.TWSSetting
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class W28PBandEarBudsPresenter(view: W28PBandEarBudsContract.View) : BasePresenter<W28PBandEarBudsContract.View>(view),
    W28PBandEarBudsContract.Presenter {

    override fun start() {
        super.start()
        initBus()
    }

    override fun setTwsSetting(charge: Int) {

    }

    private fun initBus() {
        // Casting view to Fragment makes the fragment the lifecycle owner, so the view must be a
        // Fragment and delivery follows its lifecycle.
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java).observe(view as Fragment, object : Observer<TWSSetting> {
            override fun onChanged(twsSetting: TWSSetting) {
                ThreadUtils.runOnUiThread {
                    // A state counts as connected only when it equals exactly 1; 0 or any other
                    // value becomes false.
                    view.twsSettingGet(
                        twsSetting!!.chargeThreshold,
                        twsSetting.leftBattery,
                        twsSetting.rightBattery,
                        twsSetting.btState == 1,
                        twsSetting.bleState == 1,
                        twsSetting.twsState == 1
                    )
                }
            }

        })
    }

}
