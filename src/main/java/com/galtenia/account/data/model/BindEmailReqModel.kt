/*
 * Pairs an email with its verification code; both default when omitted.
 */
package com.galtenia.account.data.model

data class BindEmailReqModel(
    val email: String = "",
    val verificationCode: String = ""
)
