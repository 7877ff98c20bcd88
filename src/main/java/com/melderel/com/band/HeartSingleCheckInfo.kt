/*
 * Mutable holder pairing the Long timeTemp1 with one Int reading, hr1.
 */
package com.melderel.com.band

data class HeartSingleCheckInfo(
    var timeTemp1: Long,
    var hr1: Int
)
