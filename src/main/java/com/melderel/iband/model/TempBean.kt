/*
 * Holds one temperature record, with the reading userTemp as a Double.
 */
package com.melderel.iband.model

data class TempBean(
    val id: Int,
    val tempDate: String,
    val tempLength: Int,
    val tempNum: Int,
    val temptDay: String,
    val userTemp: Double
)
