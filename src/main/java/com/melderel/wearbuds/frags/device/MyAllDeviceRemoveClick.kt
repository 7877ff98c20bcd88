/*
 * Binds a remove callback to one device card, so invoking it passes only that card's deviceMac.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.model.card.DeviceCard

internal class MyAllDeviceRemoveClick(
    private val removeDeviceCallback:(String) -> Unit,
    private val device: DeviceCard
) : Function0<Unit> {
    override fun invoke() {
        removeDeviceCallback.invoke(device.deviceMac)
    }
}
