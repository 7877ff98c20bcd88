/*
 * Pairs a presenter that binds a device from its model, MAC and name with a view told when the
 * bind succeeds.
 */
package com.melderel.factory_band.presenter.ble

import com.melderel.com.factory.presenter.BaseContract

interface BindContract {
    interface Presenter: BaseContract.Presenter<View> {

        /**
         * 绑定设备
         */
        fun bindDevice(deviceModel: String?, deviceMac:String?, deviceName: String?)
    }
    
    interface View: BaseContract.View<Presenter> {
        fun bindSuccess()
    }
}
