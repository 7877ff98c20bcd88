/*
 * Step goal contract: the presenter sends and the view receives the same pair, the reminder flag
 * and the goal.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.presenter.BaseContract

interface BandStepGoalContract {
    interface View: BaseContract.View<Presenter>{
        fun notifyUpdate(goalRemind: Boolean, goal: Int)
    }
    interface Presenter:BaseContract.Presenter<View>{
        fun updateStepGoal(goalRemind: Boolean, goal: Int)
    }

}
