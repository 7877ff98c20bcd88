@file:JvmName("BleManagerKt")

package com.melderel.com.factory.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Short log label for a device; the name part reads "null" when the connect permission is missing.
 */
fun BluetoothDevice.info():String =  "\uD83C\uDF0E${nameWithCheckPermission()}\uD83C\uDF0F ☾${address}☽"

/** The call form BleManager, BluetoothImpl and ScannerPresenter use: `nameWithCheckPermission(device)`. */
fun nameWithCheckPermission(device: BluetoothDevice?): String? = device.nameWithCheckPermission()
