/*
 * Reposts each TWSSetting it receives to LiveEventBus under "TWS_SETTING_GET", unchanged, for any
 * subscribers.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.TWSSetting
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * **Description:** TWS设置获取回调
 **/
internal object TwsSettingGetHandler : (TWSSetting) -> Unit {
    override fun invoke(it: TWSSetting) {
        LiveEventBus.get("TWS_SETTING_GET", TWSSetting::class.java).post(it)
    }
}
