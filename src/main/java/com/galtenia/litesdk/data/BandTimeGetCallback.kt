package com.galtenia.litesdk.data

import com.melderel.com.band.BandTime

internal class BandTimeGetCallback constructor(
    private val result: (BandTime) -> Unit,
) : (List<*>) -> Unit {
    /**
     * The response data is ignored, so callers always get SaveData.bandTime.
     */
    override fun invoke(data: List<*>) {
        // Reports the locally saved band time; the response data is not used
        result.invoke(SaveData.bandTime)
    }
}
