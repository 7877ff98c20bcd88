/*
 * Pairs a phone number with its verification code; both are optional.
 */
package com.galtenia.account.data.model

data class BindPhoneReqModel(
    val phoneNumber: String = "",
    val verificationCode: String = ""
)
