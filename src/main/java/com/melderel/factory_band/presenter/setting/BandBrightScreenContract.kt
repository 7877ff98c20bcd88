/*
 * Declares the bright-screen settings pair: the presenter sends new values toward the band and the
 * view receives current ones through brightGet.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandBrightScreenContract {

    interface View : BaseContract.View<Presenter> {


        fun brightGet(raiseToWake: Boolean, time: Int, startTime: String, endTime: String, sensitivity: Int)

    }


    interface Presenter : BaseContract.Presenter<View> {

        /**
         * Start and end times may be null here, unlike the non-null strings brightGet delivers.
         */
        fun updateBrightForW20P(raiseToWake: Boolean, time: Int, startTime: String?, endTime: String?, sensitivity: Int)


    }


}
