/*
 * Uploads heart-rate history from the band through BandW20HeartHelper, keyed by the connected
 * device's MAC address; the history is dropped when that MAC is empty.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.HeartSingleCheckInfo
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandW20HeartHelper

object HeartHistoryGetHandler : (List<HeartSingleCheckInfo>) -> Unit {
    override fun invoke(history: List<HeartSingleCheckInfo>) {
        if (Factory.bluetoothManager.currentConnectedDeviceMac.isNotEmpty()) {
            BandW20HeartHelper.saveHeartHistoryToNet(
                Factory.bluetoothManager.currentConnectedDeviceMac,
                history
            )
        }
    }
}
