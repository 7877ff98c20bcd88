/*
 * Signs in or links an account using a Facebook access token and ID through the account
 * repository. Each method reports the request's success to its callback from the repository call's
 * finally handler. Login also stores the returned token and checks whether the account has an
 * email.
 */
package com.galtenia.account.ui.login.platform.facebook

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.LoginForFacebookReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account

class FacebookLoginViewModel : ViewModel() {

    fun login(accessToken: String, facebookId: String, callback: (Boolean, Boolean) -> Unit) {
        // Stays false unless getUserInfo returns, so any earlier throw leaves the callback's
        // second argument false.
        var boundToEmail = false
        viewModelScope.accountRepository(finally = { requestResult ->
            callback(requestResult.success, boundToEmail)
        }) { repository ->
            val token = repository.login(
                LoginForFacebookReqModel(
                    facebookId = facebookId,
                    accessToken = accessToken
                )
            ).getOrThrow()
            // The token is stored before getUserInfo is called; if login fails, getOrThrow throws
            // and no token is stored.
            Account.setLoginToken(token)
            boundToEmail = repository.getUserInfo().getOrThrow().hasEmail
        }
    }

    /**
     * The callback gets only requestResult.success.
     */
    fun bind(accessToken: String, facebookId: String, callback: (Boolean) -> Unit) {
        var boundToEmail = false
        viewModelScope.accountRepository(finally = { requestResult ->
            if (requestResult.success) {
                // Binding succeeded, whether or not the account has an email.
                callback(true)
            } else {
                callback(false)
            }
        }) { repository ->
            val model = repository.bind(
                LoginForFacebookReqModel(
                    facebookId = facebookId,
                    accessToken = accessToken
                )
            ).getOrThrow()
            boundToEmail = model.hasEmail
        }
    }
}
