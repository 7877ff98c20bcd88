/*
 * Forwards event-bus messages to the band settings view once start() subscribes, always updating
 * the view on the UI thread. A Bluetooth connect event requests the battery level, and also the
 * TWS settings when the last device model is W20PRO. The replies come back through the other two
 * subscriptions here, which pass them on to the view.
 */
package com.melderel.factory_band.presenter.setting

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.melderel.com.band.TWSSetting
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class BandSettingPresenter(view: BandSettingContract.View) :
    BasePresenter<BandSettingContract.View>(view), BandSettingContract.Presenter {
    override fun start() {
        super.start()
        initBus()
    }

    private fun initBus() {
        // Sticky observation replays the last posted state at once, so the view shows the current
        // connection even if the event came before start(). The cast throws unless the view is a
        // Fragment.
        LiveEventBus.get("BLE_STATE_CHANGE", BluetoothEvent::class.java)
            .observeSticky(view as Fragment, Observer { event ->
                ThreadUtils.runOnUiThread {
                    view.bluetoothState(event.state)
                }
                if (event.state == BluetoothEvent.BleState.CONNECTED) {
                    if (Setting.getBandLastDeviceModel() == DeviceModel.All.W20PRO) {
                        BandDataHelper.getTwsSetting()
                    }
                    BandDataHelper.getElectricity()
                }
            })
        LiveEventBus.get("ELECTRICITY_GET", MutableMap::class.java)
            .observeSticky(view as LifecycleOwner, Observer { objects ->
                val map = objects as Map<String, Int>
                // Only the entry keyed by the current app address counts; a missing key or a null
                // value both give 0.
                val electricity: Int = if (map.containsKey(Factory.app().address)) {
                    map[Factory.app().address] ?: 0
                }else{
                    0
                }
                ThreadUtils.runOnUiThread {
                    view.electricityGet(electricity)
                }

            })
        // This is a plain observe, not sticky, so only TWS settings posted after subscription
        // reach the view.
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java)
            .observe(view as LifecycleOwner, Observer { twsSetting ->
                ThreadUtils.runOnUiThread {
                    view.twsBatteryGet(twsSetting.leftBattery, twsSetting.rightBattery)
                }
            })
    }

    override fun deleteDevice(deviceMac: String) {
        DeviceHelper.deleteBindDevice(deviceMac, null)
    }
}
