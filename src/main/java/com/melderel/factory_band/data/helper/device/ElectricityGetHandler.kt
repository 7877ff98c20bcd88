/*
 * Records the band's battery level in BandDataHelper.electricityMap under the connected MAC, then
 * posts the whole map on ELECTRICITY_GET.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.Battery
import com.melderel.com.factory.Factory
import com.jeremyliao.liveeventbus.LiveEventBus

internal object ElectricityGetHandler : (Battery) -> Unit {
    override fun invoke(it: Battery) {
        val battery = it.battery
        // With no connected MAC, the reading is dropped and nothing is posted.
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isEmpty()) return
        BandDataHelper.electricityMap.put(Factory.bluetoothManager.currentConnectedDeviceMac, battery)
        // toMap posts a copy, so later puts do not change what subscribers already received.
        LiveEventBus
            .get("ELECTRICITY_GET", Map::class.java)
            .post(BandDataHelper.electricityMap.toMap())
    }
}
