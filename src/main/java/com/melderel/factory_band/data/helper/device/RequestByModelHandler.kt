/*
 * Passes non-empty raw band data to BandDataHelper.dispatchByModel and ignores empty arrays.
 */
package com.melderel.factory_band.data.helper.device

object RequestByModelHandler : (ByteArray) -> Unit {
    override fun invoke(data: ByteArray) {
        if(data.isNotEmpty()) BandDataHelper.dispatchByModel(data)
    }
}
