/*
 * Holds the Compose state for registration and runs two requests through accountRepository.
 * Registering by email saves the returned login token and then calls registerSuccess. Requesting a
 * verification code starts a countdown in verificationCodeSecond before the request is sent. The
 * first lambda given to accountRepository runs when a request ends and clears isLoading, and for a
 * failed code request it also stops the countdown.
 */
package com.galtenia.account.ui.register

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.R
import com.galtenia.account.data.model.RegisterReqModel
import com.galtenia.account.data.repository.accountRepository
import com.galtenia.account.ui.login.countDown
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.ToastUtils

class RegisterViewModel : ViewModel() {
    var isLoading by mutableStateOf(false)

    var registerData by mutableStateOf(Register())

    var verificationCodeSecond by mutableStateOf(0)

    fun register(model: RegisterReqModel, registerSuccess: () -> Unit = {}) {
        viewModelScope.accountRepository({
            isLoading = false
        }) {
            Account.setLoginToken(registerByEmail(model).getOrThrow().loginToken)
            registerSuccess()
        }
    }

    fun getVerificationCode(type: String, method: String, account: String) {
        // While the countdown is above zero, further code requests are ignored.
        if (verificationCodeSecond > 0) {
            return
        }
        // The countdown starts before the request and its Job is kept so the failure path can
        // cancel it.
        val countDownJob = viewModelScope.countDown { verificationCodeSecond = it }
        viewModelScope.accountRepository({
            isLoading = false
            // Stop the countdown so the code can be requested again after a failure
            if (it.success.not()) {
                countDownJob.cancel()
                verificationCodeSecond = 0
            }
        }) {
            isLoading = true
            getVerificationCode(type, method, account = account).getOrThrow()
            ToastUtils.showShort(R.string.the_verification_code_request_is_successful)
        }
    }
}
