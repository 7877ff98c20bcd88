/*
 * Scans for and connects to BLE bands through two paths: the ConnectPresenter for most models and
 * the W28 SDK for W28 devices. Scan batches are merged into scanResult. A device matching the
 * remembered MAC is connected at once, and devices advertising OTA mode are posted on the event
 * bus. connect(mac) first ensures runtime permissions. It then resolves the device from connected
 * or bonded devices, the last connected device, scan results or the adapter, tears down whichever
 * link is active and starts the new one. States from both paths end in the presenter's
 * connect-state handler, which publishes BleState on connectState and connectStateJava, while
 * w28SdkConnectedDevice decides which path the current-device getters report.
 */
package com.melderel.com.factory.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.galtenia.watchprosdk.data.BluetoothFowW28
import com.melderel.com.band.DeviceInfo
import com.melderel.com.common.DeviceModel
import com.melderel.com.common.DeviceModel.All
import com.melderel.com.common.DeviceModel.getDeviceModelByBleName
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.Factory
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.utils.SaveLogHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.UUID
import no.nordicsemi.android.ble.livedata.state.ConnectionState
import no.nordicsemi.android.support.v18.scanner.ScanResult

class BluetoothImpl : BluetoothClient() {

    companion object {
        /**
         * Lazily built, synchronized singleton; the companion's helpers reach scanResult, stopScan
         * and connect through it.
         */
        val instance: BluetoothImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BluetoothImpl() }

        /**
         * Merges a new scan batch into scanResult; the side effects below run once per result,
         * named or not, before any grouping.
         */
        fun sendScanResult(results: List<ScanResult>) {
            val value = instance.scanResult.value
            val allDevices = value + results.map {

                // When the remembered MAC shows up, scanning stops and the connection starts
                // straight from this result's device.
                if (Setting.rememberNeedConnectMac == it.device.address){
                    instance.stopScan()
                    instance.connect(it.device)
                }

                // A device named "dfulang" in any letter case, or one whose broadcast passes the
                // OTA check, stops the scan and is announced with its MAC and name.
                if (it.device?.name?.lowercase() == "dfulang" || checkBroadcastIsOta(it.device, it.scanRecord?.bytes)){
                    instance.stopScan()
                    LiveEventBus
                        .get("FIND_W28_OTA_MODE_DEVICE", DeviceInfo::class.java)
                        .post(DeviceInfo().apply {
                            deviceMac = it.device.address
                            deviceName = it.device.name
                        })
                }

                // Unnamed devices map to null; they group under a null key and are dropped below,
                // so they never reach the list.
                if (!it.device?.name.isNullOrEmpty())
                    ScanDevice(
                        it.device.address,
                        it.device.name,
                        it.rssi,
                        it.device,
                        it.scanRecord
                    )
                else null
            }


            // The stored list comes first in the concatenation, so for a MAC already listed the
            // stored entry is kept and the newer result, with its fresh RSSI, is discarded.
            val groupedData = allDevices.groupBy { it?.mac }

            if (groupedData.isNotEmpty()) {
                val deviceList = mutableListOf<ScanDevice>()

                for ((_, dataList) in groupedData) {
                    val data = dataList.first()
                    if (data != null) {
                        deviceList.add(data)
                    }
                }
                // Written only when at least one group exists; an empty batch on an empty list
                // leaves the value untouched.
                instance.scanResult.value = deviceList
            }


        }

        /**
         * 检查信号，是否是OTA模式下的广播
         */
        fun checkBroadcastIsOta(
            device: BluetoothDevice,
            data: ByteArray? = null
        ): Boolean {
            if (data != null) {
                // 广播数据按段解析：每段为 长度字节 + 类型字节 + 内容。
                // 类型为 0xFF(制造商数据) 时，其后的第一个字节为 OTA 标识
                var nextIndex = 0
                // The loop stops at the end of the data or at a zero length byte. Example: for
                // bytes 02 01 06 04 FF 01 ..., it reads length 2 at index 0, sees type 01 at index
                // 1 and jumps to index 3. There, length 4 and type FF at index 4 match, and index
                // 5 holds 01, so the result is true if the name maps to W28PRO or W30.
                while (nextIndex < data.size && (data[nextIndex].toInt() and 0xFF) != 0) {
                    val nowByteValue = data[nextIndex].toInt() and 0xFF
                    nextIndex++
                    // 判断是否查到到制造商数据标识
                    if (data.getOrNull(nextIndex)?.toInt()?.and(0xFF) == 0xFF && nowByteValue >= 3 && data.size >= nextIndex + 2) {
                        // 判断是否查到 OTA 标识 0x01
                        val advertisedModel = nameWithCheckPermission(device)?.let { getDeviceModelByBleName(it) }
                        // The byte after the type byte is checked only for W28PRO or W30 names;
                        // other models, or a name that cannot be read, never count as OTA.
                        if ((All.W28PRO == advertisedModel || All.W30 == advertisedModel) && data[nextIndex + 1] == 0x01.toByte()) return true
                    }
                    // 跳到下一段：长度字节之后再跳过该段长度
                    nextIndex += nowByteValue
                }
            }
            return false
        }
    }

    /**
     * Feeds each batch from the scanner into sendScanResult.
     */
    private val scannerPresenter = ScannerPresenter().apply {
        setScannerCallback {
            onScannerResults {
                sendScanResult(it)
            }
        }
    }
    /**
     * Single handler for link events; connectForW28 also invokes its connectStateChange, so W28
     * SDK connections pass through the same state mapping.
     */
    val connectPresenter: ConnectPresenter = ConnectPresenter(Factory.app()).apply {
        setDeviceCallback {
            onConnectStateChange {
                // Only CONNECTING, READY and DISCONNECTED change the published BleState;
                // INITIALIZING and DISCONNECTING only log.
                when (it.state) {
                    ConnectionState.State.CONNECTING -> {
                        LogUtils.d("ConnectionState.State.CONNECTING")
                        connectStateJava.value = BleState.CONNECTING
                        connectState.value = BleState.CONNECTING
                    }

                    ConnectionState.State.INITIALIZING -> {
                        LogUtils.d("ConnectionState.State.INITIALIZING")
                    }

                    ConnectionState.State.READY -> {
                        LogUtils.i("ConnectionState.State.READY")
                        // 设置连接GATT
                        clientGatt = connectPresenter.bleManager.mGatt
                        clientMtu = connectPresenter.bleManager.mtu

                        connectStateJava.value = BleState.CONNECTED
                        connectState.value = BleState.CONNECTED
                        val device = connectPresenter.currentConnectDevice()

                        SaveLogHelper.saveLogMessageToFile("已连接：${device?.address}")
                        // Scanning stops once connected, which also ends the scan that
                        // connect(mac) may have started as a fallback.
                        stopScan()

                        // 取消系统级扫描
                        BluetoothAdapter.getDefaultAdapter()?.cancelDiscovery()

                        // 连接成功后判断是否请求自启动权限
                        device?.let {
                            // 如果未开启自启动，且：
                            // 1. 从未询问过（首次），或
                            // 2. 询问过但不是今天（新的一天）
                            if (!AutoStartSettings.isAutoStartAllowed &&
                                (!AutoStartSettings.isAutoStartAsked || !AutoStartSettings.isRequestedToday)) {

                                // 通过EventBus通知显示请求
                                LiveEventBus.get("AUTO_START_PERMISSION_REQUEST", String::class.java)
                                    .post(it.address)
                            }
                        }


                    }

                    ConnectionState.State.DISCONNECTED -> {
                        LogUtils.d("ConnectionState.State.DISCONNECTED")
                        connectStateJava.value = BleState.DISCONNECTED
                        connectState.value = BleState.DISCONNECTED
                    }

                    ConnectionState.State.DISCONNECTING -> {
                        LogUtils.d("ConnectionState.State.DISCONNECTING")
                    }
                }
            }
            // A failure sets CONNECT_FAIL on both state holders before any retry.
            onConnectFail {
                connectState.value = BleState.CONNECT_FAIL
                connectStateJava.value = BleState.CONNECT_FAIL

                // Retries only while a MAC is remembered and the reported value is above -10; -5
                // retries, -10 or -133 does not.
                if (Setting.rememberNeedConnectMac.isNotEmpty() && it > -10){
                    // 如果当前链接失败，但是存在有准备链接的MAC则进行链接。
                    connect(Setting.rememberNeedConnectMac)
                }

            }
            // Received notifications with a value go out on both the flow and the LiveData as a
            // NotifyTask tagged with the device address; a null value is skipped.
            onDataReceive { device, type, data ->
                data.value?.let {
                    notifyCallback.tryEmit(NotifyTask(device.address, type, it))
                    notifyCallbackJava.value = NotifyTask(device.address, type, it)
                }
            }
            // Only non-null sent bytes reach writeCallback.
            onDataSend { _, byteArray ->
                byteArray?.let { writeCallback.value = it }
            }


        }
    }

    override fun scan() {
        scannerPresenter.startScan()
    }

    override fun stopScan() {
        scannerPresenter.stopScan()
    }

    /**
     * Without the needed permissions the call only starts a request and returns; the grant
     * callback resumes with Setting.rememberNeedConnectMac, not this mac argument.
     */
    override fun connect(mac: String) {
        // On Android 12 and later the three Bluetooth runtime permissions are required; earlier
        // versions need the location permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if(!PermissionUtils.isGranted(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )){
                PermissionUtils.permissionGroup(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ).callback(permissionCallback).request()
                return
            }
        }else{
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
                PermissionUtils.permission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).callback(permissionCallback).request()
                return
            }
        }



        // Sources are tried in order, and each step stops only when the private connect returns
        // true. A device whose name cannot be read, or maps to no model, falls through to the next
        // source.
        if (getAllConnectedDevice().firstOrNull { it.address == mac }?.let { connect(it) } == true ){
            return
        }

        // Reuses the stored last connected device when its address matches.
        if (Setting.lastConnectedDevice?.let { it.address == mac && connect(it) } == true){
            return
        }
        // Only named scan entries qualify, matching what sendScanResult keeps.
        val connectDevice = scanResult.value.firstOrNull { it.mac == mac && it.name.isNotEmpty() }?.device
        if (connectDevice != null) {
            connect(connectDevice)
            return
        }

        // Last resort: a device object is built from the address alone. A scan runs alongside, so
        // if this MAC is the remembered one, its next advertisement reaches the connect path in
        // sendScanResult.
        val device = bluetoothAdapter.getRemoteDevice(mac)

        connect(device)  // 发出连接指令后
        scan() // 可以开始扫描，无需等待连接结果

    }

    /**
     * 连接到指定蓝牙设备
     */

    private fun connect(device: BluetoothDevice): Boolean {
        // Already linked to this address through either path, so nothing is done and the caller
        // sees success.
        if (currentConnectedDeviceMac == device.address){
            return true
        }
        // The model is derived from the advertised name; a null name or an unknown model returns
        // false without touching any existing link.
        val deviceModelName = nameWithCheckPermission(device) ?: return false
        val deviceModel = getDeviceModelByBleName(deviceModelName) ?: return false
        val isW28 = deviceModel == All.W28
        
        // 先断开其他设备的连接
        disconnectOther(isW28) {
            // 再发起新设备的连接
            if (isW28) {
                connectForW28(device)
            } else {
                connectPresenter.connect(device)
            }
        }
        // True means the switch was started, not that the connection succeeded; results arrive
        // through the state handler.
        return true
    }
    /**
     * 断开其他设备的连接
     * @param isW28 即将连接的是否为W28设备
     */

    private fun disconnectOther(isW28: Boolean, callback: () -> Unit) {
        // For a W28 target, the presenter link is dropped without waiting, and the new connection
        // waits on the W28 SDK link, if any.
        if (isW28) {
            if (connectPresenter.currentConnectDevice() != null) {
                disconnect { }
            }
            // The W28 connect starts once the SDK disconnect has finished, whether or not it
            // reports success.
            if (w28SdkConnectedDevice.isNotEmpty()) {
                disconnectW28 {
                    callback.invoke()
                }
            }else {
                callback.invoke()
            }
        } else {
            // For other targets the roles swap: the W28 SDK disconnect is not waited on, and the
            // presenter disconnect gates the new connection.
            if (w28SdkConnectedDevice.isNotEmpty()) {
                disconnectW28 { }
            }
            
            // currentConnectedDeviceMac also reports the W28 address, so this branch is taken
            // while a W28 link exists and then waits on the presenter's disconnect.
            if (currentConnectedDeviceMac.isNotEmpty()) {
                disconnect {
                    callback.invoke()
                }
            }else {
                callback.invoke()
            }
        }
    }

    /**
     * 通过W28 SDK连接的设备地址
     */
    private var w28SdkConnectedDevice: String = ""

    /**
     * Holds the last callback given to the SDK; it is cleared together with
     * removeConnectStateCallback when disconnecting.
     */
    private var w28ConnectStateCallback: ((Int) -> Unit)? = null

    /**
     * 通过W28 SDK连接设备
     */

    internal fun connectForW28(device: BluetoothDevice) {
        // A new state callback is made on each call so it reports with this device; it is kept
        // until a disconnect clears it.
        BluetoothFowW28.instance.setConnectStateCallback(fun(it: Int) {
            // A state of 1 counts as connected: the address is recorded, saved as the last
            // connected device and reported as Ready through the presenter's handler.
            if (it == 1) {
                w28SdkConnectedDevice = device.address
                Setting.lastConnectedDevice = device
                connectPresenter.bleManager.callback?.connectStateChange?.invoke(
                    ConnectionState.Ready
                )
            } else {
                // Any other state clears the W28 address, which makes the getters fall back to the
                // presenter, and reports Disconnected(-1).
                w28SdkConnectedDevice = ""
                connectPresenter.bleManager.callback?.connectStateChange?.invoke(
                    ConnectionState.Disconnected(
                        -1
                    )
                )
            }
        }.also {
            w28ConnectStateCallback = it
        })
        BluetoothFowW28.instance.connect(Factory.app(), device.address)
    }

    /**
     * A W28 SDK link takes precedence; otherwise the presenter's device address is used, or an
     * empty string when nothing is connected.
     */
    override val currentConnectedDeviceMac: String get() {
        return if (w28SdkConnectedDevice.isEmpty()) connectPresenter.currentConnectDevice()?.address
            ?: "" else w28SdkConnectedDevice
    }

    override val currentConnectedDeviceName: String get() {
        return if (w28SdkConnectedDevice.isNotEmpty()) {
            // For W28, the name is the first display name listed under "W28" in
            // DeviceModel.findDeviceCanShow2, not the advertised name.
            DeviceModel.findDeviceCanShow2["W28"]?.getOrNull(0)!!
        } else {
            nameWithCheckPermission(connectPresenter.currentConnectDevice()) ?: ""
        }
    }

    /**
     * Collects devices reported as GATT-connected plus bonded LE devices; a device in both appears
     * twice, and the first match wins in connect(mac).
     */
    private fun getAllConnectedDevice(): List<BluetoothDevice> {
        val bluetoothManager = Factory.app().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val all = mutableListOf<BluetoothDevice>()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(
                    Utils.getApp(),
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without BLUETOOTH_CONNECT on Android 12 and later, the lookup is skipped and
                // connect(mac) moves to the next source.
                return emptyList();
            }
        }

        all.addAll(
            bluetoothManager.getConnectedDevices(BluetoothGatt.GATT)
        )
        all.addAll(bluetoothManager.adapter.bondedDevices.filter { it.type == BluetoothDevice.DEVICE_TYPE_LE && it.bondState == BluetoothDevice.BOND_BONDED })

        return all.toList()
    }

    override fun write(byteArray: ByteArray, dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)?) {
        // Empty payloads, and writes with no linked device, return silently with no error to the
        // caller.
        if (byteArray.isEmpty()) return
        if (currentConnectedDeviceMac.isEmpty()) return

        connectPresenter.write(
            byteArray, dataSplitter
        )
    }

    override fun write(
        mac: String?,
        uuidService: UUID?,
        uuidCharacteristic: UUID?,
        response: Boolean,
        byteArray: ByteArray,
        dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)?
    ) {
        if (byteArray.isEmpty()) return
        if (currentConnectedDeviceMac.isEmpty()) return
        connectPresenter.write(
            mac, uuidService, uuidCharacteristic, response, byteArray, dataSplitter
        )
    }

    override val currentConnectDeviceModel: DeviceModel.All get() {
        return if (w28SdkConnectedDevice.isNotEmpty()) {
            All.W28
        }else{
            // Falls back from the model of the presenter device's name to
            // Setting.bandLastDeviceModel.
            getDeviceModelByBleName(nameWithCheckPermission(connectPresenter.currentConnectDevice()) ?: "") ?: Setting.bandLastDeviceModel
        }

    }

    /**
     * Drops both links without waiting on either; the presenter disconnect runs even when only a
     * W28 SDK link exists.
     */
    override fun disconnect() {
        if (w28SdkConnectedDevice.isNotEmpty()) {
            disconnectW28 {

            }
        }
        disconnect {

        }
    }

    private fun disconnectW28(callback:() -> Unit) {
        try {
            BluetoothFowW28.instance.disconnect(Factory.app()) {
                // State is cleared only when the SDK reports success; on a reported failure the
                // address and callback stay set, yet the caller's callback still runs.
                if (it) {
                    w28SdkConnectedDevice = ""
                    w28ConnectStateCallback = null
                    BluetoothFowW28.instance.removeConnectStateCallback()
                }
                callback()
            }
        }catch (e: Exception){
            // If the SDK throws, the local state is cleared anyway and the callback is still run.
            LogUtils.e("W28断开失败: ${e.message}")
            w28SdkConnectedDevice = ""
            w28ConnectStateCallback = null
            BluetoothFowW28.instance.removeConnectStateCallback()
            callback()
        }
    }

    private fun disconnect(callback: (BluetoothDevice) -> Unit = {}) {
        // 强制刷新蓝牙设备缓存
        try {
            // A failed cache refresh is only logged, so the disconnect below still runs.
            connectPresenter.bleManager.refreshDeviceCacheImpl()
            LogUtils.d("已强制刷新BLE设备缓存")
        } catch (e: Exception) {
            LogUtils.e("强制刷新BLE设备缓存失败: ${e.message}")
        }

        connectPresenter.disconnect(callback)
    }

    private val permissionCallback: PermissionUtils.FullCallback = object : PermissionUtils.FullCallback{
        // Once the request is granted, the connection resumes with the remembered MAC.
        override fun onGranted(granted: MutableList<String>) {
            // 配置权限同意再次回调
            connect(Setting.rememberNeedConnectMac)
        }

        override fun onDenied(
            deniedForever: MutableList<String>,
            denied: MutableList<String>
        ) {
            // Denial only shows a toast; no retry is scheduled, and the connect call that
            // triggered the request has already returned.
            ToastUtils.showShort("权限已拒绝，无法连接手环。")
        }

    }

}
