/*
 * Supports Alipay sign-in: one suspend call fetches the authorization URL, while login and bind
 * each pass a completion handler and a block to viewModelScope.accountRepository, which runs the
 * block with the repository as receiver. Each block updates a captured local that the completion
 * handler then hands to the caller's callback.
 */
package com.galtenia.account.ui.login.platform.alipay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.LoginForAlipayReqModel
import com.galtenia.account.data.repository.AccountRepository
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account

class AlipayLoginViewModel : ViewModel() {

    /**
     * 调用Account模块获取Alipay的授权URL
     */
    suspend fun getAlipayAuthorizeUrl(): String {
        // Any failure, including a response whose data is null, returns an empty string, so
        // callers must treat an empty string as meaning there is no URL.
        return try {
            val rsp = AccountRepository.getAlipayAuthorizeUrl().getOrThrow()
            rsp.data!!
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 使用AlipayAuthToken进行登录
     */
    fun login(authToken: String, userId: String,  callback: (Boolean, Boolean) -> Unit) {
        // Stays false when login or the user-info request throws.
        var hasEmail = false
        viewModelScope.accountRepository({
            callback(it.success, hasEmail)
        })
        {
            val token = this@accountRepository.login(LoginForAlipayReqModel(userId, authToken)).getOrThrow()
            // The login token is stored before the user info is requested.
            Account.setLoginToken(token)

            val info = this@accountRepository.getUserInfo().getOrThrow()
            hasEmail = info.hasEmail
        }
    }

    fun bind(authToken: String, userId: String, callback: (Boolean) -> Unit) {
        var success = false
        viewModelScope.accountRepository({
            if (it.success) {
                callback(success)
            }
            else {
                callback(false)
            }
        }) {
            val info =  this@accountRepository.bind(LoginForAlipayReqModel(userId, authToken)).getOrThrow()
            // Reached only when binding succeeded, whether or not the account has an email.
            success = true
        }
    }
}
