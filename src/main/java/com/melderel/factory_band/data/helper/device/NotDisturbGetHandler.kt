/*
 * Passes the do-not-disturb settings read from the band unchanged to observers of the
 * "NOT_DISTURB_GET" LiveEventBus channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.NotDisturb
import com.jeremyliao.liveeventbus.LiveEventBus

internal object NotDisturbGetHandler : (NotDisturb) -> Unit {
    override fun invoke(notDisturb: NotDisturb) {
        LiveEventBus
            .get("NOT_DISTURB_GET", NotDisturb::class.java)
            .post(notDisturb)
    }
}
