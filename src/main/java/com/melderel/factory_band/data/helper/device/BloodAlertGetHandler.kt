/*
 * Republishes the BloodAlert received from the band, unchanged, on the BLOOD_PRESSURE_ALERT
 * event-bus channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BloodAlert
import com.jeremyliao.liveeventbus.LiveEventBus

internal object BloodAlertGetHandler : (BloodAlert) -> Unit {
    override fun invoke(it: BloodAlert) {
        LiveEventBus
            .get("BLOOD_PRESSURE_ALERT", BloodAlert::class.java)
            .post(it)
    }
}
