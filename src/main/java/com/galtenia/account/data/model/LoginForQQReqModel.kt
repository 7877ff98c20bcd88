/*
 * QQ sign-in request carrying the access token and QQ open ID.
 */
package com.galtenia.account.data.model

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * userSource defaults to 25, and phone model and version name are read at each construction.
 */
data class LoginForQQReqModel(
    val accessToken: String = "",
    val qqOpenId: String = "",
    val userSource: Int = 25,//登录方式 2 手机号，手机验证码登录 21 Google登录 23 微信登录 25 QQ登录
    val phoneModel: String = Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()//应用版本名
)
