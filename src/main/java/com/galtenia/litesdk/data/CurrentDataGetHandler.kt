package com.galtenia.litesdk.data

import com.melderel.com.band.CurrentDataInfo

class CurrentDataGetHandler(private val result: (CurrentDataInfo) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        val step = data[0] as Int
        // Calories are scaled by ten; for example, 1.25f becomes 12.
        val calories = ((data[1] as Float) * 10).toInt()
        // Distance is scaled by a thousand; for example, 0.3f becomes 300.
        val distance = ((data[2] as Float) * 1000).toInt()
        result(
            CurrentDataInfo(
                1,
                step,
                calories,
                distance
            )
        )
    }
}
