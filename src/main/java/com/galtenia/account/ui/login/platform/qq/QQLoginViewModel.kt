/*
 * Runs QQ sign-in and QQ account binding on the view model's coroutine scope through
 * accountRepository, and reports the outcome through a callback. login sends the access token and
 * openId, then stores the returned login token in Account before it requests user info, so that
 * request always runs after the token is set. The hasEmail flag from that info goes to the
 * callback along with success.
 */
package com.galtenia.account.ui.login.platform.qq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.LoginForQQReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account

class QQLoginViewModel : ViewModel() {

    fun login(accessToken: String, openId: String, callback: (success: Boolean, hasEmail: Boolean) -> Unit) {
        // If a getOrThrow call throws before the assignment, the flag stays false, so the callback
        // reports no email.
        var hasEmail = false;
        accountRepository(
            viewModelScope,
            finally = { callback.invoke(it.success, hasEmail) },
            launch = {
                val loginForEmailReqModel = LoginForQQReqModel(
                    accessToken,
                    openId
                )
                val loginToken = login(loginForEmailReqModel).getOrThrow()
                Account.setLoginToken(loginToken)
                val accountInfoRspModel = getUserInfo().getOrThrow()
                hasEmail = accountInfoRspModel.hasEmail
            }
        )
    }

    fun bind(accessToken: String, openId: String, callback: (success: Boolean) -> Unit) {
        // bind's callback is told whether binding succeeded; hasEmail is recorded but not reported,
        // so an account without email still reports success.
        var hasEmail = false
        // bind gets account info back rather than a login token, so Account is left unchanged
        // here.
        accountRepository(
            viewModelScope,
            finally = {
                if (it.success) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            },
            launch = {
                val bindForQQReqModel = LoginForQQReqModel(
                    accessToken,
                    openId
                )
                val accountInfoRspModel = bind(bindForQQReqModel).getOrThrow()
                hasEmail = accountInfoRspModel.hasEmail
            }
        )
    }
}
