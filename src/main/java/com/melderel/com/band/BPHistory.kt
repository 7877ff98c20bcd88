/*
 * Holds one reading's bpHeight, bpLow and bpHr values together with its Long date.
 */
package com.melderel.com.band

data class BPHistory(
    val bpHeight: Int,
    val bpLow: Int,
    val date: Long,
    val bpHr: Int
)
