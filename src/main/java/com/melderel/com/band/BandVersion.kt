package com.melderel.com.band

/**
 * The watch's firmware version, as each model's response reports it.
 */
data class BandVersion(val version: String)
