/*
 * Saves a batch of BPHistory records from the band through BandHelper, keyed by the MAC of the
 * currently connected device.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BPHistory
import com.melderel.com.factory.Factory
import com.melderel.factory_band.data.helper.BandHelper

internal object BpHistoryGetHandler : (List<BPHistory>) -> Unit {
    override fun invoke(it: List<BPHistory>) {
        BandHelper.saveBPHistory(Factory.bluetoothManager.currentConnectedDeviceMac, it)
    }
}
