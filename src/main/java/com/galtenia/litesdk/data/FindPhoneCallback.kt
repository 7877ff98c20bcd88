/*
 * Reports find-phone as open only when the reply's first element is the Int 1.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.FindPhone

internal class FindPhoneCallback constructor(
    private val result: (FindPhone) -> Unit
) :
    (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val open = data[0] as Int == 1
        result.invoke(FindPhone(open))
    }
}
