/*
 * Plain WeChat user profile record; every field defaults to an empty string or zero, so partial
 * data still builds.
 */
package com.galtenia.account.data.model

data class WechatUserinfo(
    val city: String = "",
    val country: String = "",
    val headImgurl: String = "",
    val id: Int = 0,
    val nickName: String = "",
    val privilege: String = "",
    val province: String = "",
    val sex: Int = 0,
    val unionId: String = "",
    val wxOpenid: String = ""
)
