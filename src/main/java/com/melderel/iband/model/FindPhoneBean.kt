/*
 * Every parameter has a default, so FindPhoneBean() yields four false flags and timeout 0.
 */
package com.melderel.iband.model

data class FindPhoneBean(
    val isFindApp: Boolean = false,
    val isFindDevice: Boolean = false,
    val isLostApp: Boolean = false,
    val onOff: Boolean = false,
    val timeout: Int = 0
)
