/*
 * Reposts each TrainState it receives to LiveEventBus under "TRAIN_STATE_CHANGE", unchanged, for
 * any subscribers.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TrainState
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * **Description:** 训练状态改变回调
 **/
internal object TrainStateChangeHandler : (TrainState) -> Unit {
    override fun invoke(state: TrainState) {
        LiveEventBus.get("TRAIN_STATE_CHANGE", TrainState::class.java).post(state)
    }
}
