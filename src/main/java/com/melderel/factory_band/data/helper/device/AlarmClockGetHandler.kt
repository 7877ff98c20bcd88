/*
 * Forwards the alarm list read from the band to subscribers of the ALARM_CLOCK event-bus channel.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.AlarmClock
import com.jeremyliao.liveeventbus.LiveEventBus

internal object AlarmClockGetHandler : (List<AlarmClock>) -> Unit {
    override fun invoke(it: List<AlarmClock>) {
        LiveEventBus
            .get("ALARM_CLOCK", List::class.java)
            .post(it)
    }
}
