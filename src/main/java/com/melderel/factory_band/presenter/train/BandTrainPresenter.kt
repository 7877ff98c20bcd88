/*
 * Presenter that turns train commands into ZhiFeiHelper state changes: pause sends 1, stop sends
 * 0, and start forwards its type unchanged, so those values overlap.
 */
package com.melderel.factory_band.presenter.train

import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.ZhiFeiHelper

class BandTrainPresenter(view: BandTrainContract.View) : BasePresenter<BandTrainContract.View>(view)
    , BandTrainContract.Presenter{

    override fun startTrain(type: Int) {
        ZhiFeiHelper.changeTrainState(type)
    }

    override fun pauseTrain() {
        ZhiFeiHelper.changeTrainState(1)
    }

    override fun stopTrain() {
        ZhiFeiHelper.changeTrainState(0)
    }
}
