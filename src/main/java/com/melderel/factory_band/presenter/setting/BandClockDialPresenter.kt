/*
 * Loads the dial list for the last used band model and then reads which dial is active. For models
 * other than W26, start fetches the list at once. For W26 it first requests the serial number, and
 * the W20_SN_GET reply decides the query. onDataLoaded shows a non-empty list and only then asks
 * the band for its current dial, whose number arrives on W20_CLOCK_DIAL_GET. chooseClockDial
 * writes a new number through BandDataHelper.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.BandHelper
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.model.api.BandClockDialRspModel
import com.blankj.utilcode.util.ViewUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandClockDialPresenter(view: BandClockDialContract.View) : BasePresenter<BandClockDialContract.View>(view),
    BandClockDialContract.Presenter, DataSource.Callback<List<BandClockDialRspModel>> {

    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("W20_CLOCK_DIAL_GET", Int::class.java)
            .observe(view as Fragment, Observer {
                ViewUtils.runOnUiThread {
                    view.currentClockDial(it)
                }
            })

        LiveEventBus.get("W20_SN_GET", String::class.java).observe(view as Fragment, Observer {
            // Serial replies are ignored unless the last model is W26, since start already fetched
            // the list for every other model.
            if (Setting.getBandLastDeviceModel() != DeviceModel.All.W26) return@Observer
            //SN 包含 8427 时按 8427 请求表盘
            if (it.contains("8427")) {
                BandHelper.getAllClockDial(Setting.getBandLastDeviceModel().name, "8427", this)
            } else {
                // A serial without 8427 omits the second argument, so getAllClockDial uses its
                // default.
                BandHelper.getAllClockDial(Setting.getBandLastDeviceModel().name, callback = this)
            }
        })

    }


    override fun start() {
        super.start()
        if (Setting.getBandLastDeviceModel() != DeviceModel.All.W26) {
            BandHelper.getAllClockDial(Setting.getBandLastDeviceModel().name, callback = this)
        } else {
            BandDataHelper.getSN()
        }
    }

    override fun onDataLoaded(modelList: List<BandClockDialRspModel>?) {
        // A null or empty list reaches neither view callback and skips the current-dial read, so
        // W20_CLOCK_DIAL_GET is not requested.
        if (!modelList.isNullOrEmpty()) {
            ViewUtils.runOnUiThread {
                view.allClockDialGet(modelList)
            }
            BandDataHelper.getClockDial()
        }

    }

    /**
     * strRes is a string resource id that is passed unchanged to the view's error display.
     */
    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread {
            view.showError(strRes)
        }
    }


    override fun chooseClockDial(number: Int) {
        BandDataHelper.setClockDial(number)
    }

}
