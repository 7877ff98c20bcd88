/*
 * Contract between a BLE scanning screen and its presenter: the presenter starts and stops
 * scanning and connects to a chosen device.
 */
package com.melderel.factory_band.presenter.ble

import android.bluetooth.BluetoothDevice
import com.melderel.com.factory.presenter.BaseContract

interface BleScanContract {

    interface Presenter: BaseContract.Presenter<View> {
        /**
         * 开始扫描
         */
        fun startScan()

        /**
         * 停止扫描
         */
        fun stopScan()

        /**
         * 连接设备
         */
        fun connect(device: BluetoothDevice)
    }

    /**
     * The view receives the growing list of found devices, plus one callback each for a successful
     * or failed connection.
     */
    interface View: BaseContract.View<Presenter> {
        /**
         * 发现设备
         * @param device 发现的设备集合
         */
        fun deviceFind(device: MutableList<BluetoothDevice>)

        /**
         * 连接失败
         */
        fun connectFail()

        /**
         * 连接成功
         */
        fun connected()
    }
}
