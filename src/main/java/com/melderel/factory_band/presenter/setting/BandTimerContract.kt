/*
 * Timer contract: the presenter sends and the view receives the same three Int timer values, in
 * order.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandTimerContract {
    interface View:BaseContract.View<Presenter>{
        fun timerGet(time1: Int, time2: Int, time3: Int)
    }
    interface Presenter:BaseContract.Presenter<View>{
        fun setTimer(time1: Int, time2: Int, time3: Int)
    }

}
