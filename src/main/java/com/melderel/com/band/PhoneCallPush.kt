/*
 * Carries a call push as an integer type plus message text.
 */
package com.melderel.com.band

data class PhoneCallPush(val type: Int, val callMessage: String)
