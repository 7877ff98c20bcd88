package com.melderel.com.band

/**
 * 查找手机
 */
data class FindPhone(val open: Boolean)
