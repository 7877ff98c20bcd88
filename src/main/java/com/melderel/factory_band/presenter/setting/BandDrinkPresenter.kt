/*
 * Syncs the drink-water reminder with the band. The DRINK_REMIND_GET observer is registered in
 * init. start asks BandDataHelper for the reminder, and the reply is unpacked into the view.
 * updateDrinkRemind wraps the four values in a DrinkWater and sends it.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.DrinkWater
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandDrinkPresenter(view: BandDrinkContract.View) : BasePresenter<BandDrinkContract.View>(view),
    BandDrinkContract.Presenter {

    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("DRINK_REMIND_GET", DrinkWater::class.java)
            .observe(view as Fragment, Observer {
                // The DrinkWater field remindInterval fills the view's timeInterval; the view is
                // called straight from the observer, without a runOnUiThread wrapper.
                view.notifyDrinkRemind(it.remind, it.startTime, it.endTime, it.remindInterval)
            })
    }

    override fun start() {
        super.start()
        BandDataHelper.getDrinkReminder()
    }

    override fun updateDrinkRemind(
        remind: Boolean,
        startTime: String,
        endTime: String,
        timeInterval: Int
    ) {
        val drinkWater = DrinkWater(remind, startTime, endTime, timeInterval)
        BandDataHelper.setDrinkReminder(drinkWater)
    }

}
