/*
 * Reports the wrist flag from the map at reply index 9, paired with a fixed value of 5.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BrightScreen

internal class BrightScreenSettingGetCallback constructor(
    private val result: (BrightScreen) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val map = data[9] as Map<String, Any>
        result.invoke(BrightScreen(map["wrist"].toString().toBoolean(), 5))
    }
}
