/*
 * Loads the full device list and passes it to the view. start() asks DeviceHelper for the list
 * with this presenter as the callback, and both the success and failure results are moved onto the
 * UI thread before the view is called.
 */
package com.melderel.com.factory.presenter.device

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ViewUtils

/**
 * 获取所有设备
 */
class GetAllDevicePresenter(view: GetAllDeviceContract.View)
    : BasePresenter<GetAllDeviceContract.View>(view), GetAllDeviceContract.Presenter, DataSource.Callback<List<AllDeviceRspModel>> {

    // 网络请求成功并返回
    override fun onDataLoaded(modelList: List<AllDeviceRspModel>) {
        val view = getView()
        // The view is read before posting, so the queued block calls the view that was present
        // when the result arrived.
        ViewUtils.runOnUiThread { view.allDeviceGet(modelList) }
    }

    /** 开始启动，启动成功后调用请求 */
    override fun start() {
        super.start()
        // super.start() runs before the request is made.
        DeviceHelper.getAllDevice(this)
    }

    // 网络请求失败并返回
    override fun onDataNotAvailable(strRes: Int) {
        val view = getView()
        ViewUtils.runOnUiThread { view.showError(strRes) }
    }
}
