package com.melderel.com.band

/**
 * description ：Band SN entity
 */

data class SN(
    val SN: String
)
