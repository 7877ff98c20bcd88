/*
 * Declares the clock dial screen pair: the view receives the available dials and the current dial
 * number, and the presenter switches dials by number.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract
import com.melderel.factory_band.model.api.BandClockDialRspModel

interface BandClockDialContract {

    interface View : BaseContract.View<Presenter> {

        //表盘全部数据返回
        fun allClockDialGet(modelList: List<BandClockDialRspModel>)

        //当前表盘返回
        fun currentClockDial(number:Int)

    }


    interface Presenter : BaseContract.Presenter<View> {

        //切换表盘
        fun chooseClockDial(number: Int)






    }


}
