/*
 * Holds whether the blood pressure warning is on and its warning value.
 */
package com.melderel.com.band

data class BloodAlert(val warnRemind: Boolean, val warnValue: Int)
