/*
 * Runs the band binding flow for a screen. startScan publishes each changed scan list through
 * findDevices, and connect starts a Bluetooth connection and remembers the device. bindBand then
 * sends the bind request to the connected band, and bindDeviceToNet registers the band with the
 * server and reports the outcome through bindResult. connectDevice and deviceModel are shared by
 * these steps. connect must run before bindBand and bindDeviceToNet: otherwise the first sends
 * nothing and the second sends a null address and name.
 */
package com.melderel.com.band.frags.bind

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.R
import com.melderel.com.factory.bluetooth.BluetoothHelper
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils

class BandBindViewModel : ViewModel() {
    val findDevices = MutableLiveData<List<BluetoothDevice>>()
    var connectDevice: BluetoothDevice? = null
    val bindResult = MutableLiveData<BindResult>()
    var url = ""
    var deviceModel = DeviceModel.All.W20

    /**
     * state is 1 with message 0 on success, or 0 with a string resource id on failure.
     */
    data class BindResult(val state: Int, val message: Int)

    fun startScan() {
        if (!BluetoothHelper.isBluetoothEnabled()) {
            ToastUtils.showShort(R.string.bluetooth_is_not_open)
            return
        }
        BluetoothHelper.startScan()
        /**
         * postValue lets the scan callback deliver lists from any thread, and each call replaces
         * the list that observers see.
         */
        BluetoothHelper.setOnScanListChangeListener {
            findDevices.postValue(it)
        }
    }

    private fun stopScan() {
        BluetoothHelper.stopScan()
    }

    fun connect(device: BluetoothDevice) {
        BluetoothHelper.connect(device)
        connectDevice = device
    }


    fun bindBand() {
        LogUtils.d("发送绑定情感求", "BindPresenter")
        connectDevice?.let {
            // Nothing is sent and no result is posted when no device was connected or the link has
            // dropped.
            if (BluetoothHelper.isConnected(it.address)) {
                BandDataHelper.bindAuth(Account.getId(), deviceModel)
            }
        }
    }

    fun bindDeviceToNet(deviceSn: String?, deviceVersion: String?) {
        val model = BindDeviceModel(
            deviceModel.name,
            connectDevice?.address,
            1,
            connectDevice?.name,
            deviceSn,
            deviceVersion
        )
        model.firmwareVersion = BandSetting.getCurrentVersion()
        DeviceHelper.bindDevice(model, object : DataSource.Callback<BindDeviceInfo> {
            override fun onDataLoaded(bindDeviceInfo: BindDeviceInfo) {
                // On success the bound-device list is refreshed and the first-bind flag is set
                // before observers receive state 1.
                DeviceHelper.getBindDevices()
                BandSetting.setIsFirstBind(true)
                bindResult.postValue(BindResult(1, 0))
            }

            override fun onDataNotAvailable(strRes: Int) {
                if (DeviceModel.deviceModelStrings
                        .contains(connectDevice?.address)
                ) {
                    BluetoothHelper.disconnect()
                }
                bindFail(strRes)

            }

        })
    }

    /**
     * Posts a failure carrying the given message and then drops the Bluetooth link.
     */
    fun bindFail(strRes: Int) {
        bindResult.postValue(BindResult(0, strRes))
        BluetoothHelper.disconnect()
    }

    /**
     * Stops any scan started by startScan once the ViewModel is being cleared.
     */
    override fun onCleared() {
        stopScan()
        super.onCleared()
    }
}
