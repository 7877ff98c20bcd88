/*
 * Republishes the DrinkWater reminder data read from the band on the DRINK_REMIND_GET event-bus
 * channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.DrinkWater
import com.jeremyliao.liveeventbus.LiveEventBus

internal object DrinkRemindInfoGetHandler : (DrinkWater) -> Unit {
    override fun invoke(it: DrinkWater) {
        LiveEventBus
            .get("DRINK_REMIND_GET", DrinkWater::class.java)
            .post(it)
    }
}
