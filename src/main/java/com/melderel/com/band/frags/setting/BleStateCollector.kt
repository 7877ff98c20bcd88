/*
 * Collects Bluetooth state updates into the settings fragment's view model.
 */
package com.melderel.com.band.frags.setting

import com.melderel.com.factory.model.BleState
import kotlinx.coroutines.flow.FlowCollector

// 监听设备的连接状态
internal class BleStateCollector(private val fragment: BandNewSettingFragment) : FlowCollector<BleState> {
    override suspend fun emit(value: BleState) {
        // Only CONNECTED yields true, and any other state sets the flag false.
        fragment.viewModel.isConnect = value == BleState.CONNECTED
    }
}
