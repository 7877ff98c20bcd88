/*
 * Answers a serial-number query with a fixed SN value, ignoring the parsed data.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.SN

internal class W20PResponseSnGet(private val result: ((SN) -> Unit)):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        result.invoke(SN("AIW20Pro"))
    }
}
