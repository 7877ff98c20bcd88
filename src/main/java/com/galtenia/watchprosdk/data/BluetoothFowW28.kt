/*
 * Connects to and disconnects from a W28 watch through the VPOperateManager SDK, and reports link
 * state to one callback held by the shared instance. That callback gets 1 once notifications are
 * set up, and 0 on a failed connect, a failed notify setup, a 0x20 status event, an exception or
 * an explicit disconnect. connect posts an OTA-mode search event when the saved update-failed flag
 * is set, and clears that flag once notifications succeed. Only one status listener is remembered,
 * tied to the MAC it was last registered for.
 */
package com.galtenia.watchprosdk.data

import android.content.Context
import android.os.Looper
import com.melderel.com.band.DeviceInfo
import com.melderel.com.band.MacUtil
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.listener.base.IABleConnectStatusListener

/**
 * W28手表BLE模块
 * W28蓝牙SDK蓝牙连接状态
 * 0 连接断开
 * 1 连接成功
 */
class BluetoothFowW28 {
    /**
     * The single receiver of link state; setting a new one replaces the old, and while it is null
     * every report is dropped.
     */
    private var callback: ((Int) -> Unit)? = null
    private var statusListener: IABleConnectStatusListener? = null
    /**
     * The MAC that statusListener was registered for; connect compares it to decide whether a new
     * listener is needed.
     */
    private var statusListenerMac: String? = null

    /**
     * Both JVM names return the same lazily built, synchronized singleton, so Java sees instance()
     * and getInstanceFun().
     */
    companion object {
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BluetoothFowW28() }

        @JvmName("getInstanceFun")
        fun getInstance() = instance
    }

    fun setConnectStateCallback(callback: ((Int) -> Unit)) {
        this.callback = callback
    }

    fun removeConnectStateCallback() {
        this.callback = null
    }

    /**
     * 开始连接W28手表MAC地址
     */
    fun connect(context: Context, mac: String) {
        //固件升级未成功时，通知查找处于OTA模式的W28设备（MAC地址加一）
        if (SaveData.w28UpdateNoSuccess) {
            // Posted before the normal connect starts, so a subscriber can search for the OTA-mode
            // device at the incremented MAC in parallel.
            LiveEventBus.get("FIND_W28_OTA_MODE_DEVICE", DeviceInfo::class.java).post(DeviceInfo().apply {
                deviceMac = MacUtil.macAddOne(mac)
            })
        }
        try {
            val manager = VPOperateManager.getMangerInstance(context)
            manager.connectDevice(mac, { isConnectSuccess, _, isOtaModel ->
                LogUtils.d("使用28sdk连接蓝牙回调:IConnectResponse", "code:${isConnectSuccess}", "isOtaModel:${isOtaModel}")
                // A nonzero code reports 0, while success reports nothing here, since 1 is only
                // sent once notifications are set up.
                if (isConnectSuccess != 0) {
                    this.callback?.invoke(0)
                }
            }, { notifyState ->
                LogUtils.d("使用28sdk连接蓝牙回调:INotifyResponse", "notifyState:${notifyState}")
                // 状态码==0 表示监听成功
                if (notifyState == 0) {
                    this.callback?.invoke(1)
                    //连接完成后恢复状态
                    SaveData.w28UpdateNoSuccess = false
                } else {
                    this.callback?.invoke(0)
                }
            })
            // Registered once per MAC; a connect to a different MAC registers a listener for it.
            if (statusListener == null || statusListenerMac != mac) {
                // Gives the calling thread a Looper, if it has none, before the listener object is
                // built.
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                statusListener = object : IABleConnectStatusListener() {
                    override fun onConnectStatusChanged(macAddress: String?, status: Int) {
                        LogUtils.d("使用28sdk连接蓝牙回调:IABleConnectStatusListener", macAddress, status)
                        // 连接断开0x20
                        if (status == 32) {
                            callback?.invoke(0)
                        }
                    }
                }
                manager.registerConnectStatusListener(mac, statusListener)
                statusListenerMac = mac
            }

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("W28蓝牙SDK连接报错了", Unit)
            this.callback?.invoke(0)
        }
    }

    /**
     * 断开W28手表连接
     */
    fun disconnect(context: Context, callback: (Boolean) -> Unit) {
        try {
            val iBleWriteResponse = object : com.evmero.protocol.listener.base.IBleWriteResponse {
                override fun onResponse(code: Int) {
                    LogUtils.d("使用28sdk断开蓝牙回调:IBleWriteResponse", "response:${code}")
                    //主动断开蓝牙，通知连接断开
                    this@BluetoothFowW28.callback?.invoke(0)
                    // The caller gets true whenever the SDK answers, after the shared callback has
                    // already received 0; the response code is not checked.
                    callback(true)
                }
            }
            val manager = VPOperateManager.getMangerInstance(context)
            // 断开设备
            manager.disconnectWatch(iBleWriteResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("W28蓝牙SDK断链报错了", Unit)
            // On an exception only this caller hears false, and the shared state callback is not
            // told.
            callback(false)
        }
    }
}
