/*
 * Wraps one message string, which has a default when none is given.
 */
package com.galtenia.account.data.model

data class ErrorRspModel(
    val message: String = ""
)
