package com.melderel.com.band

/**
 * A watch found in OTA mode (its MAC and advertised name), posted on "FIND_W28_OTA_MODE_DEVICE".
 */
class DeviceInfo {
    var deviceMac: String? = null
    var deviceName: String? = null
}
