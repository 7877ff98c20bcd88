/*
 * WeChat access-token response whose snake_case properties mirror its JSON keys; each defaults to
 * an empty string or zero.
 */
package com.galtenia.account.data.model

data class WeChatAccessTokenRspModel(
    val access_token: String = "",
    val expires_in: Int = 0,
    val openid: String = "",
    val refresh_token: String = "",
    val scope: String = "",
    val unionid: String = ""
)
