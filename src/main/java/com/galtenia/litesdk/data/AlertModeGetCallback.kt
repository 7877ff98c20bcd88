package com.galtenia.litesdk.data

// The response is ignored
internal object AlertModeGetCallback : (List<*>) -> Unit {
    /**
     * The device reply is accepted and then dropped without any result.
     */
    override fun invoke(data: List<*>) {
    }
}
