/*
 * Shared by the week, month and all-time sleep presenters, whose view receives one summary card
 * per date.
 */
package com.melderel.factory_band.presenter.sleep

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.card.SleepWeekAndMonthCard

interface BandWeekAndMonthSleepContract {
    interface Presenter : BaseContract.Presenter<View>
    interface View : BaseContract.View<Presenter> {
        fun notifySleepUpdate(sleepCards: List<SleepWeekAndMonthCard>)
    }
}
