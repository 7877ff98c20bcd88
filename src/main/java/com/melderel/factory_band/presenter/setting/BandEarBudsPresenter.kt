/*
 * Shows the earbuds' TWS state and sets their charge threshold. start registers the
 * TWS_SETTING_GET observer before requesting the settings, so the observer exists when the request
 * goes out. The reply is converted to ints and booleans and passed to the view on the UI thread.
 * setTwsSetting forwards a new threshold to BandDataHelper.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.TWSSetting
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandEarBudsPresenter(view: BandEarBudsContract.View) : BasePresenter<BandEarBudsContract.View>(view),
    BandEarBudsContract.Presenter {

    override fun start() {
        super.start()
        initBus()
        BandDataHelper.getTwsSetting()
    }

    private fun initBus() {
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java)
            .observe(view as Fragment, Observer {
                ThreadUtils.runOnUiThread {
                    // Each state value counts as connected only when it equals 0x01; for example,
                    // 0x00 and 0x02 both give false.
                    view.twsSettingGet(
                        it.chargeThreshold,
                        it.leftBattery,
                        it.rightBattery,
                        it.btState == 0x01,
                        it.bleState == 0x01,
                        it.twsState == 0x01
                    )
                }
            })
    }

    override fun setTwsSetting(charge: Int) {
        BandDataHelper.setTws(charge)
    }

}
