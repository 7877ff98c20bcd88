/*
 * Reads the level from data[0] and the charging state from data[1], both as Int, into a Battery.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.Battery

class BatteryGetHandler(private val result: (Battery) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val level = data[0] as Int
        val charging = data[1] as Int
        result(Battery(level, charging))
    }
}
