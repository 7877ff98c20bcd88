/*
 * Handles batched BLE scan results delivered by a broadcast intent on API O and later, keeping
 * only ScanResult entries whose device name is readable and non-empty. For every kept result whose
 * address equals Setting.rememberNeedConnectMac, it asks Factory.bluetoothManager to connect. It
 * then writes a verbose log with a header line and one line per kept device, with the names
 * aligned in a 30-character column.
 */
package com.melderel.com.factory.bluetooth

import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.melderel.com.factory.Factory
import com.melderel.com.factory.persistence.Setting
import com.blankj.utilcode.util.LogUtils
import no.nordicsemi.android.support.v18.scanner.ScanResult

class ScannerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (intent != null) {
                // The cast allows null, so a missing extra is caught by the isNullOrEmpty check
                // below.
                val list = intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT) as List<*>?
                if (!list.isNullOrEmpty()) {
                    val filter = list.filter {
                        if (it is ScanResult)
                            // Drops devices whose name is null (no BLUETOOTH_CONNECT permission,
                            // or no name) or empty.
                            it.device.nameWithCheckPermission()?.isNotEmpty() == true
                        else
                            false
                    }
                    if (filter.isEmpty()){ return }
                    for (i in filter) {
                        if (i is ScanResult) {
                            // Each matching result triggers connect, so repeated reports of the
                            // same device call connect more than once.
                            if (i.device.address == Setting.rememberNeedConnectMac){
                                Factory.bluetoothManager.connect(i.device.address)
                            }
                        }
                    }
                    //debug
                    val log = buildList<String> {
                        add("已找到 ${filter.size} 个设备,需要连接的设备mac:(${Setting.rememberNeedConnectMac})【这是以通知的方式】")
                        filter.forEach {
                            if (it is ScanResult) {
                                // The length is capped at 30, so the pad runs from 30 down to 0.
                                // For example, a 12-character name gets 18 spaces, and a
                                // 40-character name gets none and is printed in full.
                                val nameLength = (it.device.nameWithCheckPermission() ?: "").length.let {
                                    if (it > 30) 30 else it
                                }
                                val padWidth = 30 - nameLength
                                // "%0s" is not a valid format, so no padding when the name fills the width
                                val padding = if (padWidth > 0) String.format("%"+ padWidth +"s", "") else ""
                                add("name: ${it.device.nameWithCheckPermission()} $padding mac: ${it.device.address}")
                            }
                        }
                    }
                    // Each entry is passed to LogUtils.v as a separate argument.
                    LogUtils.v(*log.toTypedArray())
                }
            }
        }
    }
}
