package com.melderel.com.factory.presenter.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.data.app.repository.BindDeviceRepository
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.model.card.DeviceCard.Extra
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BaseViewSourceViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Builds the list of bound devices for the device screen and keeps the Bluetooth link pointed at
 * the most recently used one. requestData fetches the bound devices and connects to the one
 * returned. Stored BindDeviceInfo rows arrive in dataLoaded and are turned into DeviceCards tagged
 * with connection, first-device and battery extras. Battery levels come in through observer and
 * are kept in electricityMap until the next dataLoaded reads them. Results are posted to _dataList
 * and read through dataList.
 */
class DeviceViewModel : BaseViewSourceViewModel<BindDeviceInfo, DbDataSource<BindDeviceInfo>>() {

    /**
     * Maps device MAC to battery level; a MAC missing from the map is shown as 0.
     */
    private var electricityMap = mapOf<String, Int>()
    private val _dataList = MutableLiveData<List<DeviceCard>>()
    /**
     * distinctUntilChanged drops a list equal to the last one, and debounce(100) keeps only the
     * final list when several are posted within 100 ms of each other.
     */
    val dataList: Flow<List<DeviceCard>> = _dataList.asFlow().distinctUntilChanged().debounce(100)

    override fun requestData() {
        DeviceHelper.getBindDevices {
            // remembered before the link comes up, which sets a remembered watch up (FactoryBand)
            Setting.rememberNeedConnectMac = it.deviceMac
            Factory.bluetoothManager.connect(it.deviceMac)
        }
    }

    val observer = Observer<Map<*, *>> { map ->
        electricityMap = map as Map<String, Int>
        updateLocale()
    }

    fun update(){
        requestData()
    }

    fun updateLocale() {
        start()
    }

    fun updateUseDevice(deviceMac: String) {
        DeviceHelper.updateUseDevice(deviceMac) {
            // After the used device changes, the bound list is fetched again; deleteBindDevice
            // below does not refetch.
            requestData()
        }
    }

    fun deleteBindDevice(deviceMac: String) {
        DeviceHelper.deleteBindDevice(deviceMac)
    }

    override fun dataLoaded(dates: List<BindDeviceInfo>) {
        val deviceCards = dates.map {
            it.build()
        }.sortedByDescending {
            it.useTime
        }
        if(deviceCards.isEmpty()){
            Setting.rememberNeedConnectMac = ""
        }else{
            Setting.rememberNeedConnectMac = deviceCards.first().deviceMac
        }
        for (deviceCard in deviceCards) {
            // Only models listed in DeviceModel.deviceModelStrings get the three extras; other
            // cards keep whatever values build() gave them.
            if (DeviceModel.deviceModelStrings.contains(deviceCard.deviceModel)) {
                deviceCard.value1 =
                    Extra(
                        "connect",
                        Factory.bluetoothManager.currentConnectedDeviceMac == deviceCard.deviceMac
                    )

                // Marks the card whose MAC equals Factory.app().address.
                deviceCard.value2 = Extra("isFirst", deviceCard.deviceMac == Factory.app().address)
                deviceCard.value3 = Extra(
                    "electricity",
                    if (electricityMap.containsKey(deviceCard.deviceMac)) {
                        electricityMap[deviceCard.deviceMac]
                    } else {
                        0
                    }
                )
            }
        }
        // postValue is used so the list can be published from a background thread.
        _dataList.postValue(deviceCards)
    }

    override fun createSource(): DbDataSource<BindDeviceInfo> {
        return BindDeviceRepository()
    }

}
