/*
 * Callback that first disconnects through Factory.bluetoothManager and then hands deviceMac to the
 * fragment view model's updateUseDevice, in that order.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.Factory

class MyDeviceFragmentDisconnectAction(
    private val fragment: MyDeviceFragment,
    private val deviceMac: String,
) : () -> Unit {
    override fun invoke() {
        Factory.bluetoothManager.disconnect()
        fragment.viewModel.updateUseDevice(deviceMac)
    }
}
