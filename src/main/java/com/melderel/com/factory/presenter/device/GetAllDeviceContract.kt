/*
 * Declares the contract for loading the full device list; the presenter adds nothing to the base,
 * and the view receives the loaded models.
 */
package com.melderel.com.factory.presenter.device

import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.presenter.BaseContract

interface GetAllDeviceContract {
    interface View : BaseContract.View<Presenter> {
        /**
         * 获取所有设备数据
         * @param modelList 设备列表
         */
        fun allDeviceGet(modelList : List<AllDeviceRspModel>)
    }

    interface Presenter : BaseContract.Presenter<View>

}
