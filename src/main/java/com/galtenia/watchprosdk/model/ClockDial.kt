/*
 * Holds the string fields for one dial: file and preview URLs, crc, binProtocol and dialShape.
 */
package com.galtenia.watchprosdk.model

data class ClockDial(
    val fileUrl: String,
    val previewUrl: String,
    val crc: String,
    val binProtocol: String,
    val dialShape: String
)
