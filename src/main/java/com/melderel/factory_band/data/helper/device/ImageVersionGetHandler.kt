/*
 * Forwards the band's resource image version, as an Int, to LiveEventBus subscribers of
 * "BAND_RESOURCE_VERSION_GET".
 */
package com.melderel.factory_band.data.helper.device

import com.melderel.com.band.ImageVersion
import com.jeremyliao.liveeventbus.LiveEventBus

internal object ImageVersionGetHandler : (ImageVersion) -> Unit {
    override fun invoke(version: ImageVersion) {
        LiveEventBus
            .get("BAND_RESOURCE_VERSION_GET", Int::class.java)
            .post(version.version)
    }
}
