/*
 * Immutable record of three String and four Int fields, all compared by equals.
 */
package com.melderel.iband.model

data class BOBean(
    val boDate: String,
    val boDay: String,
    val boLength: Int,
    val boNum: Int,
    val boRate: String,
    val id: Int,
    val updateDate: Int
)
