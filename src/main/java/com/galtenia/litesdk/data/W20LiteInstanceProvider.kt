package com.galtenia.litesdk.data

// Lazy initializer for the shared W20LiteResponse instance
internal object W20LiteInstanceProvider : () -> W20LiteResponse {
    /**
     * Each call builds a new W20LiteResponse, so any sharing depends on the caller.
     */
    override fun invoke() = W20LiteResponse()
}
