/*
 * Holds the integer that identifies the band's current dial.
 */
package com.melderel.com.band

data class CurrentDial(val dial: Int)
