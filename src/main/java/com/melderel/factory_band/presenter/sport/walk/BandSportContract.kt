/*
 * Pairs the walk presenters with a view that receives the converted sport cards after each load.
 */
package com.melderel.factory_band.presenter.sport.walk

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.card.BandSportCard

interface BandSportContract {

    interface Presenter : BaseContract.Presenter<View>

    interface View : BaseContract.View<Presenter> {
        /**
         * Presenters call this on the UI thread and only with a non-empty list.
         */
        fun notifyStepUpdate(walkCards: List<BandSportCard>)
    }
}
