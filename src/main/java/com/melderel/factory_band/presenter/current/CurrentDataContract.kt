/*
 * Pairs a presenter that can be asked to update with a view that receives the resulting list of
 * CurrentCard items.
 */
package com.melderel.factory_band.presenter.current

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.card.CurrentCard

interface CurrentDataContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun update()
    }

    interface View : BaseContract.View<Presenter> {
        fun notifyUpdate(cardList: List<CurrentCard>)
    }
}
