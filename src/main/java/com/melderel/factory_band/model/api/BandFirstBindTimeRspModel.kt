package com.melderel.factory_band.model.api

/**
 * When the watch was first bound to an account (milliseconds).
 */
class BandFirstBindTimeRspModel {
    var deviceMac: String? = null
    var initialBindTime: Long = 0
}
