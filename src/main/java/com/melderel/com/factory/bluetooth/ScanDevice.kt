/*
 * Immutable snapshot of one scanned device: address, name, RSSI, device handle and optional scan
 * record.
 */
package com.melderel.com.factory.bluetooth

import android.bluetooth.BluetoothDevice
import no.nordicsemi.android.support.v18.scanner.ScanRecord

data class ScanDevice(
    val mac: String,
    val name: String,
    val rssi: Int,
    val device: BluetoothDevice,
    val record: ScanRecord?
)
