package com.galtenia.litesdk.data

/**
 * Accepts the data and ignores it, so no result is produced.
 */
object AlertModeGetHandler : (List<*>) -> Unit {
    override fun invoke(data: List<*>) {

    }
}
