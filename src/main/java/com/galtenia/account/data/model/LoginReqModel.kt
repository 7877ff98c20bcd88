/*
 * Account-and-password sign-in request, using the phone-number login type.
 */
package com.galtenia.account.data.model

import android.os.Build
import com.blankj.utilcode.util.AppUtils

/**
 * userSource defaults to 2, and device fields not passed in are filled from the running device.
 */
data class LoginReqModel(
    val account: String = "",
    val password: String = "",
    val userSource: Int = 2,//登录方式 2 手机号，手机验证码登录 21 Google登录 23 微信登录 25 QQ登录
    val phoneModel: String = Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()//应用版本名
)
