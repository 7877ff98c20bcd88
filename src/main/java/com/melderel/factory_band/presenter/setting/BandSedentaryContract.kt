/*
 * Sedentary reminder contract: the presenter sends and the view receives the same four values,
 * which are the remind flag, the start and end times and the interval.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandSedentaryContract {
    interface View:BaseContract.View<Presenter>{
        fun notifySedentary(remind: Boolean, startTime: String, endTime: String, timeInterval: Int)
    }
    interface Presenter:BaseContract.Presenter<View>{
        fun updateSedentary(remind: Boolean, startTime: String, endTime: String, timeInterval: Int)
    }

}
