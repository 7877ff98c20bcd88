/*
 * Mutable record of current training values, each held as a plain integer.
 */
package com.melderel.com.band

data class TrainCurrentInfo(
    var type: Int,
    var time: Int,
    var step: Int,
    var calories: Int,
    var distance: Int,
    var heart: Int
)
