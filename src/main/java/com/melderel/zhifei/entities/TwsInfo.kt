/*
 * Plain mutable holder for left and right battery and charging values, three state codes, and a
 * threshold.
 */
package com.melderel.zhifei.entities

class TwsInfo {
    /**
     * Only field with a nonzero default; all others start at zero or false.
     */
    var chargeThreshold = 80
    var batteryLeft = 0
    var batteryRight = 0
    var earLeftCharge = false
    var earRightCharge = false
    var twsState = 0
    var btState = 0
    var bleState = 0
}
