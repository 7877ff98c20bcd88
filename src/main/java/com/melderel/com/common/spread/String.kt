/*
 * Reads a string resource id as text through StringUtils.getString.
 */
package com.melderel.com.common.spread

import com.blankj.utilcode.util.StringUtils

fun Int.getString(): String = StringUtils.getString(this)
