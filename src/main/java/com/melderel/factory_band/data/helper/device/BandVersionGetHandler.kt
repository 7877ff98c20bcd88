/*
 * Handles a version reported by the band: logs it, saves it in BandSetting keyed by the connected
 * device's MAC, and then posts only the version string on W20_VERSION_GET.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BandVersion
import com.melderel.com.factory.Factory
import com.melderel.factory_band.persistence.BandSetting
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus

internal object BandVersionGetHandler : (BandVersion) -> Unit {
    override fun invoke(it: BandVersion) {
        LogUtils.d("获取到了设备版本号: ${it.version}")
        BandSetting.setCurrentVersion(Factory.bluetoothManager.currentConnectedDeviceMac, it.version)
        LiveEventBus
            .get("W20_VERSION_GET", String::class.java)
            .post(it.version)
    }
}
