/*
 * When invoked with no arguments, passes this card's MAC to the remove callback and does nothing
 * else.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.model.card.DeviceCard

class DeviceItemRemoveAction(
    private val removeDevice: (mac: String) -> Unit,
    private val device: DeviceCard
) : Function0<Unit> {

    override fun invoke() {
        this.removeDevice(device.deviceMac)
    }
}
