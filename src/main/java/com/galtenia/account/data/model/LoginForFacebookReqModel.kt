package com.galtenia.account.data.model

import com.blankj.utilcode.util.AppUtils

/**
 * Facebook 登录请求模型
 */
data class LoginForFacebookReqModel(
    val facebookId: String = "",
    val accessToken: String = "",
    val userSource: Int = 22,  // 22 = FB 登录源
    val phoneModel: String = android.os.Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()
)
