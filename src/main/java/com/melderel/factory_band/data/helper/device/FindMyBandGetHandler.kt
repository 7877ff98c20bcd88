/*
 * Forwards each FindPhone message from the band to listeners of the PHONE_IS_FIND event bus key.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.FindPhone
import com.jeremyliao.liveeventbus.LiveEventBus

object FindMyBandGetHandler : (FindPhone) -> Unit {
    override fun invoke(findPhone: FindPhone) {
        LiveEventBus.get("PHONE_IS_FIND", FindPhone::class.java).post(findPhone)
    }
}
