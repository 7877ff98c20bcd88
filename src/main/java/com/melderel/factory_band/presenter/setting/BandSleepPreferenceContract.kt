/*
 * Sleep period contract: the presenter takes start and end as numeric hours and minutes, while the
 * view receives them back as two strings.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandSleepPreferenceContract {
    interface View :BaseContract.View<Presenter>{
        fun notifyUpdate(startTime: String, endTime: String)
    }
    interface Presenter:BaseContract.Presenter<View>{
        fun updateSleepPreference(
            sleepStartHour: Int,
            sleepStartMin: Int,
            sleepEndHour: Int,
            sleepEndMin: Int
        )
    }
}
