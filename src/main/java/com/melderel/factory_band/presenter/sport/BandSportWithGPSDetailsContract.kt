/*
 * Defines the view and presenter pair for one day's GPS sport details: the presenter takes a
 * record id, and the view receives the resulting model, which may be null.
 */
package com.melderel.factory_band.presenter.sport

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.api.SportWithGPSDetailsRspModel

/*************************************************************************
 * Description: 带GPS当天运动数据 presenter
 **************************************************************************/
interface BandSportWithGPSDetailsContract {
    interface View : BaseContract.View<Presenter> {
        fun notifySportDetails(model: SportWithGPSDetailsRspModel?)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun getSportDetails(id: Int)
    }
}
