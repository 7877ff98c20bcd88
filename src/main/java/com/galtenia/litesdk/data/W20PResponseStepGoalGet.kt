/*
 * Builds a StepGoal from the two bytes at offset 80 of the raw frame, read with
 * ConvertUtilsFork.bytes2Int2. The flag is always true, and the parsed list is unused.
 */
package com.galtenia.litesdk.data

import com.blankj.utilcode.util.ConvertUtilsFork
import com.melderel.com.band.StepGoal
import com.blankj.utilcode.util.ConvertUtils

//查询运动目标
internal class W20PResponseStepGoalGet(private val result: ((StepGoal) -> Unit),private val byteArray: ByteArray):
    (List<Any>) -> Unit {
    override fun invoke(data: List<Any>) {
        result.invoke(StepGoal(ConvertUtilsFork.bytes2Int2(byteArray,80,2),
            true))

    }
}
