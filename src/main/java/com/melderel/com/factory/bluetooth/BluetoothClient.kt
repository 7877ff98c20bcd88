/*
 * Defines the shared base for a Bluetooth client: observable state (scan results, connection state
 * as both a StateFlow and a LiveData, incoming notification frames, written bytes, MTU), plus the
 * abstract scan, connect, write and disconnect operations that subclasses implement. The adapter
 * is looked up again from the system BluetoothManager on each access, so the enabled check and
 * discovery always use the current adapter. The enable and discovery helpers check the Android 12
 * runtime permissions first. When a permission is missing they do nothing or return false instead
 * of calling into the adapter.
 */
package com.melderel.com.factory.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData

import com.melderel.com.common.DeviceModel
import com.melderel.com.factory.model.BleState
import com.blankj.utilcode.util.Utils

import java.util.UUID

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BluetoothClient {
    /**
     * Not cached: each read fetches the BluetoothManager from the application context held by
     * Utils and returns its adapter.
     */
    val bluetoothAdapter: BluetoothAdapter
        get() {
            val bluetoothAdapter: BluetoothManager =
                Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothAdapter.adapter
        }

    val isBluetoothEnabled: Boolean
        /**
         * The JvmName renames this getter to bluetoothEnabled because it would otherwise compile
         * to isBluetoothEnabled() and clash on the JVM with the function below.
         */
        @JvmName("bluetoothEnabled") get() = bluetoothAdapter.isEnabled

    fun isBluetoothEnabled(): Boolean = bluetoothAdapter.isEnabled

    /**
     * Starts as an empty list, so collectors see "no devices" until a subclass publishes a scan.
     */
    val scanResult = MutableStateFlow<List<ScanDevice>>(emptyList())

    val connectState: MutableStateFlow<BleState> = MutableStateFlow(BleState.DISCONNECTED)
    /**
     * A LiveData holder for Java callers, starting at DISCONNECTED like connectState; nothing in
     * this class keeps the two in step.
     */
    var connectStateJava: MutableLiveData<BleState> = MutableLiveData(BleState.DISCONNECTED)
    var clientGatt: BluetoothGatt? = null
    // every frame the watch sends, in order (a StateFlow kept only the latest: a frame arriving while the one before was handled was lost)
    val notifyCallback = MutableSharedFlow<NotifyTask>(replay = 1, extraBufferCapacity = 256, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Starts with an empty NotifyTask, so a new LiveData observer receives that placeholder before
     * any real frame.
     */
    val notifyCallbackJava: MutableLiveData<NotifyTask> = MutableLiveData(NotifyTask())

    /**
     * Starts as an empty array until a write is reported.
     */
    val writeCallback = MutableStateFlow<ByteArray>(byteArrayOf())

    /**
     * Defaults to 20, the payload left by BLE's default 23-byte ATT MTU after its 3-byte header.
     * Subclasses may raise it after negotiation.
     */
    var clientMtu = 20

    /**
     * 扫描数据并保存到列表
     */
    abstract fun scan()

    /**
     * 停止扫描
     */
    abstract fun stopScan()

    /**
     * 连接到设备
     */
    abstract fun connect(mac: String)

    /**
     * 获取当前连接的设备
     */
    abstract val currentConnectedDeviceMac: String

    /**
     * 获取当前连接的设备
     */
    abstract val currentConnectedDeviceName: String


    /**
     * 断开连接
     */
    abstract fun disconnect()

    /**
     * dataSplitter receives the raw bytes, a chunk index counting up from 0 and the MTU. It
     * returns that chunk, or null once no chunk is left.
     */
    abstract fun write(byteArray: ByteArray, dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)? = null )
    abstract fun write(mac: String? = null, uuidService: UUID? = null, uuidCharacteristic: UUID? = null, response: Boolean = false, byteArray: ByteArray, dataSplitter: ((ByteArray, dataIndex: Int, mtu: Int) -> ByteArray?)? = null )

    /**
     * 获取通信的数据结构
     */
    abstract val currentConnectDeviceModel: DeviceModel.All

    /**
     * Uses startActivity, not startActivityForResult, so the caller learns nothing about the
     * user's choice and must check isBluetoothEnabled again afterwards.
     */
    fun enableBluetooth(activity: Activity) {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // Below Android 12 no runtime Bluetooth permission exists, so the check applies only from
        // S up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                Utils.getApp(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the connect permission the request is skipped
            return
        }
        activity.startActivity(enableBtIntent)
    }


    /**
     * 开始扫描周围设备，异步
     */
    fun startDiscovery(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                Utils.getApp(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the scan permission discovery cannot start
            return false
        }
        // If discovery is already running, it reports success without restarting it.
        if (bluetoothAdapter.isDiscoveringWithCheckPermission()) {
            return true
        } else {
            return bluetoothAdapter.startDiscovery()
        }
    }


}
