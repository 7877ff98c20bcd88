/*
 * Renames the current device by sending its address and the new name to DeviceHelper, then reports
 * success to the view on the UI thread.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.api.device.UpdateDeviceModel
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ThreadUtils

class BandDeviceNamePresenter(view: BandDeviceNameContract.View) :
    BasePresenter<BandDeviceNameContract.View>(view),
    BandDeviceNameContract.Presenter {


    override fun updateDeviceName(name: String) {
        val model = UpdateDeviceModel()
        // The target is whatever address Factory.app() holds at call time.
        model.deviceMac = Factory.app().address
        model.deviceName = name
        // The view hears only through this callback; no error path reaches it here.
        DeviceHelper.updateDevicesName(model) {
            ThreadUtils.runOnUiThread {
                view.updateSuccess()
            }
        }
    }
}
