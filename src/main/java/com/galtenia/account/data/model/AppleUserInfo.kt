/*
 * Carries Apple user fields; every property is defaulted, allowing no-argument construction.
 */
package com.galtenia.account.data.model

data class AppleUserInfo(
    val appleEmail: String = "",
    val appleName: String = "",
    val appleUser: String = "",
    val id: Int = 0,
    val userId: String = ""
)
