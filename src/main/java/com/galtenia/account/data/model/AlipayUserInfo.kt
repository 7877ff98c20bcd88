/*
 * Carries Alipay user fields; every property has a default, so construction needs no arguments.
 */
package com.galtenia.account.data.model

data class AlipayUserInfo(
    val aliUserId: String = "",
    val avatar: String = "",
    val city: String = "",
    val gender: String = "",
    val id: Int = 0,
    val nickName: String = "",
    val province: String = "",
    val userId: String = ""
)
