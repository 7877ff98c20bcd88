package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TemperatureAlert
import com.jeremyliao.liveeventbus.LiveEventBus

//  体温预警
internal val BandDataHelperTemperatureAlertGet = { obj: TemperatureAlert ->
    LiveEventBus.get("TEMPERATURE_ALERT", TemperatureAlert::class.java).post(obj)
}
