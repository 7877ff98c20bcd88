/*
 * Starts and stops BLE scans through the Nordic compat scanner and passes filtered result batches
 * to a ScannerCallback. startScan always calls stopScan first. It then uses one of two paths: a
 * broadcast PendingIntent filtered on the remembered MAC, when in the background on Android 12 or
 * later, or a ScanCallback in every other case. Each path stores its handle in a field, so
 * stopScan can cancel whichever scan is active and clear it. Batches are reduced to devices with a
 * readable name before reaching the listener installed through setScannerCallback.
 */
package com.melderel.com.factory.bluetooth

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.receiver.FactoryReceiver
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

/**
 * Request code for the broadcast PendingIntent used by background scans.
 */
private const val REQUEST_CODE = 1010
class ScannerPresenter {

    /**
     * Read on every batch; while null, batches are still filtered and logged but delivered to no
     * one.
     */
    var callback: ScannerCallback? = null
    /**
     * Non-null only while a callback-based scan is running; stopScan cancels it and sets it back
     * to null.
     */
    private var scanCallback: ScanCallback? = null
    /**
     * Non-null only while a PendingIntent-based scan is running; stopScan cancels it with the app
     * context and sets it back to null.
     */
    private var pendingIntent: PendingIntent? = null

    /**
     * 在软件的整个生命周期中设置一次即可
     */
    fun setScannerCallback(callback: ScannerCallback.() -> Unit) {
        // Builds a new ScannerCallback and runs the configuration block on it, so any earlier
        // listener is dropped.
        this.callback = ScannerCallback().also { callback(it) }
        //每次调用都刷新回调,这样才能用回调更新业务
    }


    fun startScan() {
        //开始扫描前,先把原来的扫描关闭掉
        stopScan()
        //设置扫描模式,前台运行时使用低功耗扫描,后台运行时使用平衡扫描
        val scanSetting: ScanSettings = ScanSettings.Builder()
            .setScanMode(
                if (AppUtils.isAppForeground()) {
                    ScanSettings.SCAN_MODE_LOW_POWER
                } else {
                    ScanSettings.SCAN_MODE_BALANCED
                }
            )
            .setReportDelay(if (AppUtils.isAppForeground()) 5000L else 10000L)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setLegacy(true)
            .setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED)
            .setUseHardwareBatchingIfSupported(false)
            .build()
        // Any exception from getting the scanner or starting the scan is only printed, so a failed
        // start leaves no scan running and reports nothing to the caller.
        try {
            val bluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner()
            //如果在后台运行 并且是 安卓12及其以上版本,那么就使用pendingIntent的广播方式接收扫描结果
            if (!AppUtils.isAppForeground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                LogUtils.d("蓝牙搜素使用pendingIntent方式搜索")
                // Background results are delivered as a broadcast with this action to
                // FactoryReceiver, and the scan filter below lets only
                // Setting.rememberNeedConnectMac through.
                val intent = Intent(Utils.getApp(), FactoryReceiver::class.java)
                intent.action = "com.example.ACTION_FOUND"
                // FLAG_MUTABLE lets the system add the scan results to the intent extras when it
                // fires the broadcast.
                pendingIntent = PendingIntent.getBroadcast(
                    Utils.getApp(),
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_MUTABLE
                )
                // The PendingIntent overload of startScan takes the same REQUEST_CODE as the
                // getBroadcast call above.
                bluetoothLeScannerCompat.startScan(
                    listOf(
                        ScanFilter.Builder()
                            .setDeviceAddress(Setting.rememberNeedConnectMac)
                            .build()
                    ), scanSetting, Utils.getApp(), pendingIntent!!, REQUEST_CODE
                )
            } else {//否则使用常规监听方式搜索附近的蓝牙
                LogUtils.d("蓝牙搜素使用常规方式")
                // Kept in a field so stopScan can later pass the same instance to the scanner.
                scanCallback = object : ScanCallback() {
                    override fun onScanFailed(errorCode: Int) {
                        super.onScanFailed(errorCode)
                        // After a failure, stopScan clears scanCallback, so scanning resumes only
                        // through another startScan call.
                        stopScan()
                    }

                    override fun onBatchScanResults(results: MutableList<ScanResult>) {
                        super.onBatchScanResults(results)
                        //只保留能读取到名字的设备
                        val result = results.filter { isNotNull(it) }
                        //更新回调到我的样式
                        callback?.scanResultCallback?.invoke(result)
                        // Logging happens after the listener has already received the batch, so an
                        // exception here affects only the log.
                        try {
                            val list = mutableListOf<String>()
                            // For example, three named devices give a header line with count 3,
                            // followed by three deviceName lines.
                            list.add("已找到 ${result.size} 个设备,需要连接的设备mac:(${Setting.rememberNeedConnectMac})")
                            result.forEach {
                                list.add(
                                    "deviceName: ${nameWithCheckPermission(it.device)}"
                                )
                            }
                            // The list is spread as varargs, so all lines for a batch go out in
                            // one log call.
                            LogUtils.v(*list.toTypedArray())
                        } catch (e: Exception) {
                            LogUtils.e("打印扫描结果出现了异常", e.message)
                            e.printStackTrace()
                        }
                        //蓝牙没打开的时候停止扫描
                        if (!Factory.bluetoothManager.isBluetoothEnabled()) stopScan()
                    }

                    override fun onScanResult(callbackType: Int, result: ScanResult) {
                        super.onScanResult(callbackType, result)
                        // Only logs single results; the listener is fed only from
                        // onBatchScanResults.
                        LogUtils.v("已找到一个设备", result.device.info(), "callbackType: $callbackType")
                    }
                }
                //TODO  编写想要的filter ~ 排除一些 设备
                bluetoothLeScannerCompat.startScan(null, scanSetting, scanCallback!!)
            }
        } catch (e: Exception) {
            // State set before the failure, such as pendingIntent, is kept, so a later stopScan
            // still tries to cancel it.
            e.printStackTrace()
        }
    }

    /**
     * True only when the name read through nameWithCheckPermission is neither null nor empty, so a
     * device reporting "" is dropped from the batch.
     */
    private fun isNotNull(it: ScanResult): Boolean {
        val name = nameWithCheckPermission(it.device)
        return !(name == null || name.isEmpty())
    }


    /**
     * Safe to call with no scan active: each handle is cancelled only if set, and the log line
     * appears only when at least one was cancelled.
     */
    fun stopScan() {
        val bluetoothLeScannerCompat = BluetoothLeScannerCompat.getScanner()
        var isStopped = false
        scanCallback?.let {
            bluetoothLeScannerCompat.stopScan(it)
            isStopped = true
            scanCallback = null
        }
        pendingIntent?.let {
            bluetoothLeScannerCompat.stopScan(Utils.getApp(), it)
            isStopped = true
            pendingIntent = null
        }
        if (isStopped) {
            LogUtils.d("扫描已结束")
        }
    }


}
