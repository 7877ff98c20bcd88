/*
 * Holds one account's links to six third-party sign-in providers, each as an id string, a nullable
 * user-info object and a separate has-flag.
 */
package com.galtenia.account.data.model

/**
 * Built with no arguments, every id is empty, every flag false and every user-info a
 * default-constructed object, not null; nothing here keeps flags and ids in agreement.
 */
data class ThirdPartyAccount(
    val alipayId: String = "",
    val alipayUserInfo: AlipayUserInfo? = AlipayUserInfo(),
    val appleId: String = "",
    val appleUserInfo: AppleUserInfo? = AppleUserInfo(),
    val facebookId: String = "",
    val facebookUserInfo: FacebookUserInfo? = FacebookUserInfo(),
    val googleId: String = "",
    val googleUserInfo: GoogleUserInfo? = GoogleUserInfo(),
    val hasAlipay: Boolean = false,
    val hasApple: Boolean = false,
    val hasFacebook: Boolean = false,
    val hasGoogle: Boolean = false,
    val hasQq: Boolean = false,
    val hasWechat: Boolean = false,
    val qqId: String = "",
    val qqUserInfo: QqUserInfo? = QqUserInfo(),
    val wechatId: String = "",
    val wechatUserinfo: WechatUserinfo? = WechatUserinfo()
)
