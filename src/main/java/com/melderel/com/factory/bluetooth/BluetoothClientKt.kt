/*
 * Wraps reads from BluetoothDevice and BluetoothAdapter that need BLUETOOTH_CONNECT or
 * BLUETOOTH_SCAN on Android 12 and later. When the permission is missing, each wrapper returns
 * null or false instead of calling the guarded API. Because the check is done inline, the lint
 * MissingPermission warning is suppressed.
 */
@file:JvmName("BluetoothClientKt")

package com.melderel.com.factory.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

import com.blankj.utilcode.util.Utils

@SuppressLint("MissingPermission")
fun BluetoothDevice?.nameWithCheckPermission(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
            Utils.getApp(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return null
    }
    // A null receiver also yields null, and so can a device whose name is unknown even when
    // permission is granted.
    return this?.name
}

@SuppressLint("MissingPermission")
fun BluetoothDevice?.typeWithCheckPermission(): Int? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
            Utils.getApp(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return null
    }
    return this?.type
}

@SuppressLint("MissingPermission")
fun BluetoothAdapter.isDiscoveringWithCheckPermission(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
            Utils.getApp(),
            Manifest.permission.BLUETOOTH_SCAN
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        // Callers cannot tell "not discovering" from "permission missing", since both return
        // false.
        return false
    }
    return isDiscovering
}

/** The call form BleManager and BluetoothImpl use: `info(device)`. */
fun info(device: BluetoothDevice): String = device.info()
