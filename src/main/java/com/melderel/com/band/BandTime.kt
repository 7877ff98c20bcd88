/*
 * Holds the band's clock value, its date format and its 12/24-hour flag.
 */
package com.melderel.com.band

data class BandTime(val time: Long, val dateFormat: Int, val is24H: Boolean)
