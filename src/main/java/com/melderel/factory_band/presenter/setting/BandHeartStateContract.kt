package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandHeartStateContract {

    interface View : BaseContract.View<Presenter> {


        /**
         * mode is passed through as an Int, and its meaning is defined by the band.
         */
        fun notifyHeartWarning(open: Boolean, warnValue: Int, mode: Int)

    }


    interface Presenter : BaseContract.Presenter<View> {


        fun updateHeartWarn(warnSwitch: Boolean, warnValue: Int, mode: Int)


    }


}
