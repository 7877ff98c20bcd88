/*
 * Posts the sedentary-reminder settings read from the band to LiveEventBus under "SEDENTARY_GET"
 * for any listening screen.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.Sedentary
import com.jeremyliao.liveeventbus.LiveEventBus

internal object SedentarySettingGetHandler : (Sedentary) -> Unit {
    override fun invoke(sedentary: Sedentary) {
        LiveEventBus.get("SEDENTARY_GET", Sedentary::class.java).post(sedentary)
    }
}
