/*
 * Pairs an on/off flag with an integer time value.
 */
package com.melderel.iband.model

data class TimingHrTest(
    val OnOff: Boolean,
    val time: Int
)
