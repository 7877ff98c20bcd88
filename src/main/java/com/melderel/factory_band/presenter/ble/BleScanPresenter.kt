/*
 * Drives the Bluetooth scan-and-connect screen. startScan clears the stored results, collects the
 * manager's scan flow into scanResult, hands each device list to the view and then starts the
 * scan. connect looks the chosen device up in scanResult to save a serial number from its
 * advertisement before connecting. start listens for connection states in the fragment's lifecycle
 * scope, and destroy stops scanning and writes the remembered MAC back to Setting.
 */
package com.melderel.factory_band.presenter.ble

import android.bluetooth.BluetoothDevice
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.melderel.com.common.spread.toInt
import com.melderel.com.factory.Factory
import com.melderel.com.factory.R
import com.melderel.com.factory.bluetooth.ScanDevice
import com.melderel.com.factory.model.BleState
import com.melderel.com.factory.persistence.Setting
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

class BleScanPresenter(view: BleScanContract.View) : BasePresenter<BleScanContract.View>(view), BleScanContract.Presenter {

    /**
     * Starts as the stored MAC, and only a CONNECTED state replaces it. destroy saves it back, so
     * the value that startScan clears returns if no new connection is made.
     */
    var rememberConnectMac = Setting.rememberNeedConnectMac

    var scanResult = mutableListOf<ScanDevice>()

    private var scanJob: Job? = null

    override fun start() {
        super.start()
        (view as Fragment).lifecycleScope.launch {
            // With a replay of 0, only states emitted after collection begins reach the view.
            // States other than CONNECTED and CONNECT_FAIL are ignored.
            Factory.bluetoothManager.connectState.shareIn(this, SharingStarted.WhileSubscribed(replayExpirationMillis = 0), 0).collect { state ->
                when (state) {
                    BleState.CONNECTED -> {
                        rememberConnectMac = Factory.bluetoothManager.currentConnectedDeviceMac
                        view.connected()
                    }
                    BleState.CONNECT_FAIL -> {
                        view.connectFail()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun startScan() {
        if (!Factory.bluetoothManager.isBluetoothEnabled) {
            ToastUtils.showShort(R.string.bluetooth_is_not_open)
            return
        }
        Setting.rememberNeedConnectMac = ""
        scanResult.clear()
        // The earlier collection is cancelled first, so only one collector appends to scanResult.
        scanJob?.cancel()
        scanJob = (view as Fragment).lifecycleScope.launch {
            Factory.bluetoothManager.scanResult.collect {
                if (it != null) {
                    scanResult.addAll(it)
                }
                val devices = it.map { it.device }.toMutableList()
                view.deviceFind(devices)
            }
        }
        Factory.bluetoothManager.scan()
    }

    override fun stopScan() {
        Factory.bluetoothManager.stopScan()
    }

    override fun connect(device: BluetoothDevice) {
        scanResult.forEach {
            if (it?.device?.address == device.address) {
                val scanRecord = it.record?.bytes

                //获取SN
                if (scanRecord != null && scanRecord.size >= 52) {
                    // Only records of at least 52 bytes are read. Every matching entry overwrites
                    // the stored SN as a decimal string, so the last match in scanResult wins.
                    val sn: Int = scanRecord.toInt(44, 7)
                    Setting.w28proSN = "" + sn
                }
            }
        }
        Factory.bluetoothManager.connect(device.address)
    }

    override fun destroy() {
        stopScan()
        Setting.rememberNeedConnectMac = rememberConnectMac
        super.destroy()
    }
}
