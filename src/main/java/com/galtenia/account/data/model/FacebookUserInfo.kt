/*
 * Carries Facebook user fields as read-only values, with equality and copy over all eleven
 * properties.
 */
package com.galtenia.account.data.model

/**
 * Every property is defaulted, so callers may pass any subset by name.
 */
data class FacebookUserInfo(
    val facebookBirthday: String = "",
    val facebookEmail: String = "",
    val facebookGender: String = "",
    val facebookId: String = "",
    val facebookLink: String = "",
    val facebookLocale: String = "",
    val facebookPicture: String = "",
    val firstName: String = "",
    val id: Int = 0,
    val lastName: String = "",
    val userId: String = ""
)
