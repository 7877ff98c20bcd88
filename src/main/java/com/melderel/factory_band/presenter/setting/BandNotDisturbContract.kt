/*
 * Do-not-disturb contract: the presenter sends the all-switch, the time-remind flag and the
 * window, while the view receives only the flag and the window.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandNotDisturbContract {
    interface View:BaseContract.View<Presenter>{
        fun notDisturbGet(timeRemind: Boolean, startTime: String, endTime: String)
    }
    interface Presenter:BaseContract.Presenter<View>{
        fun updateNotDisturb(allSwitch: Boolean, timeReminds: Boolean, startTime: String, endTime: String)
    }

}
