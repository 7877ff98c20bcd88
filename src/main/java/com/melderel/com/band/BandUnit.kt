/*
 * Pairs the band's distance unit code with its temperature unit code.
 */
package com.melderel.com.band

data class BandUnit(val disUnit: Int, val tempUnit: Int)
