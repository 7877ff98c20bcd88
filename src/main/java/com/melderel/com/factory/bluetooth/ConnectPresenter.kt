/*
 * Drives one BleManager to connect, disconnect and write to a device. connect builds a request
 * that retries 3 times, saves the device as last connected on success, and on failure notifies the
 * registered DeviceCallback, logs a reason and sets CONNECT_FAIL on Factory.bluetoothManager.
 * Register listeners with setDeviceCallback before connecting, or failures go unreported. Writes
 * are cut into MTU-sized pieces before reaching bleManager.write.
 */
package com.melderel.com.factory.bluetooth

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile

import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.LogUtils

import java.util.UUID

class ConnectPresenter(application: Application) {

    /**
     * Each presenter creates and owns its own manager, so connection state is not shared between
     * presenter instances.
     */
    val bleManager: BleManager = BleManager(application)

    /**
     * 设备连接状态的回调块
     */
    fun setDeviceCallback(callback: DeviceCallback.() -> Unit) {
        // A fresh DeviceCallback replaces the previous one entirely; any listener the lambda does
        // not set stays null.
        val deviceCallback = DeviceCallback()
        callback(deviceCallback)
        bleManager.callback = deviceCallback
    }

    /**
     * 连接蓝牙设备
     *
     * @param device 蓝牙设备
     */
    fun connect(device: BluetoothDevice) {
        LogUtils.v("向${device.info()}开始发起连接")
        bleManager
            .connect(device)
            .retry(3, 3000)
            .done {
                LogUtils.d("蓝牙设备连接成功", "连接的设备：${it.info()}")
                // Persisted so the device can be found again later.
                Setting.lastConnectedDevice = it
            }.fail { bluetoothDevice: BluetoothDevice, status: Int ->
                bleManager.callback?.connectFail?.invoke(status)
                // The status is mapped to a reason only for the log; any code not listed logs as
                // unknown.
                LogUtils.e("设备" + bluetoothDevice.info() + "连接失败，错误代码：" + status,when(status){
                    -100->"REASON_蓝牙已禁用"
                    -6->"REASON_验证"
                    -5-> "REASON_超时"
                    -4->"REASON_请求失败"
                    -3->"REASON_空属性"
                    -2->"REASON_设备不受支持"
                    -1->"REASON_设备断开"
                    else->"未知错误"
                })
                // The failure is reported to the shared Factory.bluetoothManager, not to this
                // presenter's own bleManager.
                Factory.bluetoothManager.connectState.value = BleState.CONNECT_FAIL
            }
            .enqueue()
    }

    /**
     * 断开蓝牙设备
     *
     * @param callback 断开蓝牙设备回调
     */
    fun disconnect(callback: ((BluetoothDevice) -> Unit) = {}) {
        LogUtils.e("调用断开")
        bleManager
            .disconnect()
            .done { device ->
                bleManager.refreshDeviceCacheImpl()
                // Runs only after the device cache refresh; the default callback does nothing.
                callback(device)
            }
            .enqueue()

    }
    /**
     * 返回当前连接的设备
     */
    fun currentConnectDevice(): BluetoothDevice? {

        // Returns the device only while fully connected; during connecting or disconnecting it
        // returns null.
        return if(currentConnectionState() == BluetoothProfile.STATE_CONNECTED)
            bleManager.bluetoothDevice
        else
            null
    }

    /**
     * 返回当前设备连接状态
     *
     * @return 连接状态
     *
     * ConnectionObserver#STATE_CONNECTING
     *
     * ConnectionObserver#STATE_CONNECTED
     *
     * ConnectionObserver#STATE_DISCONNECTING
     *
     * ConnectionObserver#STATE_DISCONNECTED
     */
    private fun currentConnectionState(): Int = bleManager.connectionState

    /**
     * 发送数据到当前设备
     *
     * @param byteArray 数据
     */

    fun write(byteArray: ByteArray, dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)?) {
        // The default splitter cuts by the manager's current MTU
        val defaultDataSplitter: (ByteArray, dataIndex: Int, mtu: Int) -> ByteArray? = { rawBytes, dataIndex, _ ->
            val isContinue = if(rawBytes.size % bleManager.mtu > 0) dataIndex <= rawBytes.size / bleManager.mtu else dataIndex < rawBytes.size / bleManager.mtu
            if (isContinue) {
                // The MTU argument is ignored in favour of bleManager.mtu. Example with mtu 20 and
                // 45 bytes: 45 % 20 = 5, so indices 0 to 2 continue. Indices 0 and 1 give 20 bytes
                // each; index 2 gives 5 bytes from offset 40; index 3 gives null. With 40 bytes
                // only indices 0 and 1 run.
                val byteSize = if (rawBytes.size < (dataIndex + 1) * bleManager.mtu) rawBytes.size % bleManager.mtu else bleManager.mtu
                val sendByte = ByteArray(byteSize)
                System.arraycopy(rawBytes, dataIndex * bleManager.mtu, sendByte, 0, sendByte.size)
                sendByte
            } else {
                null
            }
        }
        // A caller's splitter cuts the data into the frames its device takes; each frame is a write of its own
        val frames = if (dataSplitter == null) sequenceOf(byteArray)
            else generateSequence(0) { it + 1 }.map { dataSplitter(byteArray, it, bleManager.mtu) }.takeWhile { it != null }.map { it!! }
        // A caller's splitter is called with rising indices until it returns null, so it must
        // return null eventually. Each frame is written with the default splitter and null mac and
        // UUIDs, so the manager cuts every frame again by MTU.
        frames.forEach { bleManager.write(null, null, null, false, it, defaultDataSplitter) }
    }

    /**
     * 发送数据到当前设备
     *
     * @param byteArray 数据
     */
    fun write(mac: String? = null, uuidService: UUID? = null, uuidCharacteristic: UUID? = null, response: Boolean = false, byteArray: ByteArray, dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)?) {
        // The default splitter cuts by the manager's current MTU
        val defaultDataSplitter: (ByteArray, dataIndex: Int, mtu: Int) -> ByteArray? = { rawBytes, dataIndex, _ ->
            val isContinue = if(rawBytes.size % bleManager.mtu > 0) dataIndex <= rawBytes.size / bleManager.mtu else dataIndex < rawBytes.size / bleManager.mtu
            if (isContinue) {
                val byteSize = if (rawBytes.size < (dataIndex + 1) * bleManager.mtu) rawBytes.size % bleManager.mtu else bleManager.mtu
                val sendByte = ByteArray(byteSize)
                System.arraycopy(rawBytes, dataIndex * bleManager.mtu, sendByte, 0, sendByte.size)
                sendByte
            } else {
                null
            }
        }
        // This overload cuts the data itself. With mtu 20 and 45 bytes, repeatCfg is 2: i = 0 and
        // 1 send 20-byte chunks and i = 2 sends the last 5 bytes. Each chunk still goes through
        // the splitter.
        if(byteArray.size % bleManager.mtu > 0){
            val repeatCfg: Int = byteArray.size / bleManager.mtu
            for (i in 0..repeatCfg) {
                if(i < repeatCfg){
                    val sendByte = ByteArray(bleManager.mtu)
                    System.arraycopy(byteArray, bleManager.mtu * i, sendByte, 0, bleManager.mtu)
                    bleManager.write(mac, uuidService,uuidCharacteristic,response,sendByte, dataSplitter ?: defaultDataSplitter)
                }else if(i == repeatCfg){
                    if(byteArray.size % bleManager.mtu > 0){
                        val sendByte = ByteArray(byteArray.size % bleManager.mtu)
                        System.arraycopy(byteArray, bleManager.mtu * i, sendByte, 0, byteArray.size % bleManager.mtu)
                        bleManager.write(mac, uuidService,uuidCharacteristic,response,sendByte, dataSplitter ?: defaultDataSplitter)
                    }
                }
            }
        }else{
            // Exact multiples of the MTU, including an empty array, are passed whole and left to
            // the splitter to cut.
            bleManager.write(mac, uuidService,uuidCharacteristic,response,byteArray, dataSplitter ?: defaultDataSplitter)
        }
    }
}
