/*
 * When invoked with no arguments, switches the fragment's delete mode off and then hands this
 * card's MAC to the update callback.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.model.card.DeviceCard

class DeviceItemDeleteAction(
    private val fragment: MyDeviceFragment,
    private val updateDevice: (mac: String) -> Unit,
    private val device: DeviceCard
) : Function0<Unit> {

    override fun invoke() {

        fragment.stateViewModel.isDeleteMode = false

        updateDevice(device.deviceMac)
    }
}
