/*
 * Wraps the device calls of the remote service and keeps local state in step with them. Each
 * method enqueues one request and passes the reply to an RspCallback, which wraps either the
 * caller's callback or a lambda. Fetched bound devices are cached in the database through
 * AppDispatcher, and the card with the highest useTime is reported. A rename triggers that fetch
 * again. A delete the server accepts also clears the connection fields, the remembered settings
 * and the cached row for that MAC.
 */
package com.melderel.com.factory.data.helper

import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.BluetoothImpl
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.app.AppDispatcher
import com.melderel.com.factory.model.api.device.AllDeviceRspModel
import com.melderel.com.factory.model.api.device.BindDeviceModel
import com.melderel.com.factory.model.api.device.UpdateDeviceModel
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.model.db.BindDeviceInfo_Table
import com.melderel.com.factory.net.Network
import com.melderel.com.factory.net.remote.AppRemoteService
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CollectionUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.raizlabs.android.dbflow.sql.language.SQLite

object DeviceHelper {
    /**
     * The getter runs on every access, so each call builds a new service from Network.retrofit and
     * nothing is held between calls.
     */
    private val appRemote: AppRemoteService
        get() = Network.retrofit.create(AppRemoteService::class.java)

    fun bindDevice(model: BindDeviceModel, callback: DataSource.Callback<BindDeviceInfo>) {
        appRemote.bindDevice(model).enqueue(RspCallback(callback))
    }

    /**
     * 获取绑定设备
     */
    fun getBindDevices(nowUseDevice: (DeviceCard) -> Unit = {}) {
        // An empty reply does nothing: there is no database write and nowUseDevice is not called.
        appRemote.getBindDevice().enqueue(RspCallback { bindDeviceInfos ->
            if (bindDeviceInfos.isNotEmpty()) {
                // 缓存到数据库
                AppDispatcher.dispatch(
                    bindDeviceInfos.toTypedArray()
                )

                // 从列表中获取最后一次连接的设备
                val cardList = bindDeviceInfos.map {
                    it.build()
                }
                // Picks the card with the largest useTime, e.g. cards with 100 and 250 give the
                // 250 one; on a tie the first in list order wins.
                val lastUsedDevice = cardList.maxByOrNull { it.useTime }
                if (lastUsedDevice != null) {
                    nowUseDevice(lastUsedDevice)
                }

            }
        })
    }

    /**
     * 更新昵称
     */
    fun updateDevicesName(model: UpdateDeviceModel, callback: DataSource.SuccessCallback<Any>?) {
        appRemote.updateDeviceName(model).enqueue(RspCallback {
            // Reloads the bound list so the cached rows get the new name; the default no-op lambda
            // means no device is reported from this refresh.
            getBindDevices()
            callback?.onDataLoaded(it)
        })
    }

    fun deleteBindDevice(deviceMac: String, callback: DataSource.SuccessCallback<Boolean>? = null) {
        appRemote.deleteBindDevice(deviceMac).enqueue(RspCallback(object : DataSource.Callback<Any> {
            override fun onDataNotAvailable(strRes: Int) {
                callback?.onDataLoaded(false)
            }

            override fun onDataLoaded(data: Any) {
                callback?.onDataLoaded(true)

                //重置手表
                if (Factory.bluetoothManager.currentConnectedDeviceMac == deviceMac) {
                    LiveEventBus.get("BAND_RESET", Any::class.java).post(null)

                    // Any exception from the cache refresh is ignored, so the remaining cleanup
                    // still runs.
                    try {
                        if (Factory.bluetoothManager is BluetoothImpl) {
                            ((Factory.bluetoothManager as BluetoothImpl).connectPresenter.bleManager).refreshDeviceCacheImpl()
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    if (Factory.app().address == deviceMac) {
                        Factory.app().address = ""
                        Factory.app().currentDeviceName = ""
                    }
                }
                if (Setting.rememberNeedConnectMac == deviceMac) {
                    Setting.rememberNeedConnectMac = ""
                }
                if (Setting.lastConnectedDevice?.address == deviceMac) {
                    Setting.lastConnectedDevice = null
                }

                //重置数据库
                val deleteDeviceInfo = SQLite.select()
                    .from(BindDeviceInfo::class.java)
                    .where(BindDeviceInfo_Table.deviceMac.eq(deviceMac))
                    .querySingle()

                if (deleteDeviceInfo != null) {
                    AppDispatcher.delete(arrayOf(deleteDeviceInfo))
                }
            }
        }))
    }

    fun getAllDevice(callback: DataSource.Callback<List<AllDeviceRspModel>>) {
        // substring(1, 4) keeps characters 1 to 3 of the version name, e.g. "v1.2.3" gives "1.2";
        // a name shorter than four characters throws StringIndexOutOfBoundsException here.
        appRemote.getAllDeviceList("Wearbuds", AppUtils.getAppVersionName().substring(1, 4)).enqueue(RspCallback(callback))
    }

    fun updateUseDevice(deviceMac: String, callback: DataSource.SuccessCallback<Any>?) {
        appRemote.updateUseDevice(deviceMac).enqueue(RspCallback(callback))
    }
}
