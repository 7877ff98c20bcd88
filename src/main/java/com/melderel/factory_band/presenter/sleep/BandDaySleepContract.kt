/*
 * Pairs the day sleep presenter with its view, which receives the list of SleepCard items built
 * for one date.
 */
package com.melderel.factory_band.presenter.sleep

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.card.SleepCard

interface BandDaySleepContract {
    interface Presenter : BaseContract.Presenter<View>
    interface View : BaseContract.View<Presenter> {
        fun notifySleepUpdate(heartCards: List<SleepCard>)
    }
}
