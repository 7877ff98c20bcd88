/*
 * Builds a Battery from the reply's first two elements, power state then power number, both cast
 * to Int.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.Battery

internal class BatteryGetCallback constructor(
    private val result: (Battery) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val powerState = data[0] as Int
        val powerNumber = data[1] as Int
        result.invoke(Battery(powerState, powerNumber))
    }
}
