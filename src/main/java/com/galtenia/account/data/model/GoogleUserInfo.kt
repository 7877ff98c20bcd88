/*
 * Plain value holder whose every property defaults to an empty string or zero, so any argument may
 * be omitted.
 */
package com.galtenia.account.data.model

data class GoogleUserInfo(
    val familyName: String = "",
    val givenName: String = "",
    val googleEmail: String = "",
    val googleLocale: String = "",
    val googlePicture: String = "",
    val googleSub: String = "",
    val id: Int = 0,
    val userId: String = ""
)
