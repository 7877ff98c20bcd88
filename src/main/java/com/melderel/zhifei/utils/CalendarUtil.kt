package com.melderel.zhifei.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text of the W20 records: "yy-MM-dd", the form the parsers build for every history day.
 */
object CalendarUtil {
    private const val PATTERN = "yy-MM-dd"

    @JvmStatic
    fun convertDateToString(date: Date): String = SimpleDateFormat(PATTERN, Locale.ENGLISH).format(date)

    @JvmStatic
    fun strToDate(text: String): Date? = try {
        SimpleDateFormat(PATTERN, Locale.ENGLISH).parse(text)
    } catch (e: ParseException) {
        null
    }
}
