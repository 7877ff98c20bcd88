package com.melderel.com.factory.model.api.device

/**
 * Body of the watch bind request (smart-user/device/v1/add).
 */
data class BindDeviceModel(
    var deviceModel: String?,
    var deviceMac: String?,
    var funType: Int,
    var bluetoothName: String?,
    var deviceSn: String?,
    var deviceVersion: String?,
) {
    var firmwareVersion: String? = null
}
