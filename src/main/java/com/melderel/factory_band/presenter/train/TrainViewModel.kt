/*
 * Tracks the band's training state for the UI in transStateLiveData, where -1 means no state.
 * Connection changes from the Bluetooth manager move the state to 0 on connect if it was -1, and
 * back to -1 on disconnect. TrainState events from the event bus set both the state and the mode.
 * The bus observer is registered forever in init and has to be removed in onCleared.
 */
package com.melderel.factory_band.presenter.train

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melderel.com.band.TrainState
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class TrainViewModel : ViewModel() {
    var mode = 0 // 最近一次训练状态变化带来的模式
    val transStateLiveData = MutableLiveData(-1)

    /**
     * Ignores events that repeat the current state, so mode is taken only from an event that
     * changes the state.
     */
    private val trainStateObserver = Observer<TrainState> {
        val trainState = transStateLiveData.value
        val newState = it.state
        //-1没有状态
        if (trainState == null || trainState != newState) {
            transStateLiveData.postValue(it.state)
            mode = it.mode
        }
    }

    init {
        initBus()
    }

    private fun initBus() {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        viewModelScope.launch {
            Factory.bluetoothManager.connectState.collect() {
                when (it) {
                    BleState.CONNECTED -> {
                        val value = transStateLiveData.value
                        // Connecting only lifts the no-state value to 0 and leaves any known
                        // training state in place.
                        if (value == -1) {
                            transStateLiveData.postValue(0)
                        }
                    }

                    BleState.DISCONNECTED -> {
                        val trainState = transStateLiveData.value
                        if (trainState == null || trainState != -1) {
                            transStateLiveData.postValue(-1)
                        }
                    }

                    else -> {}
                }
            }
        }
        // Sticky observation delivers the last posted TrainState right away, so a state that was
        // set before this ViewModel existed is still picked up.
        LiveEventBus
            .get("TRAIN_STATE_CHANGE", TrainState::class.java)
            .observeStickyForever(trainStateObserver)
    }

    fun changeTrainState(state: Int, mode: Int) {
        BandDataHelper.changeTrainState(state, mode)
    }


    override fun onCleared() {
        // observeStickyForever has no lifecycle owner, so the observer must be removed here to
        // stop updates after the ViewModel is cleared.
        LiveEventBus
            .get("TRAIN_STATE_CHANGE", TrainState::class.java)
            .removeObserver(trainStateObserver)
        super.onCleared()
    }
}
