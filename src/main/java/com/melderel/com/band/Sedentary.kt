package com.melderel.com.band

/**
 * description : user Band sedentary setting
 */

data class Sedentary(val remind: Boolean, val startTime: String, val endTime: String, val remindInterval: Int)
