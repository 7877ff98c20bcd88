/*
 * Runs one BLE connection on top of the Nordic ObservableBleManager. During service discovery it
 * stores the GATT handle. It also picks the TX/RX characteristics for the device model found from
 * the device name, and collects every notifying characteristic into bleNotifyUUID. initialize then
 * requests a larger MTU and enables notifications on each collected characteristic in one atomic
 * queue, and disconnects if any enable fails. write cuts outgoing payloads into getMtu()-sized
 * chunks and appends them to writeQueue; each completed write callback dispatches the next chunk.
 * Notifications, sent data and connection-state changes reach callback, and service invalidation
 * clears the queue, handles and notify map.
 */
package com.melderel.com.factory.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context

import com.melderel.com.common.DeviceModel
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils

import java.util.LinkedList
import java.util.UUID

import no.nordicsemi.android.ble.RequestQueue
import no.nordicsemi.android.ble.callback.FailCallback
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.livedata.ObservableBleManager

class BleManager(context: Context) : ObservableBleManager(context) {
    /**
     * Set from the connected device's name during service discovery and null until then.
     */
    private var deviceName: String? = null

    /**
     * Every use is null-safe, so events that arrive before it is set are dropped.
     */
    var callback: DeviceCallback? = null

    /**
     * Filled in isRequiredServiceSupported and walked in insertion order by enableNotificationsBy.
     * It holds one characteristic per service, so a later put for the same service replaces the
     * earlier entry.
     */
    val bleNotifyUUID: MutableMap<BluetoothGattService, BluetoothGattCharacteristic> =
        LinkedHashMap()

    /**
     * Captured during discovery and cleared on invalidation; writeByCharacteristic and
     * findCharacteristic look up services through it and find nothing while it is null.
     */
    var mGatt: BluetoothGatt? = null
    /**
     * Pending packets in send order; every access synchronizes on the list itself.
     */
    private val writeQueue: LinkedList<WriteTask> = LinkedList()

    private var txCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Target of writeImpl, which is used for tasks that carry no service/characteristic UUIDs.
     */
    private var rxCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * observeForever needs no lifecycle owner, so the observer stays attached for the manager's
     * lifetime.
     */
    init {
        // 监听BLE连接状态
        state.observeForever {
            callback?.connectStateChange?.invoke(it)
        }
    }
    /**
     * Removes the head task and starts its write while holding the queue lock. A task with both
     * UUIDs goes to writeByCharacteristic; any other task is written to rxCharacteristic. It is
     * entered from putWriteQueue and from onCharacteristicWrite.
     */
    private fun nextWriteQueue() {
        try {
            synchronized(writeQueue) {
                // With an empty queue nothing happens, so a write callback with nothing pending
                // ends here.
                if (writeQueue.size > 0) {
                    val writeTask = writeQueue.pollFirst()
                    writeTask?.let {
                        if (it.uuidService != null && it.uuidCharacteristic != null) {
                            writeByCharacteristic(it)
                        } else {
                            writeImpl(it.byteArray, it.dataSplitter)
                        }
                    } ?: run {
                        LogUtils.w("BleManager", "writeQueue.pollFirst() 返回null")
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so callers such as the write callback never
            // receive them.
            LogUtils.e("BleManager", "nextWriteQueue异常: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun getGattCallback(): BleManagerGattCallback = WearbudsBleManagerGattCallback()

    private inner class WearbudsBleManagerGattCallback : BleManagerGattCallback() {

        // Returning false makes the library treat the device as unsupported. A device whose name
        // is null or empty is rejected before any characteristic is looked up.
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            // 保存GATT引用
            mGatt = gatt
            // 使用安全的权限检查方法获取设备名
            if (nameWithCheckPermission(gatt.device).isNullOrEmpty()) return false
            deviceName = nameWithCheckPermission(gatt.device)
            val deviceType = DeviceModel.getDeviceModelByBleName(nameWithCheckPermission(gatt.device) ?: "")
            // If the model's service is absent, apply is skipped and txCharacteristic and
            // rxCharacteristic are not assigned here.
            val service = gatt.getService(DeviceModel.bleServiceUUID[deviceType])
            service?.apply {
                //支持Indication，Notify的TX
                txCharacteristic =
                    getCharacteristic(DeviceModel.bleTxCharacteristicUUID[deviceType])
                //支持读写的RX
                rxCharacteristic =
                    getCharacteristic(DeviceModel.bleRxCharacteristicUUID[deviceType])
            }
            // True only when TX exists and its properties have the NOTIFY bit. For example,
            // properties 0x10 is valid, while 0x20 (indicate only) is not.
            val txCharacteristicValid =
                txCharacteristic?.properties?.let { it and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }
                    ?: false
            // Each service from bleServiceUUIDMap that the device exposes adds its mapped
            // characteristic if that characteristic supports NOTIFY; absent services are skipped.
            for (uuid in DeviceModel.bleServiceUUIDMap.keys) {
                val notifyService: BluetoothGattService? = gatt.getService(uuid)
                notifyService?.let { s ->
                    val notifyCharacteristic: BluetoothGattCharacteristic? =
                        s.getCharacteristic(DeviceModel.bleServiceUUIDMap[uuid])
                    if (notifyCharacteristic != null && notifyCharacteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                        bleNotifyUUID[s] = notifyCharacteristic
                    }
                }
            }
            // TX is added after the loop, so it replaces any loop entry for the same service.
            // Discovery succeeds when at least one notify characteristic was found, even if the
            // model's own service is missing.
            if (txCharacteristicValid) {
                bleNotifyUUID[service!!] = txCharacteristic!!
            }
            // 只要有可用的NOTIFY特征值就继续
            return bleNotifyUUID.isNotEmpty()
        }

        // Runs only after discovery returned true. The atomic queue runs the 517-byte MTU request
        // and the notification enables back to back. The MTU actually negotiated is read later
        // through getMtu.
        override fun initialize() {
            // 所有UUID都已保存，现在可以安全地执行业务逻辑
            val requestQueue =
                beginAtomicRequestQueue()
                    .add(
                        requestMtu(517)
                    )
            enableNotificationsBy(requestQueue).enqueue()
        }

        // Appends one enableNotifications request per bleNotifyUUID entry, in map order, and
        // returns the same queue for chaining. The service key is read but not used.
        fun enableNotificationsBy(requestQueue: RequestQueue): RequestQueue {
            for (entry in bleNotifyUUID) {
                val service = entry.key
                val characteristic = entry.value
                requestQueue
                    .add(
                        enableNotifications(characteristic)
                            .done { device ->
                                LogUtils.v("${info(device)}通知打开成功, uuid = ${characteristic.uuid}")
                            }
                            .fail { device, status ->
                                LogUtils.e(
                                    "${info(device)} ->通知打开失败 uuid = ${characteristic.uuid}",
                                    when (status) {
                                        FailCallback.REASON_BLUETOOTH_DISABLED -> "REASON_蓝牙已禁用"
                                        FailCallback.REASON_VALIDATION -> "REASON_验证"
                                        FailCallback.REASON_TIMEOUT -> "REASON_超时"
                                        FailCallback.REASON_REQUEST_FAILED -> "REASON_请求失败"
                                        FailCallback.REASON_NULL_ATTRIBUTE -> "REASON_空属性"
                                        FailCallback.REASON_DEVICE_NOT_SUPPORTED -> "REASON_设备不受支持"
                                        FailCallback.REASON_DEVICE_DISCONNECTED -> "REASON_设备断开"
                                        else -> "未知错误"
                                    }
                                )
                                // A single failed enable disconnects the whole connection, even if
                                // other characteristics succeeded.
                                disconnect()
                                LogUtils.e("打开通知失败断开了")
                            }
                    )
            }
            return requestQueue
        }

        // Passes the characteristic UUID along so receivers can tell notification sources apart,
        // and wraps the raw value in Data before logging it as hex.
        override fun onCharacteristicNotified(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicNotified(gatt, characteristic)
            callback?.dataReceive?.invoke(gatt.device, characteristic.uuid, Data(characteristic.value))
            LogUtils.v("【接】:: ${info(gatt.device)}", ConvertUtils.bytes2HexString(characteristic.value))
        }

        // Besides logging, this completion callback is what advances writeQueue, by exactly one
        // task per finished write.
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicWrite(gatt, characteristic)
            val data = characteristic.value
            LogUtils.v("【写出】::长度 ${data.size} -> ${info(gatt.device)}", ConvertUtils.bytes2HexString(data))
            nextWriteQueue()
        }

        // Drops queued packets and every discovered handle, so the next discovery rebuilds
        // bleNotifyUUID and the TX/RX references from scratch.
        override fun onServicesInvalidated() {
            txCharacteristic = null
            rxCharacteristic = null
            synchronized(writeQueue) {
                writeQueue.clear()
            }
            mGatt = null
            // 清理通知UUID映射表
            bleNotifyUUID.clear()
            LogUtils.d("### BLE服务已失效，已清理通知UUID映射表 ###")
        }
    }

    /**
     * Returning true has the library refresh the device's GATT cache on disconnect, so services
     * are rediscovered on the next connection.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean = true

    /**
     * MTU - ATT Header
     */
    public override fun getMtu(): Int {
        // Gives the chunk size used by write and by the log lines' mtu. Below 30 it subtracts 3
        // for the ATT header, otherwise 10. For example, the default 23 gives 20 and a negotiated
        // 517 gives 507.
        return if (super.getMtu() < 30) {
            super.getMtu() - 3
        } else {
            super.getMtu() - 10
        }
    }

    /**
     * Exposes the library's protected cache refresh to callers outside the manager.
     */
    fun refreshDeviceCacheImpl() {
        refreshDeviceCache()
    }


    /**
     * Every chunk is queued as a WriteTask with the same target, response flag and splitter; mac
     * is only stored in the task.
     */
    fun write(
        mac: String? = null,
        uuidService: UUID? = null,
        uuidCharacteristic: UUID? = null,
        response: Boolean = false,
        byteArray: ByteArray,
        dataSplitter: (ByteArray, count: Int, index: Int) -> ByteArray?,
    ) {
        // Read once, so all chunks of one call have the same size even if the MTU changes during
        // the loop.
        val mtu = getMtu()
        // 自动截取分包
        if (byteArray.size > mtu) {
            var idx = 1
            // The array never changes, so this condition stays true; the loop ends only through
            // the break on the last chunk.
            while (byteArray.size > mtu) {
                // Trace with 45 bytes and mtu 20: at idx 1, bytes 0–19 are queued; at idx 2, bytes
                // 20–39; at idx 3, 45 > 60 fails and the else branch queues the remaining 5 bytes.
                if (byteArray.size > idx * mtu) {
                    val dstArray = ByteArray(mtu)
                    System.arraycopy(byteArray, (idx - 1) * mtu, dstArray, 0, mtu)
                    putWriteQueue(
                        WriteTask(
                            mac,
                            uuidService,
                            uuidCharacteristic,
                            response,
                            dstArray,
                            dataSplitter,
                        )
                    )
                    idx++
                } else {
                    // Holds the remainder. An exact multiple, such as 40 bytes at mtu 20, ends
                    // with a full 20-byte chunk here, so no empty trailing chunk is queued.
                    val dstArray = ByteArray(byteArray.size - (idx - 1) * mtu)
                    System.arraycopy(
                        byteArray,
                        (idx - 1) * mtu,
                        dstArray,
                        0,
                        byteArray.size - (idx - 1) * mtu,
                    )
                    putWriteQueue(
                        WriteTask(
                            mac,
                            uuidService,
                            uuidCharacteristic,
                            response,
                            dstArray,
                            dataSplitter,
                        )
                    )
                    break
                }
            }
        } else {
            // Payloads up to mtu bytes, including an empty one, are queued as one task holding the
            // caller's array itself.
            putWriteQueue(
                WriteTask(
                    mac,
                    uuidService,
                    uuidCharacteristic,
                    response,
                    byteArray,
                    dataSplitter,
                )
            )
        }
    }

    /**
     * Appends under the lock. If the new task is the only one in the queue it is dispatched at
     * once; otherwise it waits for a later onCharacteristicWrite.
     */
    private fun putWriteQueue(writeTask: WriteTask) {
        try {
            synchronized(writeQueue) {
                writeQueue.addLast(writeTask)
                if (writeQueue.size <= 1) {
                    nextWriteQueue()
                }
            }
        } catch (e: Exception) {
            LogUtils.e("BleManager", "putWriteQueue异常: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Writes to rxCharacteristic without an explicit write type. Log lines are collected in action
     * and emitted once, on done or on fail.
     */
    private fun writeImpl(
        byteArray: ByteArray,
        dataSplitter: (ByteArray, count: Int, index: Int) -> ByteArray?
    ) {
        val action = mutableListOf<String>()
        val deviceType = deviceName?.let { DeviceModel.getDeviceModelByBleName(it) }
        writeCharacteristic(rxCharacteristic, byteArray)
            .with { device, data ->
                action.add("【发】:: ${info(device)}")
                action.add(ConvertUtils.bytes2HexString(data.value))
                // The packet count is ceil(size / mtu): 45 bytes at mtu 20 gives 2 + 1 = 3. Chunks
                // produced by write are at most mtu bytes, so this usually reads 1.
                action.add("数据包长度：${data.size()} ；需要发 ${data.size() / mtu + (if (data.size() % mtu == 0) 0 else 1)} 个包")
                // dataSend is reported from the data-sent callback, before done or fail shows
                // whether the device accepted the packet.
                callback?.dataSend?.invoke(device, data.value)
            }
            .done {
                action.add("设备${info(it)}已收到 -- MTU = $mtu")
                LogUtils.v(*action.toTypedArray())
            }
            .fail { device, status ->
                action.add("设备${info(device)}接收失败")
                action.add(
                    when (status) {
                        FailCallback.REASON_BLUETOOTH_DISABLED -> "REASON_蓝牙已禁用"
                        FailCallback.REASON_VALIDATION -> "REASON_验证"
                        FailCallback.REASON_TIMEOUT -> "REASON_超时"
                        FailCallback.REASON_REQUEST_FAILED -> "REASON_请求失败"
                        FailCallback.REASON_NULL_ATTRIBUTE -> "REASON_空属性"
                        FailCallback.REASON_DEVICE_NOT_SUPPORTED -> "REASON_设备不受支持"
                        FailCallback.REASON_DEVICE_DISCONNECTED -> "REASON_设备断开"
                        else -> "未知错误"
                    }
                )
                LogUtils.v(*action.toTypedArray())
            }
            .enqueue()
    }

    /**
     * Resolves the task's characteristic through mGatt and writes it with or without
     * acknowledgement. It returns without writing when mGatt is null, either UUID is null, or the
     * characteristic is not found.
     */
    private fun writeByCharacteristic(writeTask: WriteTask) {
        try {
            val gatt = mGatt ?: run {
                LogUtils.w("BleManager", "mGatt为null，无法写入特征值")
                return
            }
            if(writeTask.uuidService == null || writeTask.uuidCharacteristic == null) {
                LogUtils.w("BleManager", "WriteTask的UUID为null")
                return
            }
            val byteArray = writeTask.byteArray
            val characteristic = writeTask.uuidService?.let { serviceUuid ->
                writeTask.uuidCharacteristic?.let { charUuid ->
                    findCharacteristic(serviceUuid, charUuid)
                }
            } ?: return
            // response = true selects an acknowledged write (DEFAULT); false selects an
            // unacknowledged write (NO_RESPONSE).
            val writeType =
                if (writeTask.response) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            //设置传输的方式
            val action = mutableListOf<String>()
            writeCharacteristic(characteristic, byteArray, writeType)
                .with { device, data ->
                action.add("【发】:: ${info(device)}")
                action.add(ConvertUtils.bytes2HexString(data.value))
                action.add("数据包长度：${data.size()} ；需要发 ${data.size() / mtu + (if (data.size() % mtu == 0) 0 else 1)} 个包")
                callback?.dataSend?.invoke(device, data.value)
            }
            .done {
                action.add("设备${info(it)}已收到 -- MTU = $mtu")
                LogUtils.v(*action.toTypedArray())
            }
            .fail { device, status ->
                action.add("设备${info(device)}接收失败")
                action.add(
                    when (status) {
                        FailCallback.REASON_BLUETOOTH_DISABLED -> "REASON_蓝牙已禁用"
                        FailCallback.REASON_VALIDATION -> "REASON_验证"
                        FailCallback.REASON_TIMEOUT -> "REASON_超时"
                        FailCallback.REASON_REQUEST_FAILED -> "REASON_请求失败"
                        FailCallback.REASON_NULL_ATTRIBUTE -> "REASON_空属性"
                        FailCallback.REASON_DEVICE_NOT_SUPPORTED -> "REASON_设备不受支持"
                        FailCallback.REASON_DEVICE_DISCONNECTED -> "REASON_设备断开"
                        else -> "未知错误"
                    }
                )
                LogUtils.v(*action.toTypedArray())
            }
            .enqueue()
        } catch (e: Exception) {
            LogUtils.e("BleManager", "writeByCharacteristic异常: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Returns null when there is no stored GATT, or when the service or characteristic is absent.
     */
    private fun findCharacteristic(
        uuidService: UUID,
        uuidCharacteristic: UUID,
    ): BluetoothGattCharacteristic? {
        return mGatt?.getService(uuidService)?.getCharacteristic(uuidCharacteristic)
    }
}
