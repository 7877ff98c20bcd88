/*
 * Defines the training history pair: update asks the presenter to reload, and the view receives
 * either a list of summary cards or one aggregate of all sport data.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.api.BandAllSportDataModel
import com.melderel.factory_band.model.card.TrainSimpleCard

/*************************************************************************
 * Description: 训练历史 presenter
 **************************************************************************/
interface BandTrainHistoryContract {
    interface View : BaseContract.View<Presenter> {
        fun notifyUpdate(cardList: List<TrainSimpleCard>)
        fun updateAllTrainData(model: BandAllSportDataModel)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun update()
    }
}
