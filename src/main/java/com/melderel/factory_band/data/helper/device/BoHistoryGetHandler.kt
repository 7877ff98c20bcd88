/*
 * Saves a batch of BOHistory records from the band through BandHelper, keyed by the MAC of the
 * currently connected device.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BOHistory
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper

internal object BoHistoryGetHandler : (List<BOHistory>) -> Unit {
    override fun invoke(it: List<BOHistory>) {
        BandHelper.saveBOHistory(Factory.bluetoothManager.currentConnectedDeviceMac, it)
    }
}
