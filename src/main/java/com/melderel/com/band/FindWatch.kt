package com.melderel.com.band

/**
 * 查找手环
 */
data class FindWatch(val findIt: Boolean)
