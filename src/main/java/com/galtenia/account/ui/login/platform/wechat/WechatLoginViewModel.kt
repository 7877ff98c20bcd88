/*
 * Trades a WeChat authorization code for an access token, then signs in or binds the account
 * through one accountRepository block in viewModelScope and reports to a callback. Each step
 * unwraps its result with getOrThrow, so later steps run only after earlier ones succeed.
 */
package com.galtenia.account.ui.login.platform.wechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.LoginForWeChatReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account
import com.melderel.wearbuds.wxapi.WxHelper.Companion.WX_APP_ID
import com.melderel.wearbuds.wxapi.WxHelper.Companion.WX_APP_SECRET

class WechatLoginViewModel : ViewModel() {

    fun login(code: String, callback: (success: Boolean, isBindEmail: Boolean) -> Unit) {
        // Set inside the block and read by the completion callback, so it stays false if the block
        // stops before getUserInfo returns.
        var hasEmail = false
        accountRepository(viewModelScope, { callback(it.success, hasEmail) }) {
            val accessToken = getWeChatAccessToken(WX_APP_ID, WX_APP_SECRET, code).getOrThrow()
            val loginToken =
                login(LoginForWeChatReqModel(accessToken.access_token, wxOpenId = accessToken.openid)).getOrThrow()

            // Stored before getUserInfo runs, so the token is kept even if that call fails.
            Account.setLoginToken(loginToken)

            val userInfo = getUserInfo().getOrThrow()
            hasEmail = userInfo.hasEmail
        }
    }

    fun bind(code: String, callback: (success: Boolean) -> Unit) {
        // Set true only at the block's end; the callback passes it on when the repository reports
        // success, and false otherwise.
        var success = false
        accountRepository(
            viewModelScope, {
                if (it.success) {
                    callback.invoke(success)
                } else {
                    callback.invoke(false)
                }
            }
        ) {
            val accessToken = getWeChatAccessToken(WX_APP_ID, WX_APP_SECRET, code).getOrThrow()
            val userInfo =
                bind(LoginForWeChatReqModel(accessToken.access_token, wxOpenId = accessToken.openid)).getOrThrow()
            // Reached only when binding succeeded, whether or not the account has an email.
            success = true
        }
    }
}
