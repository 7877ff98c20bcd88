package com.melderel.factory_band.model.card

/**
 * The screens' copy of a CurrentInfo row (see CurrentInfo.build()).
 */
class CurrentCard {
    var userId: String? = null
    var deviceMac: String? = null
    var date: String? = null
    var type: Int = 0
    var value1: Float = 0f
    var value2: Float = 0f
    var value3: Float = 0f
    var json: String? = null
    var createDate: Long = 0
}
