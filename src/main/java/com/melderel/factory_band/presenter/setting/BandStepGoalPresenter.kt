/*
 * Syncs the step goal between the view and the band: start() asks BandDataHelper for it, the
 * "STEP_GOAL_GET" observer created at construction passes each reply's reminder flag and goal to
 * the view, and updateStepGoal sends the new values.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.melderel.com.band.StepGoal
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

class BandStepGoalPresenter(view: BandStepGoalContract.View) : BasePresenter<BandStepGoalContract.View>(view),
    BandStepGoalContract.Presenter {
    init {
        initBus()
    }

    private fun initBus() {
        LiveEventBus.get("STEP_GOAL_GET", StepGoal::class.java).observe(view as Fragment, Observer {
            view.notifyUpdate(it.goalRemind, it.goal)
        })
    }

    override fun start() {
       super.start()
        BandDataHelper.getStepGoal()
    }

    override fun updateStepGoal(goalRemind: Boolean, goal: Int) {
        // BandDataHelper takes the goal first, the reverse of this method's order.
        BandDataHelper.setStepGoal(goal, goalRemind)
    }

}
