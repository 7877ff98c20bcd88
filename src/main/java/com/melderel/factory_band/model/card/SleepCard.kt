package com.melderel.factory_band.model.card

/**
 * The screens' copy of a W20SleepInfo row: one sleep segment (see W20SleepInfo.build()).
 */
class SleepCard {
    var userId: String? = null
    var deviceMac: String? = null
    var date: String? = null
    var index: Int = 0
    var sleepStatus: Int = 0
    var timeStart: Int = 0
    var timeEnd: Int = 0
}
