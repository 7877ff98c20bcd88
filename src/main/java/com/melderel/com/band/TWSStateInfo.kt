/*
 * Mutable record of a time, a date string, two indexes and six integer state values.
 */
package com.melderel.com.band

data class TWSStateInfo(
    var time: Long,
    var date: String,
    var timeIndex: Int,
    var recordIndex: Int,
    var state1: Int,
    var state2: Int,
    var state3: Int,
    var state4: Int,
    var state5: Int,
    var state6: Int
)
