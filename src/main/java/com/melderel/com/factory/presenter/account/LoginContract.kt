/*
 * Defines the calls between the login screen and its presenter: the presenter offers email,
 * phone-code and several third-party sign-ins, and the view receives the login token or is asked
 * to complete the user's profile.
 */
package com.melderel.com.factory.presenter.account

import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.presenter.BaseContract

/**
 * 账户登录逻辑回调接口定义
 *
 */

interface LoginContract {

    //负责具体的邮箱登录部分
    interface View : BaseContract.View<Presenter> { //登录成功判断
        fun loginSuccess(model: TokenRspModel?)  //第一次登陆成功
        fun XmAutoLoginSuccess()
        fun UserInfoSupply()  //授权登陆 而且要让用户完善信息
        fun getXmStateSuccess(key: String?) //获取小米授权状态
        fun getAlipayAuthorizeSuccess(key: String?)
    }

    interface Presenter : BaseContract.Presenter<View> { //登录成功判断
        fun checkEmail(email: String?): Boolean //检查登录邮箱是否规范

        /**
         * Here clientSn may be null, unlike in the activation contract's autoLogin.
         */
        fun login(email: String, password: String, clientSn: String?, clientType: Int) //邮箱登录
        fun loginFromXm(xmUserId: String?)
        fun loginFromWx(accessToken: String?, wXopenId: String?) //微信登录
        fun loginFromQq(idToken: String?) //QQ登录
        fun loginFromGoogle(idToken: String?) //谷歌登录

        fun loginFromPhoneNumber(phoneNumber: String?, code: String?) //手机号登录
        fun getPhoneVerificationCode(phoneNumber: String?) //获取手机号 验证码
        fun getXmLoginState() //小米登录状态

        fun loginFromPhoneNumberToXm(phoneNumber: String?, code: String?)
        fun getAliKeyFromServer()
        fun loginFromAliPay(aliUserId: String?, authCode: String?)
    }
}
