/*
 * Immutable value-and-unit pair with a Long date; equality compares all three fields.
 */
package com.melderel.factory_band.model.card

data class SimpleHistory(
    val value: String,
    val unit: String,
    val date: Long
)
