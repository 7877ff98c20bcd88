/*
 * Holds a date and time split into separate integer fields.
 */
package com.melderel.iband.model

data class TimeBean(
    val DD: Int,
    val MM: Int,
    val We: Int,
    val YY: Int,
    val hh: Int,
    val mm: Int,
    val ss: Int
)
