/*
 * Reads the wrist flag from the settings map at data[9] and reports it in a BrightScreen whose
 * second argument is always 5.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.BrightScreen

class BrightScreenSettingGetHandler(private val result: (BrightScreen) -> Unit) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val settings = data[9] as Map<String, Any>
        result(
            BrightScreen(
                settings["wrist"].toString().toBoolean(),
                5
            )
        )
    }
}
