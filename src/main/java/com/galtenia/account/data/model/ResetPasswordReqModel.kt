package com.galtenia.account.data.model

/**
 * Reset password request
 */
data class ResetPasswordReqModel(
    /**
     * User account, currently supports phone, email
     */
    val account: String = "",
    val password: String = "",
    val repeatPassword: String = "",
    /**
     * Verification code
     */
    val verificationCode: String = ""
)
