/*
 * Pairs a disconnect-alert on/off flag with an integer timeout value.
 */
package com.melderel.com.band

data class DisconnectAlert(val open: Boolean, val timeout: Int)
