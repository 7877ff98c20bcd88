/*
 * Declares the earbuds screen pair: the view gets a charge value, both battery levels and three
 * connection flags, and the presenter sets the charge value.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandEarBudsContract {

    interface View : BaseContract.View<Presenter> {

        fun twsSettingGet(
            charge: Int,
            batteryLeft: Int, //耳机左侧电量
            batteryRight: Int,
            btConnect: Boolean,//蓝牙是否连接
            bleConnect: Boolean,//手机端是否连接
            twsConnect: Boolean //耳机TWS是否连接
        )


    }


    interface Presenter : BaseContract.Presenter<View> {


        fun setTwsSetting(charge: Int)


    }


}
