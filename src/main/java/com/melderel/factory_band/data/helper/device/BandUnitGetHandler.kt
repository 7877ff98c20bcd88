/*
 * Stores the band's distance unit in Setting before posting the whole BandUnit on DIS_UNIT_GET, so
 * any subscriber reading Setting sees the new unit.
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.BandUnit
import com.melderel.com.factory.persistence.Setting
import com.jeremyliao.liveeventbus.LiveEventBus

internal object BandUnitGetHandler : (BandUnit) -> Unit {
    override fun invoke(it: BandUnit) {
        Setting.w20DisUnit = it.disUnit
        LiveEventBus
            .get("DIS_UNIT_GET", BandUnit::class.java)
            .post(it)
    }
}
