/*
 * Passes the alert-mode integer from the band to ALERT_MODE event-bus subscribers as a primitive
 * int.
 */
package com.melderel.factory_band.data.helper.device

import com.jeremyliao.liveeventbus.LiveEventBus

internal object AlertModeGetHandler : (Int) -> Unit {
    override fun invoke(mode: Int) {
        LiveEventBus
            .get("ALERT_MODE", Integer.TYPE)
            .post(mode)
    }
}
