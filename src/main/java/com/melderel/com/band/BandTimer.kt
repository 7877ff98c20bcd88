/*
 * Holds the three integer timer values read back from the band.
 */
package com.melderel.com.band

data class BandTimer(val timer1: Int, val timer2: Int, val timer3: Int)
