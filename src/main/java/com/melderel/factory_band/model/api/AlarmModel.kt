package com.melderel.factory_band.model.api

/**
 * An alarm clock of the watch as the server keeps it (addAlarm/updateAlarm).
 */
class AlarmModel {
    var deviceMac: String? = null
    var alarmId: Int = 0
    var alarmType: Int = 0
    var alarmGroupId: Int = 0
    var alarmHour: Int = 0
    var alarmMin: Int = 0
    var alarmCycle: Int = 0
}
