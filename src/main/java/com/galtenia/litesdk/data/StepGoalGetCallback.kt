/*
 * Reports the step goal read from two bytes at offset 80 of byteArray, ignoring data, and always
 * sets the flag to true.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.StepGoal
import com.blankj.utilcode.util.ConvertUtils

internal class StepGoalGetCallback(
    private val result: (StepGoal) -> Unit,
    private val byteArray: ByteArray
) {

    operator fun invoke(data: MutableList<Any>) {
        result(StepGoal(ConvertUtilsFork.bytes2Int2(byteArray, 80, 2), true))
    }
}
