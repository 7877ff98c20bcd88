/*
 * Defines the calls between the activation screen and its presenter: the presenter sends and
 * checks verification codes and logs in, while the view is told how activation and login turned
 * out.
 */
package com.melderel.com.factory.presenter.account

import com.galtenia.account.data.model.TokenRspModel
import com.melderel.com.factory.presenter.BaseContract

interface IsActivatedContract {
    interface Presenter : BaseContract.Presenter<View> {
        fun queryActivateState(email: String) //登录成功之后 提示当前用户是否为未激活状态
        fun reSendActivateEmail(email: String, source: Int) //重新发送激活邮件

        fun verificationCode(email: String, number: String) //激活验证码
        fun autoLogin(email: String, password: String, clientSn: String, clientType: Int) //改变激活状态后 登录

        /**
         * Returns whether the string is a valid email address.
         */
        fun checkEmail(email: String): Boolean
    }

    interface View : BaseContract.View<Presenter> {
        fun activatingSuccess()
        fun activatingFail(type: Int)
        fun autoLoginSuccess(model: TokenRspModel?)
        fun autoLoginFail()
    }
}
