/*
 * Broadcasts a heart-rate setting read from the band on HEART_SETTING_GET, then stores the warning
 * threshold as text, or "off" when the warning reminder is disabled.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.HeartRateSetting
import com.melderel.factory_band.persistence.BandSetting
import com.jeremyliao.liveeventbus.LiveEventBus

object HeartSettingGetHandler : (HeartRateSetting) -> Unit {
    override fun invoke(setting: HeartRateSetting) {
        LiveEventBus.get("HEART_SETTING_GET", HeartRateSetting::class.java).post(setting)
        //记录现在的设置
        BandSetting.setHrWarning(if (setting.warnRemind) setting.warnValue.toString() else "off")
    }
}
