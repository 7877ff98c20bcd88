/*
 * Extension helpers that read Bluetooth device and adapter properties only after checking the
 * runtime permission required from Android 12 (API S) on. When the permission is missing, callers
 * get null or false instead of the property being read. Each check uses the application context
 * from Utils.getApp(), and below API S no check is made.
 */
package com.melderel.com.factory.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.Utils

/**
 * Builds a display label from the name and the address between fixed markers; a null name shows as
 * the text null.
 */
fun BluetoothDevice.info(): String {
    return "\uD83C\uDF0E${this.nameWithCheckPermission()}\uD83C\uDF0F ☾${this.address}☽"
}

fun BluetoothDevice?.nameWithCheckPermission(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ActivityCompat.checkSelfPermission(Utils.getApp(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns null even for a non-null device, so callers cannot tell a denied permission
            // from an unnamed device.
            return null
        }
    }
    return this?.name
}

fun BluetoothDevice?.typeWithCheckPermission(): Int? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ActivityCompat.checkSelfPermission(Utils.getApp(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
    }
    return this?.type
}

fun BluetoothAdapter.isDiscoveringWithCheckPermission(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (ActivityCompat.checkSelfPermission(Utils.getApp(),
                Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // A denied scan permission reads as not discovering.
            return false
        }
    }
    return this.isDiscovering
}
