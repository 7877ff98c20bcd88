/*
 * Pairs the band settings view with its presenter: the view receives battery level, Bluetooth
 * state and left/right TWS battery, and the presenter removes a bound device by MAC.
 */
package com.melderel.factory_band.presenter.setting

import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.presenter.BaseContract

interface BandSettingContract {

    interface View : BaseContract.View<Presenter> {

        fun electricityGet(electricity: Int)

        fun bluetoothState(state: BluetoothEvent.BleState)

        fun twsBatteryGet(left: Int, right: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun deleteDevice(deviceMac: String)
    }
}
