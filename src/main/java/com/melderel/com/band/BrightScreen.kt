/*
 * Screen wake settings; the start and end times default to null and sensitivity defaults to 0.
 */
package com.melderel.com.band

data class BrightScreen(val raiseToWake: Boolean, val screenOffTime: Int,
                        val startTime: String? = null, val endTime: String? = null,
                        val sensitivity: Int = 0)
