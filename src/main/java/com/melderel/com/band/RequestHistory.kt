package com.melderel.com.band

/**
 * description : dataClass of request history
 */

data class RequestHistory(val type: Int, val date: String, val recordIndex: Int)
