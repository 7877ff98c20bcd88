/*
 * Checks a watch's firmware against a server through VPOperateManager and flashes a firmware file
 * onto it with EasyDfu2. checkNewVersion builds an OadSetting from SaveData.pwdData, then reports
 * the server version and stores the firmware file name in otaFileName. startUpdate either flashes
 * straight to the given address or first asks the watch for its DFU-mode address through
 * setDeviceToDfu, then runs updateImpl. UpdateState codes are -1 failure, 0 start, 1 progress and
 * 2 complete. SaveData.w28UpdateNoSuccess is set before flashing and cleared only in
 * onDfuComplete, so it stays true after an error.
 */
package com.galtenia.watchprosdk.data

import android.bluetooth.BluetoothManager
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.goodix.ble.gr.toolbox.app.libfastdfu.DfuProgressCallback
import com.goodix.ble.gr.toolbox.app.libfastdfu.EasyDfu2
import com.evmero.protocol.VPOperateManager
import com.evmero.protocol.listener.oad.OnFindOadDeviceListener
import com.evmero.protocol.listener.oad.OnUpdateCheckListener
import com.evmero.protocol.model.enums.ECPUPlatform
import com.evmero.protocol.model.enums.ECpuType
import com.evmero.protocol.model.settings.OadSetting
import java.io.File
import java.io.FileInputStream

/**
 * w28升级实现类，使用汇顶的升级库；
 */
object W28Update {
    //升级文件名；
    internal var otaFileName:String=""
    // 手表指令管理类
    private val manager: VPOperateManager by lazy {
        // Created on first use, with the application context from Utils.getApp().
        VPOperateManager.getMangerInstance(Utils.getApp())
    }
    //检查新版本
    fun checkNewVersion(mac:String,callback: (VersionData) -> Unit) {
        // Without saved pwdData no OadSetting can be built, so the caller at once gets an empty
        // version with canUpdate false.
        val pwd = SaveData.pwdData ?: return callback(VersionData("", false, ""))
        val oadSetting = OadSetting(
            mac,
            pwd.getDeviceVersion(),
            pwd.getDeviceTestVersion(),
            pwd.getDeviceNumber(),
            false
        )
        LogUtils.d("W28升级库：OadSetting",GsonUtils.toJson(oadSetting))
        // onCheckSuccess records the firmware file name in otaFileName and reports the server
        // version; onCheckFail reports it with canUpdate false.
        var netVersion = ""
        // The listener captures these two values, and they are filled only by onNetVersionInfo. If
        // that callback never fires before the check ends, the caller receives empty strings.
        var netDes = ""
        manager.checkVersionAndFile(oadSetting, object : OnUpdateCheckListener {
            override fun findOadDevice(oadAddress: String?, eCpuType: ECpuType?) {
                LogUtils.d("W28升级库：findOadDevice","oadAddress=$oadAddress","eCpuType=$eCpuType")
            }

            override fun unKnowCpu() {
                LogUtils.d("W28升级库：unKnowCpu","不知道设备的CPU是什么类型")
            }

            override fun onNetVersionInfo(deviceNumber: Int, deviceVersion: String?, des: String?) {
                LogUtils.d("W28升级库：onNetVersionInfo","服务器版本信息,设备号=$deviceNumber","最新版本=$deviceVersion","升级描述=$des")
                netVersion = deviceVersion ?: ""
                netDes = des ?: ""
            }

            override fun onDownLoadOadFile(progress: Float) {
                LogUtils.d("W28升级库：onDownLoadOadFile","progress=$progress")
            }

            override fun onCheckFail(endState: Int) {
                // The text is only logged. Every endState gives canUpdate false, so 14 (the device
                // already has the latest version) looks the same to the caller as a network error.
                val errorText=when(endState){
                    11->"网络出错"
                    12->"服务器连接不上"
                    13->"服务器无此版本"
                    14->"设备是最新版本"
                    15->"文件不存在"
                    16->"文件md5不一致"
                    else->"未知错误"
                }
                LogUtils.d("W28升级库：onCheckFail","错误信息=$errorText")
                callback(VersionData(netVersion, false, netDes))
            }

            override fun onCheckSuccess(oadFileName: String?) {
                LogUtils.d("W28升级库：onCheckSuccess","oadFileName=$oadFileName")
                // Only a non-empty name replaces otaFileName, so a null or empty name keeps the
                // earlier value while the caller is still told canUpdate is true.
                if(oadFileName!=null&&oadFileName.isNotEmpty()){
                    //拿到最新固件的文件名称
                    otaFileName=oadFileName
                }
                callback(VersionData(netVersion, true, netDes))

            }

            // This ECPUPlatform overload does nothing, so it never answers the caller.
            override fun findOadDevice(oadAddress: String?, cpuPlatform: ECPUPlatform?) {
            }
        })
    }
    /**
     * 设置为dfu模式，回调dfu模式mac地址；
     */
    private fun setDeviceToDfu(mac:String,callback: (String) -> Unit){
        // The empty address given here is what startUpdate reads as "no DFU device found".
        val pwd = SaveData.pwdData ?: return callback("")
        val oadSetting = OadSetting(
            mac,
            pwd.getDeviceVersion(),
            pwd.getDeviceTestVersion(),
            pwd.getDeviceNumber(),
            false
        )
        manager.findOadModelDevice(oadSetting,object : OnFindOadDeviceListener{
            // A null address becomes "", so startUpdate reports it as a failure.
            override fun findOadDevice(oadAddress: String?, cpuType: ECpuType?) {
                callback(oadAddress?:"")
            }

            // An unknown CPU ends the search with "" rather than waiting for another callback.
            override fun unKnowCpu() {
                callback("")
            }


            // This ECPUPlatform overload does nothing, so a result that arrives this way never
            // reaches the callback.
            override fun findOadDevice(oadAddress: String?, cpuPlatform: ECPUPlatform?) {
            }
        })
    }
    /**
     * 升级w28固件
     */
    fun startUpdate(context: Context,file: File,mac:String,isOtaMode:Boolean,callback: (UpdateState) -> Unit) {
        if(isOtaMode){
            updateImpl(callback, file, context, mac)
        }else{
            // Non-OTA path first asks the watch to enter DFU mode; the update runs against the
            // DFU-mode address it reports. An empty address means no device was found, which is
            // reported as a failed UpdateState.
            setDeviceToDfu(mac) { otaMac ->
                if (otaMac.isNotEmpty()) {
                    updateImpl(callback, file, context, otaMac)
                } else {
                    callback(UpdateState(-1, 0))
                }
            }
        }
    }

    /**
     * Uses the system BluetoothManager to get the device at mac, then hands it and the file stream
     * to EasyDfu2. All progress reaches the caller through the DfuProgressCallback.
     */
    private fun updateImpl(callback: (UpdateState) -> Unit, file: File, context: Context,mac: String) {
        val bluetoothManager: BluetoothManager? =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?

        //标记升级中；
        SaveData.w28UpdateNoSuccess = true
        // The flag is already set at this point, so a missing BluetoothManager also leaves it
        // true.
        if (bluetoothManager != null) {
            // Android's getRemoteDevice throws IllegalArgumentException when mac is not a valid
            // Bluetooth address.
            val bluetoothDevice =
                bluetoothManager.adapter.getRemoteDevice(mac)
            val easyDfu = EasyDfu2()
            easyDfu.setListener(object : DfuProgressCallback {
                override fun onDfuStart() {
                    callback(UpdateState(0, 0))
                }
                override fun onDfuProgress(progress: Int) {
                    callback(UpdateState(1, progress))
                }

                override fun onDfuComplete() {
                    // The caller hears about completion before the flag is cleared, so reading
                    // SaveData.w28UpdateNoSuccess inside this callback still gives true.
                    callback(UpdateState(2, 100))
                    SaveData.w28UpdateNoSuccess = false
                }

                override fun onDfuError(message: String?, error: Error?) {
                    // The message and error are dropped, and the caller only gets state -1 with
                    // progress 0.
                    callback(UpdateState(-1, 0))
                }
            })
            // FileInputStream throws FileNotFoundException before any callback if the file is
            // missing.
            easyDfu.startDfu(context, bluetoothDevice, FileInputStream(file))
        } else {
            callback(UpdateState(-1, 0))
        }
    }

    /**
     * 升级状态
     */
    data class UpdateState(val state: Int, val progress: Int)

    /**
     * 版本信息
     * [newVersion]最新版本
     * [canUpdate]是否可以升级
     * [des]升级描述
     */
    data class VersionData(val newVersion: String, val canUpdate: Boolean, val des: String)
}
