package com.galtenia.account.data.model

import com.blankj.utilcode.util.AppUtils

/**
 * 验证码登录请求 Model
 *
 * 参数：
 * - account: 账号
 * - verificationCode: 验证码
 * - userSource: 用户来源
 * - phoneModel: 设备型号
 * - versionNumber: app版本号
 */
data class LoginForCodeReqModel(
    val account: String = "",
    val verificationCode: String = "",
    val userSource: Int = 2,  // 用户来源
    val phoneModel: String = android.os.Build.MODEL,  // 设备型号
    val versionNumber: String = AppUtils.getAppVersionName()  // app版本号
)
