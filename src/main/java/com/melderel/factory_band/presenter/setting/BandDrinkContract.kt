/*
 * Declares the drink-reminder screen pair, carrying the switch, start and end times and the
 * reminder interval in both directions.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandDrinkContract {

    interface View : BaseContract.View<Presenter> {


        fun notifyDrinkRemind(remind: Boolean, startTime: String, endTime: String, timeInterval: Int)

    }


    interface Presenter : BaseContract.Presenter<View> {


        fun updateDrinkRemind(remind: Boolean, startTime: String, endTime: String, timeInterval: Int)


    }


}
