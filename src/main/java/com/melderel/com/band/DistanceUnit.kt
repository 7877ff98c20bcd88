/*
 * Wraps one integer unit code in a data class, compared by value.
 */
package com.melderel.com.band

data class DistanceUnit(
    val disUnit : Int
)
