package com.melderel.factory_band.model.api

/**
 * One heart-rate range of a day in the week or month heart history.
 */
class BandMonthOrWeekHeardRspModel {
    var userId: String? = null
    var deviceMac: String? = null
    var hrStart: Int = 0
    var hrEnd: Int = 0
    var hrTime: Int = 0
}
