package com.melderel.com.common.spread

import com.blankj.utilcode.util.TimeUtils
import java.text.DateFormat

/**
 * 扩展方法：long 转日期 string
 */
fun Long.toDateString(format: DateFormat): String {
    return TimeUtils.millis2String(this, format)
}

/**
 * 扩展方法：long 转日期 string
 */
fun Long.toDateString(format: String = ""): String {
    // An empty format falls back to "yy-MM-dd", so the default argument prints only the date.
    return if (format.isEmpty()) TimeUtils.millis2String(this, "yy-MM-dd") else TimeUtils.millis2String(
        this, format
    )
}

/**
 * The same conversions called as plain functions, toDateString(millis, format) (their JVM
 * names differ from the extensions', whose JVM signatures are the same).
 */
@JvmName("millisToDateString")
fun toDateString(millis: Long, format: DateFormat): String = millis.toDateString(format)

@JvmName("millisToDateString")
fun toDateString(millis: Long, format: String = ""): String = millis.toDateString(format)
