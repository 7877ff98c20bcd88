/*
 * WeChat sign-in request carrying the access token and WeChat open ID.
 */
package com.galtenia.account.data.model

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * userSource defaults to 23, matching the login-type table repeated on each login model.
 */
data class LoginForWeChatReqModel(
    val accessToken: String = "",
    val userSource: Int = 23,//登录方式 2 手机号，手机验证码登录 21 Google登录 23 微信登录 25 QQ登录
    val wxOpenId: String = "",//微信openId
    val phoneModel: String = Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()//应用版本名
)
