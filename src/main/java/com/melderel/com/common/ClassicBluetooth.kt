/*
 * Pairs a Bluetooth device with an int; equality compares both fields.
 */
package com.melderel.com.common

import android.bluetooth.BluetoothDevice

data class ClassicBluetooth(val device: BluetoothDevice, val value: Int)
