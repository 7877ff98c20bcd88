/*
 * Pairs one boRate float reading with the Long date it belongs to.
 */
package com.melderel.com.band

data class BOHistory(
    val boRate: Float,
    val date: Long
)
