/*
 * Reads steps, kcal and km from the first three reply elements; kcal is scaled by 10 and km by
 * 1000, both truncated to Int.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.CurrentDataInfo

internal class CurrentDataGetCallback constructor(
    private val result: (CurrentDataInfo) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val step = data[0] as Int
        val kcal = ((data[1] as Float) * 10).toInt()
        val km = ((data[2] as Float) * 1000).toInt()
        // The remaining fields keep their defaults
        result.invoke(CurrentDataInfo(0x01, step, kcal, km))
    }
}
