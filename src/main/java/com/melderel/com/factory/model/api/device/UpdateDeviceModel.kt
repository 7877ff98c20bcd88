package com.melderel.com.factory.model.api.device

/**
 * Body of the watch rename (smart-user/device/v1/update/mac).
 */
class UpdateDeviceModel {
    var deviceMac: String? = null
    var deviceName: String? = null
}
