/*
 * Runs the login screen's requests through accountRepository on viewModelScope and exposes two
 * Compose state values: a loading flag and a countdown for resending a code. login sets isLoading
 * before the request, then clears it in the completion lambda, which also passes the success flag
 * to the caller. getVerificationCode starts the countdown before sending and resets it if the send
 * fails, so the user can retry at once.
 */
package com.galtenia.account.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.R
import com.galtenia.account.data.model.LoginForCodeReqModel
import com.galtenia.account.data.model.LoginReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.factory.persistence.Account
import com.melderel.mob.helper.MessageHelper
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

class LoginViewModel : ViewModel() {
    var isLoading by mutableStateOf(false)
    /**
     * Seconds left until another code may be requested; countDown writes it once per second.
     */
    var verificationCodeSecond by mutableStateOf(0)

    fun login(
        isCode: Boolean,
        account: String,
        password: String,
        callback: (success: Boolean) -> Unit = {},
    ) {
        isLoading = true
        accountRepository(
            viewModelScope, {
                isLoading = false
                callback(it.success)
            },
        ) {
            // Both branches end in getOrThrow, so a failed login throws out of the block and
            // nothing below it is saved.
            val token = if (!isCode) {
                val model = LoginReqModel(account, password)
                it.login(model).getOrThrow()
            } else {
                val model = LoginForCodeReqModel(
                    account, password, if (RegexUtils.isEmail(account)) 2 else 26
                )
                it.login(model).getOrThrow()
            }
            Account.setLoginToken(token)
            // Only an email account is stored as the last email; a phone login stores just the
            // token.
            if (RegexUtils.isEmail(account)) {
                Account.setLastEmail(account)
            }
        }
    }

    fun getVerificationCode(email: String) {
        // Ignores repeat requests while the countdown is above 0.
        if (verificationCodeSecond > 0) return

        // Started before the request so the lock applies at once, and kept so a failed send can
        // cancel it.
        val countDownJob =
            viewModelScope.countDown { verificationCodeSecond = it }

        accountRepository(
            viewModelScope, {
                if (!it.success) {
                    countDownJob.cancel()
                    verificationCodeSecond = 0
                }
            },
        ) {
            // Input that is neither an email nor an exact mobile number throws a 400 HttpException
            // whose JSON body holds the localized error text.
            if (!RegexUtils.isEmail(email) && !RegexUtils.isMobileExact(email)) {
                throw HttpException(
                    Response.error<String>(
                        400,
                        """{"message":"${StringUtils.getString(R.string.phone_email_number_input_err)}"}""".toResponseBody(),
                    )
                )
            }
            // Phone numbers go through MessageHelper, and its first Boolean is mapped so that
            // false throws a 500 HttpException, just as the email path fails by throwing.
            if (!RegexUtils.isEmail(email)) {
                MessageHelper
                    .getMessageVerificationCode(email)
                    .map {
                        if (it) Result.success(true) else
                            Result.failure(
                                HttpException(
                                    Response.error<String>(
                                        500,
                                        """{"message":"${
                                            StringUtils.getString(R.string.phone_request_fail)
                                        }"}""".toResponseBody(),
                                    )
                                )
                            )
                    }
                    .first()
                    .getOrThrow()
            } else
                it.getVerificationCode(
                    type = "email", "login", account = email
                ).getOrThrow()
        }
    }
}
