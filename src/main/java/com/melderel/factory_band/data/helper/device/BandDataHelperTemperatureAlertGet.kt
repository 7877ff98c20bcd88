package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TemperatureAlert
import com.jeremyliao.liveeventbus.LiveEventBus

//  体温预警
internal val BandDataHelperTemperatureAlertGet = { temperatureAlert: TemperatureAlert ->
    LiveEventBus.get("TEMPERATURE_ALERT", TemperatureAlert::class.java).post(temperatureAlert)
}
