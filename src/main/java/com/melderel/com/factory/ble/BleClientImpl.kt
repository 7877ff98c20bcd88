/*
 * Connects the app to Bluetooth LE watches through two SDKs: the general BleClient and, for W28
 * devices, BluetoothFowW28. Scan batches from ScannerPresenter go through sendScanResult, which
 * merges them into scanResult with one entry per MAC, auto-connects the remembered MAC and reports
 * devices in OTA mode. BleClient state changes are copied into connectState and connectStateJava,
 * while w28SdkConnectedDevice tracks the W28 link and, when non-empty, overrides the reported MAC,
 * name and model. connect(mac) checks permissions, then tries connected or bonded devices, the
 * last connected device and scan results, and finally a remote device plus a new scan.
 */
package com.melderel.com.factory.ble

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.galtenia.watchprosdk.data.BluetoothFowW28
import com.melderel.com.band.DeviceInfo
import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.BluetoothClient
import com.melderel.com.factory.bluetooth.NotifyTask
import com.melderel.com.factory.bluetooth.ScanDevice
import com.melderel.com.factory.bluetooth.ScannerPresenter
import com.melderel.com.factory.bluetooth.nameWithCheckPermission
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.utils.SaveLogHelper
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.calsafen.blesdk.BluetoothState
import com.calsafen.blesdk.LogCalsafen
import com.calsafen.blesdk.ble.BleClient
import com.calsafen.blesdk.ble.CharacteristicUUID
import com.jeremyliao.liveeventbus.LiveEventBus
import no.nordicsemi.android.support.v18.scanner.ScanResult
import java.util.Locale
import java.util.UUID
import kotlin.LazyThreadSafetyMode

class BleClientImpl : BluetoothClient() {
    companion object {
        /**
         * One shared instance, created on first access under a lock; its init block sets up the
         * SDK and registers the scanner and connection listeners.
         */
        val instance: BleClientImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BleClientImpl()
        }

        fun sendScanResult(results: List<ScanResult>) {
            // New results are appended after the old list, so when a MAC is in both, groupBy keeps
            // the old entry: old AA at rssi -70 plus new AA at -50 keeps the -70 entry.
            val oldValue = instance.scanResult.value

            val newDevices = results.map {
                // This runs inside map, so several matching results in one batch each stop the
                // scan and call connect.
                if (Setting.rememberNeedConnectMac == it.device.address) {
                    instance.stopScan()
                    instance.connect(it.device)
                }
                // A device is in OTA mode if its name is "dfulang", compared in lower case, or if
                // its advertising data sets the OTA flag. The name is read without a permission
                // check; a device without a name does not match it.
                val isOta =
                    (it.device.name?.lowercase(Locale.ROOT) == "dfulang") || checkBroadcastIsOta(
                        it.device,
                        it.scanRecord?.bytes
                    )
                // An OTA device still goes into the list below; the event only carries its MAC and
                // name.
                if (isOta) {
                    instance.stopScan()
                    LiveEventBus.get("FIND_W28_OTA_MODE_DEVICE", DeviceInfo::class.java).post(DeviceInfo().apply {
                        deviceMac = it.device.address
                        deviceName = it.device.name
                    })
                }
                ScanDevice(it.device.address, it.device.name, it.rssi, it.device, it.scanRecord)
            }

            val finalList = oldValue + newDevices

            val groupedDevices = finalList.groupBy { it.mac }
            // An empty merged list leaves scanResult untouched.
            if (groupedDevices.isNotEmpty()) {
                val finalUniqueDevices = mutableListOf<ScanDevice>()
                groupedDevices.forEach() {
                    finalUniqueDevices.add(it.value.first())
                }
                instance.scanResult.value = finalUniqueDevices
            }
        }


        // Walks the advertising data structures (length, type, payload) looking for
        // manufacturer specific data that flags a W28PRO/W30 in OTA mode.
        fun checkBroadcastIsOta(
            device: BluetoothDevice,
            data: ByteArray? = null,
        ): Boolean {
            // Null data yields false.
            data?.let {
                var index = 0
                while (index < it.size) {
                    // The length byte counts the type byte plus the payload, so the next structure
                    // starts at index + dataSize + 1; for bytes 02 01 06 the next index is 3.
                    val dataSize = (it[index].toInt() and 0xFF)
                    // A zero length marks the end of the used data, so the walk stops.
                    if (dataSize == 0) {
                        break
                    }
                    // getOrNull because the type byte may lie past the end of the array.
                    val byte = it.getOrNull(index + 1)
                    val dataType = byte?.toInt()?.and(0xFF)
                    // 255 is the BLE type for manufacturer specific data; the size check makes
                    // sure the byte at index + 2 exists before it is read.
                    if (dataType == 255
                        && dataSize >= 3
                        && it.size >= index + 3
                    ) {
                        // The model comes from the permission-checked name; a missing name gives a
                        // null model, which never matches.
                        val model = device.nameWithCheckPermission()?.let { name ->
                            DeviceModel.getDeviceModelByBleName(name)
                        }
                        if (DeviceModel.All.W28PRO == model || DeviceModel.All.W30 == model) {
                            // Only the first payload byte is checked, and it must equal 1.
                            if (it[index + 2].toInt() == 1) {
                                return true
                            }
                        }
                    }
                    index += dataSize + 1
                }
            }
            return false
        }
    }

    /**
     * Filled by getUUID during initialize and handed to BleClient, which uses it for the
     * characteristics it handles.
     */
    private val characteristicUUIDs = mutableListOf<CharacteristicUUID>()
    /**
     * Address of the device linked through the W28 SDK, or empty when there is none; it is set and
     * cleared only by the W28 callbacks and disconnectW28.
     */
    private var w28SdkConnectedDevice = ""
    private val scannerPresenter = ScannerPresenter()
    /**
     * Holds the callback most recently given to the W28 SDK until a disconnect clears it.
     */
    private var w28ConnectStateCallback: ((Int) -> Unit)? = null

    /**
     * initialize runs first, so the SDK is set up before the listeners are registered.
     */
    init {
        initialize(Factory.app())
        scannerPresenter.setScannerCallback {
            onScannerResults {
                sendScanResult(it)
            }
        }
        // Each SDK state is mirrored into both observable states.
        BleClient.getInstance().setConnectionListener { it ->
            if (it === BluetoothState.DISCONNECTED) {
                LogUtils.d("ConnectionState.State.DISCONNECTED")
                connectStateJava.value = BleState.DISCONNECTED
                connectState.value = BleState.DISCONNECTED
            } else if (it === BluetoothState.CONNECTED) {
                LogUtils.i("ConnectionState.State.READY")
                // GATT and MTU are refreshed on every connect, so later writes use the current
                // link.
                clientGatt = BleClient.getInstance().leManager.bluetoothGatt
                clientMtu = BleClient.getInstance().leManager.mtu
                connectStateJava.value = BleState.CONNECTED
                connectState.value = BleState.CONNECTED
                SaveLogHelper.saveLogMessageToFile("已连接：" + BleClient.getInstance().bluetoothDevice?.address)
                // Scanning stops once a link is up.
                stopScan()
            } else if (it === BluetoothState.CONNECTING) {
                LogUtils.d("ConnectionState.State.CONNECTING")
                connectStateJava.value = BleState.CONNECTING
                connectState.value = BleState.CONNECTING
            } else if (it === BluetoothState.CONNECT_FAIL) {
                connectState.value = BleState.CONNECT_FAIL
                connectStateJava.value = BleState.CONNECT_FAIL
                // A failed connect is retried through the full connect(mac) path only when a MAC
                // is remembered and the state's gattCoced is above -10.
                if (Setting.rememberNeedConnectMac.isNotEmpty() && it.gattCoced > -10) {
                    connect(Setting.rememberNeedConnectMac)
                }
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
     * When permissions are missing it requests them and returns; on grant, permissionCallback
     * connects to Setting.rememberNeedConnectMac rather than to this mac argument.
     */
    override fun connect(mac: String) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (!PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE)) {
                PermissionUtils.permissionGroup(Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_ADVERTISE).callback(permissionCallback).request()
                return
            }
        } else {
            if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)) {
                PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).callback(permissionCallback).request()
                return
            }
        }
        // Fallbacks run in order, and each one returns only when the private connect reports true.
        getAllConnectedDevice().firstOrNull() {
            it.address == mac
        }?.let {
            if (connect(it)) return
        }
        Setting.lastConnectedDevice?.let {
            if (it.address == mac && connect(it)) return
        }

        // Only scan entries with a non-empty name are used here.
        scanResult.value.
        firstOrNull { it.mac == mac && it.name.isNotEmpty()}
            ?.device?.let {
                connect(it)
                return
            }
        // Last resort; the scan started next lets sendScanResult connect when a result matches
        // Setting.rememberNeedConnectMac.
        val device = bluetoothAdapter.getRemoteDevice(mac)
        connect(device)
        scan()
    }

    /**
     * The W28 link takes precedence over the BleClient device; with neither, the result is empty.
     */
    override val currentConnectedDeviceMac: String get() {
        return if (w28SdkConnectedDevice.isEmpty()) {
            BleClient.getInstance().bluetoothDevice?.address ?: ""
        } else {
            w28SdkConnectedDevice
        }
    }

    /**
     * For a W28 link the name is the first entry listed under "W28" in
     * DeviceModel.findDeviceCanShow2.
     */
    override val currentConnectedDeviceName: String get() {
        return if (w28SdkConnectedDevice.isNotEmpty()) {
            DeviceModel.findDeviceCanShow2["W28"]?.getOrNull(0)!!
        } else {
            BleClient.getInstance().bluetoothDevice?.nameWithCheckPermission() ?: ""
        }
    }

    /**
     * GATT and MTU are read from the SDK before each send; the service and characteristic are
     * looked up by the current model, and the write needs no response.
     */
    override fun write(byteArray: ByteArray, dataSplitter: ((ByteArray, Int, Int) -> ByteArray?)?) {
        clientGatt = BleClient.getInstance().leManager.bluetoothGatt
        clientMtu = BleClient.getInstance().leManager.mtu
        val currentConnectDeviceModel = currentConnectDeviceModel
        val serviceUUID = DeviceModel.bleServiceUUID[currentConnectDeviceModel]
        val characteristicUUID = DeviceModel.bleTxCharacteristicUUID[currentConnectDeviceModel]
        BleClient.getInstance().sendData(
            byteArray,
            serviceUUID,
            characteristicUUID,
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        )
    }

    /**
     * response true selects WRITE_TYPE_DEFAULT, which is acknowledged; false selects
     * WRITE_TYPE_NO_RESPONSE.
     */
    override fun write(
        mac: String?,
        uuidService: UUID?,
        uuidCharacteristic: UUID?,
        response: Boolean,
        byteArray: ByteArray,
        dataSplitter: ((ByteArray, Int, Int) -> ByteArray?)?,
    ) {
        clientGatt = BleClient.getInstance().leManager.bluetoothGatt
        clientMtu = BleClient.getInstance().leManager.mtu
        BleClient.getInstance().sendData(
            byteArray,
            uuidService,
            uuidCharacteristic,
            if (response) {
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            } else {
                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            }
        )
    }

    /**
     * W28 wins, then the model from the BLE name, then the stored last model.
     */
    override val currentConnectDeviceModel: DeviceModel.All get() {
        if (w28SdkConnectedDevice.isNotEmpty()) {
            return DeviceModel.All.W28
        }
        return DeviceModel.getDeviceModelByBleName(
            BleClient.getInstance().bluetoothDevice?.nameWithCheckPermission() ?: ""
        ) ?: Setting.bandLastDeviceModel
    }

    /**
     * Both links are torn down: the W28 link only if it is set, the BleClient link always.
     */
    override fun disconnect() {

        if (w28SdkConnectedDevice.isNotEmpty()) {
            disconnectW28 {
            }
        }
        disconnect {
        }
    }

    /**
     * true means only that this address is already current or that an attempt was started; the
     * outcome arrives through the state listeners. It returns false when the name can't be read or
     * maps to no model.
     */
    private fun connect(device: BluetoothDevice): Boolean {
        if (currentConnectedDeviceMac == device.address) {
            return true
        }
        device.nameWithCheckPermission()?.let { _ ->
            val deviceModel = DeviceModel.getDeviceModelByBleName(device.nameWithCheckPermission() ?: "unKnow")
                ?: return false
            val w28Device = deviceModel == DeviceModel.All.W28
            // W28 devices go through the W28 SDK and all others through BleClient, after the link
            // of the other kind is dropped.
            disconnectOther(w28Device) {
                if (w28Device) {
                    connectForW28(device)
                } else {
                    BleClient.getInstance().connect(
                        device.address,
                        true,
                        3,
                        2
                    )
                }
            }
            return true
        }
        return false
    }

    private fun disconnect(callback: (BluetoothDevice) -> Unit = { }) {
        BleClient.getInstance().disconnect()
    }

    /**
     * Merges GATT-connected devices with bonded LE devices, so one device can appear twice; on
     * Android S and later it returns an empty list without BLUETOOTH_CONNECT.
     */
    private fun getAllConnectedDevice(): List<BluetoothDevice>{
        val manager = Factory.app().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        val list = arrayListOf<BluetoothDevice>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ActivityCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return emptyList()
        }
        val connectedDevices = manager.getConnectedDevices(BluetoothProfile.GATT)
        list.addAll(connectedDevices)

        val bondedDevices = manager.adapter.bondedDevices
            .filter { it.type == BluetoothDevice.DEVICE_TYPE_LE && it.bondState == BluetoothDevice.BOND_BONDED }

        list.addAll(bondedDevices)

        return list.toList()
    }

    /**
     * Uses the application context, registers the UUID list, routes SDK logs to Log.i and emits
     * received data both to notifyCallback through tryEmit and to notifyCallbackJava.
     */
    fun initialize(context: Context) {
        BleClient.getInstance().initialize(context.applicationContext)
        getUUID()
        BleClient.getInstance().setListUUID(characteristicUUIDs)
        LogCalsafen.setLogListener { level, tag, code, msg ->
            Log.i(tag, "level:$level tag:$tag code:$code msg:$msg")
        }
        BleClient.getInstance().setBleDataReceive { deviceReceived, characteristicUuid, data ->
            notifyCallback.tryEmit(NotifyTask(deviceReceived.address, characteristicUuid, data))
            notifyCallbackJava.value = NotifyTask(deviceReceived.address, characteristicUuid, data)
        }
    }

    /**
     * For W28 the BleClient disconnect is issued without waiting, and callback runs after the W28
     * disconnect completes, or at once when there is no W28 link.
     */
    private fun disconnectOther(isW28: Boolean, callback: () -> Unit) {
        if (isW28) {
            if (BleClient.getInstance().bluetoothDevice != null) {
                disconnect { }
            }
            if (w28SdkConnectedDevice.isNotEmpty()) {
                disconnectW28 {
                    callback()
                }
            } else {
                callback()
            }
        } else {
            // For other devices an existing W28 link is dropped first, then the BleClient link is
            // checked.
            if (w28SdkConnectedDevice.isNotEmpty()) {
                disconnectW28 { }
            }
            if (currentConnectedDeviceMac.isNotEmpty()) {
                disconnect {
                    callback()
                }
            } else {
                callback()
            }
        }
    }

    /**
     * Status 1 records the address and stores the device as the last connected one; any other
     * status clears the W28 address.
     */
    private fun connectForW28(device: BluetoothDevice) {
        BluetoothFowW28.getInstance().run {
            // A new state callback is made on each call so it reports with this device; it is kept
            // until a disconnect clears it.
            setConnectStateCallback(let {
                w28ConnectStateCallback = { status ->
                    if (status == 1) {
                        w28SdkConnectedDevice = device.address
                        Setting.lastConnectedDevice = device
                    } else {
                        w28SdkConnectedDevice = ""
                    }
                }
                w28ConnectStateCallback!!
            })
            connect(Factory.app(), device.address)
        }
    }

    /**
     * An exception is handled like a successful disconnect: the state is cleared and callback
     * still runs.
     */
    private fun disconnectW28(callback: () -> Unit) {
        try {
            BluetoothFowW28.getInstance().disconnect(Factory.app()) {
                // On an unsuccessful disconnect, the state is kept; the callback is invoked
                // either way.
                if (it) {
                    w28SdkConnectedDevice = ""
                    w28ConnectStateCallback = null
                    BluetoothFowW28.getInstance().removeConnectStateCallback()
                }
                callback()
            }
        } catch (_: Exception) {
            w28SdkConnectedDevice = ""
            w28ConnectStateCallback = null
            BluetoothFowW28.getInstance().removeConnectStateCallback()
            callback()
        }
    }

    /**
     * Adds one service and TX pair per DeviceModel.All value, plus one extra W28PRO pair; the map
     * lookups may give null for a model.
     */
    private fun getUUID() {
        DeviceModel.All.values().forEach {
            characteristicUUIDs.add(
                CharacteristicUUID(
                    DeviceModel.bleServiceUUID[it],
                    DeviceModel.bleTxCharacteristicUUID[it]
                )
            )
        }
        characteristicUUIDs.add(
            CharacteristicUUID(
                DeviceModel.W28PRO_UUID_sevice_sys, DeviceModel.W28PRO_UUID_sevice_Tx
            )
        )
    }

    /**
     * A grant retries the connect with the remembered MAC; a denial only shows a toast.
     */
    private val permissionCallback = object : PermissionUtils.FullCallback {
        override fun onGranted(granted: MutableList<String>) {
            connect(Setting.rememberNeedConnectMac)
        }

        override fun onDenied(
            deniedForever: MutableList<String>,
            denied: MutableList<String>,
        ) {
            ToastUtils.showShort("权限已拒绝，无法连接手环。")
        }
    }
}
