/*
 * Republishes the BandTime received from the device, unchanged, on the BAND_TIME_GET event-bus
 * channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BandTime
import com.jeremyliao.liveeventbus.LiveEventBus

internal object BandTimeGetHandler : (BandTime) -> Unit {
    override fun invoke(it: BandTime) {
        LiveEventBus
            .get("BAND_TIME_GET", BandTime::class.java)
            .post(it)
    }
}
