package com.galtenia.account.data.model

/**
 * Register request
 */
data class RegisterReqModel(
    /**
     * Whether to agree to receive system email push
     */
    val acceptNewMailPush: Boolean = false,
    /**
     * User account, currently supports phone, email
     */
    val account: String = "",
    val password: String = "",
    /**
     * phone model
     */
    val phoneModel: String = "",
    val repeatPassword: String = "",
    /**
     * User source
     */
    val userSource: Int = 0,
    /**
     * Verification code for registration email
     */
    val verificationCode: String = "",
    val versionNumber: String = ""
)
