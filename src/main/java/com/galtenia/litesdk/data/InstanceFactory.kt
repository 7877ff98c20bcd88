/*
 * A callable object that returns a new W20PResponse on each call.
 */
package com.galtenia.litesdk.data

object InstanceFactory : () -> W20PResponse {
    override fun invoke(): W20PResponse {
        return W20PResponse()
    }
}
