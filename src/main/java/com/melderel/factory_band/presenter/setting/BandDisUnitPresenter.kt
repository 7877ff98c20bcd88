/*
 * Syncs the band's distance and temperature units. start requests them through BandDataHelper, and
 * the DIS_UNIT_GET reply is forwarded unchanged to the view. updateDisUnit splits a BandUnit into
 * its two fields for the write.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.BandUnit
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandDisUnitPresenter(view: BandDisUnitContract.View) : BasePresenter<BandDisUnitContract.View>(view),
    BandDisUnitContract.Presenter {

    init {
        initBus()
    }

    private fun initBus() {
        // The observer follows the view's Fragment lifecycle, so the view must be a Fragment.
        LiveEventBus.get(
            "DIS_UNIT_GET",
            BandUnit::class.java
        ).observe(view as Fragment, Observer {
            view.notifyUpdate(it)
        })
    }

    override fun start() {
        super.start()
        BandDataHelper.getBandUnit()
    }

    override fun updateDisUnit(bandUnit: BandUnit) {
        BandDataHelper.setBandUnit(
            bandUnit.disUnit,
            bandUnit.tempUnit
        )
    }
}
