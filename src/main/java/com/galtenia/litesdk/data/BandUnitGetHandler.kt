/*
 * Ignores the incoming data and reports the cached SaveData.bandUnit.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BandUnit

class BandUnitGetHandler(private val result: (BandUnit) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        result(SaveData.bandUnit)
    }
}
