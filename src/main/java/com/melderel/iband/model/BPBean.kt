/*
 * Immutable record of bpDate and bpDay Strings with seven Int fields.
 */
package com.melderel.iband.model

data class BPBean(
    val bpDate: String,
    val bpDay: String,
    val bpHp: Int,
    val bpHr: Int,
    val bpLength: Int,
    val bpLp: Int,
    val bpNum: Int,
    val id: Int,
    val updateDate: Int
)
