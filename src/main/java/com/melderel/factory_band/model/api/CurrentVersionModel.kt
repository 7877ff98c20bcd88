package com.melderel.factory_band.model.api

/**
 * The firmware version the server knows for a watch.
 */
class CurrentVersionModel {
    var deviceMac: String? = null
    var deviceModel: String? = null
    var verNum: String? = null
}
