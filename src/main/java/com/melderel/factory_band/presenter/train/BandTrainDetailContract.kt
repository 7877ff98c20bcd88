/*
 * Defines the training detail pair; the presenter can load a detail by unique id or build one from
 * a band training model, and both paths report through bandTrainGet.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.api.W20TrainDetailRspModel
import com.melderel.factory_band.model.api.W20TrainingModel

/*************************************************************************
 * Description: 训练详情 presenter
 **************************************************************************/
interface BandTrainDetailContract {
    interface View : BaseContract.View<Presenter> {
        fun bandTrainGet(model: W20TrainDetailRspModel)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getDetail(uniqueId: String)
        fun getBandTrain(model: W20TrainingModel)
    }
}
