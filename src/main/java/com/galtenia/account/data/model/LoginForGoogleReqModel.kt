/*
 * Google sign-in request carrying the Google subject and ID token.
 */
package com.galtenia.account.data.model

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * userSource defaults to 21, and device model and app version are read each time one is built
 * without them.
 */
data class LoginForGoogleReqModel(
    val googleSub: String = "",
    val idToken: String = "",
    val userSource: Int = 21,//登录方式 2 手机号，手机验证码登录 21 Google登录 23 微信登录 25 QQ登录
    val phoneModel: String = Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()//应用版本名
)
