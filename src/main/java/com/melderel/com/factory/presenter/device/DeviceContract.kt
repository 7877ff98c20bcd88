/*
 * The device screen's contract: the presenter refreshes, unbinds or switches the in-use device by
 * MAC, and the view receives the refreshed device cards.
 */
package com.melderel.com.factory.presenter.device

import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.presenter.BaseContract

interface DeviceContract {
    interface View : BaseContract.View<Presenter> {
        fun notifyStepUpdate(deviceCards: MutableList<out DeviceCard>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun update()
        fun deleteBindDevice(deviceMac: String)
        fun updateUseDevice(deviceMac: String)
    }
}
