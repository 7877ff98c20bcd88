/*
 * Time and date contract: the presenter takes the hour mode as an Int unit, while the view
 * receives it as the Boolean is24H.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandTimeAndDateContract {
    interface View : BaseContract.View<Presenter> {
        fun timeGet(syncPhone: Boolean, time: Long, dateFormat: Int, is24H: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun updateDate(syncPhone: Boolean, time: Long, dateFormat: Int, unit: Int)
    }

}
