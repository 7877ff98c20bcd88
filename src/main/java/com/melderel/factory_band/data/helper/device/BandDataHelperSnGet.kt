/*
 * Forwards the serial string from a received SN to the W20_SN_GET event.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.SN
import com.jeremyliao.liveeventbus.LiveEventBus

internal val BandDataHelperSnGet = { sn: SN ->
    LiveEventBus.get("W20_SN_GET", String::class.java).post(sn.SN)
}
