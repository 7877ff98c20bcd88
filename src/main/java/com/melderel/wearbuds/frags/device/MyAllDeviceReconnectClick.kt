/*
 * Binds a reconnect callback to one index and device card; invoking it passes left as index==0
 * along with that card.
 */
package com.melderel.wearbuds.frags.device

import com.melderel.com.factory.model.card.DeviceCard

internal class MyAllDeviceReconnectClick(
    private val reconnectClick: (left: Boolean, device:DeviceCard) -> Unit,
    private val index: Int,
    private val device: DeviceCard
) : Function0<Unit> {
    override fun invoke() {
        reconnectClick.invoke(index==0, device)
    }
}
