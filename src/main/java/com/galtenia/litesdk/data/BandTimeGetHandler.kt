/*
 * Ignores the incoming data and reports the cached SaveData.bandTime.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BandTime

class BandTimeGetHandler(private val result: (BandTime) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        result(SaveData.bandTime)
    }
}
