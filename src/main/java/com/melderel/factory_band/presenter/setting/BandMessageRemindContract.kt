/*
 * Pairs a presenter with do-not-disturb and open-all-reminders actions with a view that receives
 * the do-not-disturb switch and its start and end times as strings.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandMessageRemindContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun updateNotDisturb(notDisturbOn: Boolean, startTime: String, endTime: String)
        fun openAllRemind()
    }

    interface View : BaseContract.View<Presenter> {
        fun notDisturbGet(notDisturbOn: Boolean, startTime: String, endTime: String)
    }
}
