/*
 * Runs Google sign-in and Google account binding through accountRepository on viewModelScope,
 * passing the outcome to a caller-supplied callback; login saves the returned token before it
 * reads user info.
 */
package com.galtenia.account.ui.login.platform.google

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.LoginForGoogleReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account

class GoogleLoginViewModel : ViewModel() {
    fun login(idToken: String, googleSub: String, callback: (Boolean, Boolean) -> Unit) {
        var hasEmail = false
        // hasEmail is set inside the work block, and each getOrThrow stops the block on failure,
        // so hasEmail stays false if login or getUserInfo fails.
        accountRepository(viewModelScope, { callback.invoke(it.success, hasEmail) }, {
            // The token is saved before getUserInfo runs, so that call comes after the login in
            // order.
            Account.setLoginToken(it.login(LoginForGoogleReqModel(googleSub, idToken)).getOrThrow())
            hasEmail = it.getUserInfo().getOrThrow().hasEmail
        })
    }

    fun bind(idToken: String, googleSub: String, callback: (Boolean) -> Unit) {
        var hasEmail = false
        accountRepository(viewModelScope, {
            // Binding succeeded or not; hasEmail is not reported.
            if (it.success) callback.invoke(true)
            else callback.invoke(false)
        }, {
            hasEmail = it.bind(LoginForGoogleReqModel(googleSub, idToken)).getOrThrow().hasEmail
        })
    }
}
