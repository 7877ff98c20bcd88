/*
 * Reports the band unit held in SaveData; the reply contents are not read.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BandUnit

internal class BandUnitGetCallback constructor(
    private val result: (BandUnit) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        result.invoke(SaveData.bandUnit)
    }
}
