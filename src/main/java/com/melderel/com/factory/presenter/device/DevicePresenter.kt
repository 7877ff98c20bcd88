/*
 * Keeps the bound-device screen in step with stored devices, Bluetooth connection state and
 * battery levels. Records reach onDataLoaded after requestData or when an EventBus event makes the
 * source reload. Each record becomes a DeviceCard, supported models gain connect, isFirst and
 * electricity extras, and the list is posted to the view on the UI thread. The EventBus
 * registration made on creation is released only by destroy.
 */
package com.melderel.com.factory.presenter.device

import com.melderel.com.common.Common
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.data.app.repository.BindDeviceRepository
import com.melderel.com.factory.data.helper.DeviceHelper
import com.melderel.com.factory.model.BluetoothEvent
import com.melderel.com.factory.model.MessageEvent
import com.melderel.com.factory.model.card.DeviceCard
import com.melderel.com.factory.model.db.BindDeviceInfo
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

class DevicePresenter(view: DeviceContract.View) : BaseViewSourcePresenter<BindDeviceInfo, DbDataSource<BindDeviceInfo>,
        DeviceContract.View>(BindDeviceRepository(), view), DeviceContract.Presenter, DataSource.SuccessCallback<List<BindDeviceInfo>> {

    // 当前部显示的蓝牙设备的电量信息
    private var electricityMap: MutableMap<String, Int> = HashMap()

    init {
        // Both subscribers are sticky, so the last posted MessageEvent and BluetoothEvent are
        // delivered as soon as this registers, and a new presenter can reload at once.
        EventBus.getDefault().register(this)
    }

    override fun requestData() {
        DeviceHelper.getBindDevices()
    }

    override fun update() {
        // 需要同时更新'设备'界面
        requestData()
        // 通知获取电量信息
        EventBus.getDefault().post(MessageEvent(Common.MessageID.UPDATE_ELECTRICITY, null))
    }

    override fun updateUseDevice(deviceMac: String) {
        view?.showLoading()
        //更新使用中设备MAC
        DeviceHelper.updateUseDevice(deviceMac, object : DataSource.SuccessCallback<Any> {
            override fun onDataLoaded(o: Any) {
                //重连实现切换
                Factory.bluetoothManager.connect(deviceMac)
                //刷新界面
                requestData()
            }
        })
    }

    override fun onDataLoaded(dataList: List<BindDeviceInfo>) {
        super.onDataLoaded(dataList)

        val deviceCardList: MutableList<DeviceCard> = ArrayList()
        for (data in dataList) {
            deviceCardList.add(data.build())
        }

        // 注入连接拓展信息: Status / isFirst / Electricity
        for (deviceCard in deviceCardList) {
            // Cards whose model is not in DeviceModel.deviceModelStrings stay in the list but get
            // none of the three extras.
            if (!DeviceModel.deviceModelStrings.contains(deviceCard.deviceModel)) continue
            deviceCard.value1 = DeviceCard.Extra("connect", Factory.bluetoothManager.currentConnectedDeviceMac == deviceCard.deviceMac)
            deviceCard.value2 = DeviceCard.Extra("isFirst", deviceCard.deviceMac == Factory.app().address)
            // A map holding 80 for this card's MAC gives electricity 80, and a MAC absent from the
            // map gives 0.
            deviceCard.value3 = DeviceCard.Extra("electricity", if (electricityMap.containsKey(deviceCard.deviceMac)) electricityMap[deviceCard.deviceMac] else 0)
        }

        ViewUtils.runOnUiThread(object : Runnable {
            override fun run() {
                view?.notifyStepUpdate(deviceCardList)
            }
        })
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun messageNotify(event: MessageEvent) {
        // Other messages are ignored. The reload goes through source.load, so onDataLoaded runs
        // again and picks up the new levels.
        if (event.messageId == Common.MessageID.CURRENT_ELECTRICITY && event.extra is String) {
            val result: String = event.extra as String
            electricityMap = GsonUtils.fromJson<Map<String, Int>>(result, GsonUtils.getMapType(String::class.java, Int::class.javaObjectType)) as MutableMap<String, Int>
            source.load(this@DevicePresenter)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    fun bluetoothNotify(event: BluetoothEvent) {
        when (event.state) {
            // Only connect and disconnect can change the connect flag, so other states trigger no
            // reload.
            BluetoothEvent.BleState.CONNECTED, BluetoothEvent.BleState.DISCONNECTED -> {
                source.load(this@DevicePresenter)
            }
            else -> {
            }
        }
    }

    override fun deleteBindDevice(deviceMac: String) {
        // No callback is passed, so this presenter does not reload by itself after an unbind.
        DeviceHelper.deleteBindDevice(deviceMac, null)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
        super.destroy()
    }

}
