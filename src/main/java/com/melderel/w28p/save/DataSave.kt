/*
 * Holds the latest copy of each band setting in one process-wide object, such as heart-rate
 * timing, units, screen, do-not-disturb, drinking and sedentary reminders. Every field starts null
 * and stays null until a caller assigns it, so any reader must handle the unset case.
 */
package com.melderel.w28p.save

import com.melderel.com.band.BandUnit
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.DrinkWater
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.Sedentary
import com.melderel.com.band.TimingBpTest
import com.melderel.com.band.TimingHeartRateTest
import com.melderel.com.band.TrainState

object DataSave {
    var timingHeartRateTest: TimingHeartRateTest? = null
    var trainState: TrainState? = null
    var timingBpTest: TimingBpTest? = null
    var unit: BandUnit? = null
    var brightScreen: BrightScreen? = null
    var notDisturb: NotDisturb? = null
    var drinkWater: DrinkWater? = null
    var userEnty: UserEnty? = null
    var sedentary: Sedentary? = null
}
