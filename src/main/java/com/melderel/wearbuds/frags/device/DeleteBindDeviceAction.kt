/*
 * Callback that asks the fragment's view model to delete the bound device with the stored MAC.
 */
package com.melderel.wearbuds.frags.device

class DeleteBindDeviceAction(private val fragment: MyDeviceFragment, private val deviceMac: String) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.deleteBindDevice(deviceMac)
    }
}
