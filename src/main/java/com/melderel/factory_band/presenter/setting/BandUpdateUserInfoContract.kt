/*
 * Pairs a presenter that edits the band user's sport target, sleep times, units and time system
 * with a view that receives the user info as a BandUserInfoCard.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.card.BandUserInfoCard

interface BandUpdateUserInfoContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun updateSportTarget(open: Boolean, target: Int)
        fun updateSleepPreference(
            sleepStartHour: Int,
            sleepStartMin: Int,
            sleepEndHour: Int,
            sleepEndMin: Int
        )

        /**
         * The presenter treats -1 in any argument as keeping that unit's current value.
         */
        fun updateUtil(distanceUnit: Int, weightUnit: Int, temperatureUnit: Int)
        fun updateTime(timeSystem: Int)
    }

    interface View : BaseContract.View<Presenter> {
        fun notifyUpdate(bandUserInfoCard: BandUserInfoCard)
    }

}
