/*
 * Forwards the DisconnectAlert received from the band, unchanged, to subscribers of the
 * DISCONNECT_ALERT event-bus channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.DisconnectAlert
import com.jeremyliao.liveeventbus.LiveEventBus

internal object DisconnectAlertGetHandler : (DisconnectAlert) -> Unit {
    override fun invoke(it: DisconnectAlert) {
        LiveEventBus
            .get("DISCONNECT_ALERT", DisconnectAlert::class.java)
            .post(it)
    }

}
