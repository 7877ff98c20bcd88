/*
 * Wraps the integer ID that authIdGet delivers from the band.
 */
package com.melderel.com.band

data class BindAuth(val id: Int)
