/*
 * A callable action that asks the shared Bluetooth manager to enable Bluetooth.
 */
package com.melderel.com.band.frags.setting

import com.melderel.com.factory.Factory

// 启用蓝牙
internal class EnableBluetoothAction(
    private val fragment: BandNewSettingFragment
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached to an activity.
        Factory.bluetoothManager.enableBluetooth(fragment.requireActivity())
    }
}
