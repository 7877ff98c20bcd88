/*
 * Mutable per-device, per-date totals for awake, light and deep sleep, zero by default.
 */
package com.melderel.factory_band.model.card

class SleepWeekAndMonthCard {
    var deviceMac: String? = null
    var date: String? = null
    var awake: Int = 0
    var lightSleep: Int = 0
    var deepSleep: Int = 0
}
