package com.melderel.com.common.spread

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.DateFormat

fun Long.toDateString(format: DateFormat): String = TimeUtils.millis2String(this, format)
/**
 * An empty format falls back to a two-digit year, e.g. 0L gives "70-01-01" in UTC.
 */
fun Long.toDateString(format: String = ""): String = if (format.isEmpty()) {
    TimeUtils.millis2String(this, "yy-MM-dd")
} else {
    TimeUtils.millis2String(this, format)
}

fun Int.getString(): String = StringUtils.getString(this)
