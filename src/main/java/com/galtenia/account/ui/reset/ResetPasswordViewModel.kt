/*
 * Drives password reset by requesting an emailed code while exposing a countdown as Compose state,
 * then submitting email, code and new password and reporting success to a callback.
 */
package com.galtenia.account.ui.reset

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.R
import com.galtenia.account.data.repository.accountRepository
import com.galtenia.account.ui.login.countDown
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils

class ResetPasswordViewModel : ViewModel() {

    /**
     * Updated on each countdown tick and reset to 0 after a failed request.
     */
    var verificationCodeSecond by mutableStateOf(0)

    fun getVerificationCode(email: String) {
        // The countdown starts before the request, so a failure must stop it.
        val countDownJob = viewModelScope.countDown {
            verificationCodeSecond = it
        }
        viewModelScope.accountRepository({
            if (!it.success) {
                countDownJob.cancel()
                verificationCodeSecond = 0
            }
        }) {
            // getOrThrow turns a failed result into an exception, so the toast follows only
            // success.
            it.getVerificationCode("email", "forgetPassword", false, email).getOrThrow()
            ToastUtils.showShort(R.string.the_verification_code_request_is_successful)
        }
    }

    fun resetPassword(
        email: String,
        code: String,
        password: String,
        callback: (white: Boolean) -> Unit
    ) {
        viewModelScope.accountRepository({
            // The caller gets only the outcome's success flag.
            callback.invoke(it.success)
        }) {
            it.resetPassword(email, code, password).getOrThrow()
            ToastUtils.showShort(StringUtils.getString(R.string.success))
        }
    }

}
