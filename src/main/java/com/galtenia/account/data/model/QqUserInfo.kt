/*
 * Holds a QQ user's profile fields, each defaulting to an empty string or zero.
 */
package com.galtenia.account.data.model

data class QqUserInfo(
    val gender: String = "",
    val id: Int = 0,
    val locale: String = "",
    val name: String = "",
    val picture: String = "",
    val qqOpenid: String = "",
    val userId: String = ""
)
