/*
 * Defines the training control pair: the view declares no callbacks of its own, and the presenter
 * exposes start, pause and stop commands, with start taking a training type.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.presenter.BaseContract

/*************************************************************************
 * Description: 训练控制 presenter
 **************************************************************************/
interface BandTrainContract {
    interface View : BaseContract.View<Presenter>

    interface Presenter : BaseContract.Presenter<View> {
        fun startTrain(type: Int)
        fun pauseTrain()
        fun stopTrain()
    }
}
