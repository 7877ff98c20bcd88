package com.galtenia.litesdk.data

// The response carries no mode
internal class AlertModeGetCallback constructor(
    private val result: (Int) -> Unit,
) : (List<*>) -> Unit {
    /**
     * The device reply is accepted and the mode last sent, SaveData.alertMode, is reported.
     */
    override fun invoke(data: List<*>) {
        result.invoke(SaveData.alertMode)
    }
}
