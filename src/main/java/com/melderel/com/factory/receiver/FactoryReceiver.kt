/*
 * Turns system broadcasts into actions on Factory.bluetoothManager or into LiveEventBus posts
 * under fixed keys. It handles scan results, adapter and classic connection state, volume, minute
 * ticks, time zone, boot and classic battery level. Every broadcast is dropped first unless
 * AutoStartSettings.isAutoStartAllowed is true. The receiver keeps no state of its own: it reads
 * Setting values and the manager's connect state, and bus subscribers do the rest. onReceive
 * dispatches on the action string, and startFloatingWindow is reached only from the classic
 * connecting branch.
 */
package com.melderel.com.factory.receiver

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import com.melderel.com.common.ClassicBluetooth
import com.melderel.com.common.settings.AutoStartSettings
import com.melderel.com.factory.Factory
import com.melderel.com.factory.bluetooth.BluetoothImpl
import com.melderel.com.factory.bluetooth.nameWithCheckPermission
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.word.WorkerImpl
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.VolumeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.support.v18.scanner.ScanResult
import java.util.Calendar

/**
 * The annotation only silences the missing-permission lint check for every call in the class, such
 * as startDiscovery, connect and the device reads below.
 */
@SuppressLint("MissingPermission")
class FactoryReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // 检查是否允许自启动
        if (!AutoStartSettings.isAutoStartAllowed) {
            LogUtils.d("FactoryReceiver", "自启动未被允许，不执行操作")
            // The early return covers every action, including boot completed, so no worker setup
            // or reconnect happens while auto start is off.
            return
        }
        intent.action?.let { action ->
            when (action) {
                // The system found action and the custom action share this branch; both read the
                // list of LE scan results from the extra named below.
                BluetoothDevice.ACTION_FOUND, "com.example.ACTION_FOUND" -> {
                    // While the manager reports CONNECTED, scan results are ignored and nothing is
                    // forwarded.
                    if (Factory.bluetoothManager.connectState.value == BleState.CONNECTED) return
                    LogUtils.d("PendingIntent收到通知")

                    // A missing extra skips the branch; each element is cast to ScanResult, so any
                    // other element type throws ClassCastException.
                    intent.getSerializableExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT")?.let {
                        (it as List<*>).map {
                            it as ScanResult
                        }.filter {
                            // Devices with a null or empty name are dropped; for example, three
                            // results with one unnamed forward two.
                            it.device.nameWithCheckPermission().isNullOrEmpty().not()
                        }.let { onLeScanResults ->
                            onLeScanResults.let {
                                // Called even when filtering leaves an empty list.
                                BluetoothImpl.sendScanResult(it)
                            }
                        }
                    }
                }

                "android.media.VOLUME_CHANGED_ACTION" -> {
                    //系统音量变化了
                    LiveEventBus.get("VOLUME_CHANGE", Int::class.java)
                        .post(VolumeUtils.getVolume(AudioManager.STREAM_MUSIC))
                }

                // While the floating window setting is on and that service is running, discovery
                // restarts after each finish, giving a repeating scan cycle.
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    //操作浮窗服务
                    val floatServiceClazz =
                        Class.forName("com.melderel.wearbuds.frags.floating.FloatingWindowService")
                    if (Setting.showFloatingWindow && ServiceUtils.isServiceRunning(
                            floatServiceClazz
                        )
                    ) {
                        // The scope is not tied to this receiver, so onReceive returns before the
                        // 10000 ms delay ends.
                        CoroutineScope(Dispatchers.Default).launch {
                            delay(1000 * 10)
                            Factory.bluetoothManager.startDiscovery()
                        }
                    }
                }

                // A missing state extra yields 0, which matches neither STATE_ON nor STATE_OFF, so
                // nothing happens.
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    //蓝牙状态改变
                    val state =
                        intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)
                    //蓝牙打开了
                    if (state == BluetoothAdapter.STATE_ON && !StringUtils.isTrimEmpty(Setting.rememberNeedConnectMac)) {
                        // isTrimEmpty treats a whitespace-only MAC as empty here, while the boot
                        // branch only checks isNotEmpty.
                        Factory.bluetoothManager.connect(Setting.rememberNeedConnectMac)
                    }

                    if (state == BluetoothAdapter.STATE_OFF) {
                        Factory.bluetoothManager.disconnect()
                    }
                }

                // WORKER_RUN is posted on every tick. The logged minute comes from epoch millis,
                // so it is the UTC minute, not the local calendar minute checked below.
                Intent.ACTION_TIME_TICK -> {
                    //系统时间变化了
                    LogUtils.d(
                        "接收到了Intent.ACTION_TIME_TICK广播",
                        "当前时间是（${
                            TimeUtils.getNowString()
                        }）", "时间戳是(${TimeUtils.getNowMills()})",
                        "${TimeUtils.getNowMills()} / 1000 / 60 % 60 = ${TimeUtils.getNowMills() / 1000 / 60 % 60}"
                    )
                    LiveEventBus.get("WORKER_RUN", Any::class.java).post(null)

                    // The hour event fires only when the minute field of the current local time is
                    // 0. The check uses the local calendar, so it follows the time zone,
                    // including zones whose offset is not a whole number of hours.
                    if (Calendar.getInstance().get(Calendar.MINUTE) == 0) {//是否是整点小时
                        // Posts the local hour 0–23, for example 14 for a tick at 14:00.
                        LiveEventBus.get(
                            "SYSTEM_TIME_OVER_HOUR",
                            Int::class.java
                        ).post(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
                    }
                }

                Intent.ACTION_TIMEZONE_CHANGED -> {
                    //手机时区变化了
                    LiveEventBus.get("TIMEZONE_CHANGE", Any::class.java).post(null)
                }

                "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED" -> {
                    //经典蓝牙电量获取
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // -1 marks a missing level and is posted unchanged.
                    val batteryLevel = intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1)
                    LogUtils.d(
                        "经典蓝牙电量获取",
                        "name:${device.nameWithCheckPermission()}, device:${device?.address}",
                        "设备电量：$batteryLevel"
                    )
                    // With no device, the log still runs but nothing is posted.
                    device?.let {
                        LiveEventBus.get("CLASSIC_BLUETOOTH_BATTERY", ClassicBluetooth::class.java)
                            .post(ClassicBluetooth(it, batteryLevel))
                    }
                }

                // The worker is set up before the reconnect, and both use the application context
                // from Factory.
                Intent.ACTION_BOOT_COMPLETED -> {
                    //收到了设备启动完成的通知
                    LogUtils.d("收到了自启动的通知")
                    //初始化定时任务
                    WorkerImpl.initWorker(Factory.app())
                    //开机启动后，去连接蓝牙设备
                    if (Setting.rememberNeedConnectMac.isNotEmpty()) {
                        Factory.bluetoothManager.connect(Setting.rememberNeedConnectMac)
                    }
                }

                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    //经典蓝牙连接状态改变
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    device?.let {
                        val deviceInfo = "name:${it.nameWithCheckPermission()}, device:${it.address}"
                        // The second ClassicBluetooth argument carries -1, 0 or 1 for
                        // disconnected, connecting or connected, the same slot that holds the
                        // battery level in the battery branch. Any other state, or a missing
                        // extra, falls to the unknown case and posts nothing.
                        val stateText = when (intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1)) {
                            BluetoothAdapter.STATE_DISCONNECTED -> {
                                LiveEventBus.get("CLASSIC_BLUETOOTH_STATE", ClassicBluetooth::class.java)
                                    .post(ClassicBluetooth(it, -1))
                                "断开连接"
                            }

                            BluetoothAdapter.STATE_CONNECTING -> {
                                // The headset dialog is requested before the connecting state is
                                // posted, always with isBond set to true.
                                startFloatingWindow(it, true)
                                LiveEventBus.get("CLASSIC_BLUETOOTH_STATE", ClassicBluetooth::class.java)
                                    .post(ClassicBluetooth(it, 0))
                                "正在连接"
                            }

                            BluetoothAdapter.STATE_CONNECTED -> {
                                LiveEventBus.get("CLASSIC_BLUETOOTH_STATE", ClassicBluetooth::class.java)
                                    .post(ClassicBluetooth(it, 1))
                                "已连接"
                            }

                            else -> "未知"
                        }
                        LogUtils.d("经典蓝牙连接了设备", deviceInfo, "连接状态:$stateText")
                    }
                }
            }
        }
    }

    /**
     * Only posts a Bundle with the device and flag under SHOW_HEADSET_DIALOG; showing the window
     * is left to whatever observes that key.
     */
    private fun startFloatingWindow(device: BluetoothDevice, isBond: Boolean) {
        //通知显示悬浮框
        LiveEventBus.get("SHOW_HEADSET_DIALOG", Bundle::class.java).post(Bundle().apply {
            putParcelable(
                "device",
                device
            )
            putBoolean("isBond", isBond)
        })
    }
}
