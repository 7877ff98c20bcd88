/*
 * Carries a single on/off flag for the timed test setting.
 */
package com.melderel.com.band

data class TimingBpTest(
    val open: Boolean
)
