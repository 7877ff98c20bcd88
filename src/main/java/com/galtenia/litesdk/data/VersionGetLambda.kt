/*
 * Turns a reply list into a BandVersion, storing the MAC from index 2 in SaveData before passing
 * the index-5 version to the callback.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BandVersion
import java.util.Locale

class VersionGetLambda(private val result: (BandVersion) -> Unit) : (List<Any?>) -> Unit {
    override fun invoke(data: List<Any?>) {
        val version =
            (data[5] as String).replace(".", "").toFloat() / 100
        SaveData.deviceMac = data[2] as String
        result(BandVersion(String.format(Locale.ENGLISH, "%.02f", version)))
    }
}
