/*
 * Declares the rename screen pair: the presenter takes a new device name and the view is told when
 * the update succeeds.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandDeviceNameContract {

    interface View : BaseContract.View<Presenter> {


        //更新设备名称成功
        fun updateSuccess()

    }


    interface Presenter : BaseContract.Presenter<View> {


        fun updateDeviceName(name: String)

    }


}
