/*
 * Takes only the dial number from the band's CurrentDial reply and posts that int on
 * W20_CLOCK_DIAL_GET.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.CurrentDial
import com.jeremyliao.liveeventbus.LiveEventBus

internal object ClockDialGetHandler : (CurrentDial) -> Unit {
    override fun invoke(it: CurrentDial) {
        LiveEventBus
            .get("W20_CLOCK_DIAL_GET", Integer.TYPE)
            .post(it.dial)
    }
}
