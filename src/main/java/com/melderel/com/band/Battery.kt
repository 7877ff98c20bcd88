/*
 * Holds the band's battery level together with an integer status code.
 */
package com.melderel.com.band

data class Battery(val battery: Int, val status: Int)
