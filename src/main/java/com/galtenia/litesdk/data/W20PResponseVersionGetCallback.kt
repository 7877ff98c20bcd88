/*
 * Serves as a callback on a raw reply list: it takes the version text at index 5 and the MAC at
 * index 2, stores the MAC in SaveData, then reports a BandVersion.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BandVersion
import java.util.Locale

class W20PResponseVersionGetCallback(private val result: (BandVersion) -> Unit) : (List<Any?>) -> Unit {

    override fun invoke(data: List<Any?>) {
        val versionText = data[5] as String
        // Version digits without the dots, scaled down to two decimals
        val version = versionText.replace(".", "").toFloat() / 100f
        SaveData.deviceMac = data[2] as String
        // For "1.2.3" this gives 123 / 100 = 1.23, shown as "1.23"; the English locale keeps the
        // dot separator.
        this.result.invoke(BandVersion(String.format(Locale.ENGLISH, "%.02f", version)))
    }
}
