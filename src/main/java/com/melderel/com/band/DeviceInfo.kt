package com.melderel.com.band

/**
 * description ：A watch found in OTA mode, posted on "FIND_W28_OTA_MODE_DEVICE"
 */

class DeviceInfo {
    var deviceMac: String = ""
    var deviceName: String? = null
}
