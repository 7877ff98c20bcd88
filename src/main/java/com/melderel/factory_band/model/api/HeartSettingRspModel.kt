package com.melderel.factory_band.model.api

/**
 * The heart-rate settings the server keeps for a watch (the reply to HeartSettingModel).
 */
class HeartSettingRspModel {
    var deviceMac: String = ""
    var hrSwitch: Boolean? = null
    var warnSwitch: Boolean? = null
    var warnValue: Int? = null
    var daySwitch: Boolean? = null
}
