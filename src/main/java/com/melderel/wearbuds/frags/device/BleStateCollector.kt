/*
 * Collects BLE state from a flow and asks the fragment's view model to refresh its locale on each
 * connect or disconnect; every other state is ignored.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.model.BleState

import kotlinx.coroutines.flow.FlowCollector

class BleStateCollector(val fragment: MyDeviceFragment) : FlowCollector<BleState>
{
    override suspend fun emit(bleState: BleState)
    {
        when (bleState) {
            BleState.CONNECTED, BleState.DISCONNECTED -> {
                fragment.viewModel.updateLocale()
            }
            else -> {}
        }
    }
}
