package com.melderel.factory_band.model.api

/**
 * One heart-rate reading from the server's history (timeIndex in milliseconds).
 */
class W20HeartHistoryRspModel {
    var deviceMac: String? = null
    var timeIndex: Long = 0
    var hrValue: Int = 0
}
