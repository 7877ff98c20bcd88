/*
 * Steps the final two hex characters of a MAC string up or down by one, wrapping between FF and 00
 * and keeping the preceding text unchanged; input shorter than two characters throws from
 * substring.
 */
package com.melderel.com.band

import com.blankj.utilcode.util.ConvertUtils
import java.util.Locale

object MacUtil {


    /**
     * mac地址加1
     */
    fun macAddOne(mac: String): String {
        var mac = mac
        var endCode = mac.substring(mac.length - 2)
        endCode = endCode.uppercase(Locale.ENGLISH)
        // FF wraps to 00 without carrying into the previous byte, so AA:FF becomes AA:00.
        if (endCode == "FF") {
            endCode = "00"
        } else {
            // Parse as an unsigned byte and add one: 0A gives 11, hex b, padded to 0b and
            // uppercased below.
            endCode = ConvertUtils
                .int2HexString(
                    (ConvertUtils.hexString2Bytes(endCode)[0].toInt() and 0xFF) + 1
                ).padStart(2, '0')
        }
        mac = mac.substring(0, mac.length - 2) +
                endCode
                    .uppercase(Locale.ENGLISH)
        return mac
    }


    /**
     * mac地址减1
     */
    fun macLessOne(mac: String): String {
        var mac = mac
        var endCode = mac.substring(mac.length - 2)
        endCode = endCode.uppercase(Locale.ENGLISH)
        // 00 wraps to FF, again with no borrow from the previous byte.
        if (endCode == "00") {
            endCode = "FF"
        } else {
            endCode = ConvertUtils
                .int2HexString(
                    (ConvertUtils.hexString2Bytes(endCode)[0].toInt() and 0xFF) - 1
                ).padStart(2, '0')
        }
        mac = mac.substring(0, mac.length - 2) +
                endCode
                    .uppercase(Locale.ENGLISH)
        return mac
    }
}
