/*
 * Carries a login token and its login date, defaulting to empty and zero.
 */
package com.galtenia.account.data.model

data class TokenRspModel(
    val loginToken: String = "",
    val loginDate: Long = 0
)
