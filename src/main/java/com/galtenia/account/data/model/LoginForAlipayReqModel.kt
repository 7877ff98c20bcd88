package com.galtenia.account.data.model

import com.blankj.utilcode.util.AppUtils

/**
 * Alipay 登录请求模型
 */
data class LoginForAlipayReqModel(
    val aliUserId: String = "",
    val authToken: String = "",
    val userSource: Int = 24,  // 支付宝登录来源
    val phoneModel: String = android.os.Build.MODEL,
    val versionNumber: String = AppUtils.getAppVersionName()
)
