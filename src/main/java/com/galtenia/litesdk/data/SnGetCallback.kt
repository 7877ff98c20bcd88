/*
 * Ignores the reply and always reports the same fixed SN value.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.SN

internal class SnGetCallback(
    private val result: (SN) -> Unit,
) {

    operator fun invoke(data: MutableList<Any>) {
        result(SN("AIW20Lite"))
    }
}
