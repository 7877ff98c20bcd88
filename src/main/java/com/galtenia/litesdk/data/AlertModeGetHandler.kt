package com.galtenia.litesdk.data

/**
 * Ignores the incoming data and reports the mode last sent, SaveData.alertMode.
 */
class AlertModeGetHandler(private val result: (Int) -> Unit) : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {
        result(SaveData.alertMode)
    }
}
