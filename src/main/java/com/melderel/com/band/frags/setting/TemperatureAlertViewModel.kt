/*
 * Passes temperature alert requests to BandDataHelper without returning anything. Results reach
 * the screen through the shared "TEMPERATURE_ALERT" event-bus channel exposed as observable.
 */
package com.melderel.com.band.frags.setting

import androidx.lifecycle.ViewModel
import com.melderel.com.band.TemperatureAlert
import com.melderel.factory_band.data.helper.device.BandDataHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class TemperatureAlertViewModel : ViewModel() {
    val observable: Observable<TemperatureAlert> =
        LiveEventBus.get("TEMPERATURE_ALERT", TemperatureAlert::class.java)

    fun setTemperatureAlert(open: Boolean, tempValue: Int) {
        BandDataHelper.setTemperatureAlert(open, tempValue)
    }

    fun getTemperatureAlert() {
        BandDataHelper.getTemperatureAlert()
    }
}
