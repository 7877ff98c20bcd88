/*
 * Forwards the BrightScreen value received from the band, unchanged, to subscribers of the
 * BRIGHT_SCREEN_GET event-bus channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BrightScreen
import com.jeremyliao.liveeventbus.LiveEventBus

internal object BrightScreenGetHandler : (BrightScreen) -> Unit {
    override fun invoke(it: BrightScreen) {
        LiveEventBus
            .get("BRIGHT_SCREEN_GET", BrightScreen::class.java)
            .post(it)
    }
}
