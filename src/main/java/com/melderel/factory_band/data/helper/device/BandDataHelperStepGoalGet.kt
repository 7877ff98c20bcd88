/*
 * Posts each received step goal unchanged to listeners of the STEP_GOAL_GET event.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.StepGoal
import com.jeremyliao.liveeventbus.LiveEventBus

internal val BandDataHelperStepGoalGet = { stepGoal: StepGoal ->
    LiveEventBus.get("STEP_GOAL_GET", StepGoal::class.java).post(stepGoal)
}
