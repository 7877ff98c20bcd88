/*
 * Reports FindPhone as open only when data[0] equals the Int 1.
 */
package com.galtenia.litesdk.data

import com.melderel.com.band.FindPhone

class FindPhoneGetHandler(private val result: (FindPhone) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val open = (data[0] as Int) == 1
        result(FindPhone(open))
    }
}
