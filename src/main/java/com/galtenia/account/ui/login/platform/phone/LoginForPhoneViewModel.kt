/*
 * Handles phone login, phone binding and SMS code requests for a Compose screen. login and bind
 * run their steps inside accountRepository on viewModelScope and report the result through a
 * callback. getMessageVerificationCode starts a countDown that feeds verificationCodeSecond and
 * stops it if the request fails.
 */
package com.galtenia.account.ui.login.platform.phone

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtenia.account.data.model.BindPhoneReqModel
import com.galtenia.account.data.model.LoginForCodeReqModel
import com.galtenia.account.data.repository.accountRepository
import com.galtenia.account.ui.login.countDown
import com.melderel.com.factory.persistence.Account
import com.melderel.mob.helper.MessageHelper

import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoginForPhoneViewModel : ViewModel() {

    /**
     * Holds the last value emitted by countDown; while it is above 0, new code requests are
     * ignored, and failure resets it to 0.
     */
    var verificationCodeSecond by mutableStateOf(0)

    fun login(phoneNum: String, code: String, callback: (isSuccess: Boolean, hasEmail: Boolean) -> Unit) {
        // Read by the completion lambda, so it stays false if the block throws before getUserInfo
        // returns.
        var hasEmail = false
        accountRepository(viewModelScope, { callback.invoke(it.success, hasEmail) }) {
            LoginForCodeReqModel(phoneNum, code, 26).let {
                val token = this.login(it).getOrThrow()
                // The token is stored before getUserInfo runs.
                Account.setLoginToken(token)
                val userInfo = this.getUserInfo().getOrThrow()
                hasEmail = userInfo.hasEmail
            }
        }
    }

    fun bind(phoneNum: String, code: String, callback: (isSuccess: Boolean) -> Unit) {
        var hasEmail = false
        // Reports whether binding succeeded; hasEmail is not reported.
        accountRepository(viewModelScope, { if (it.success) callback(true) else callback(false) }) {
            BindPhoneReqModel(phoneNum, code).let {
                hasEmail = this.bind(it).getOrThrow().hasEmail
            }
        }
    }

    fun getMessageVerificationCode(phoneNum: String) {
        // Blocks a second request while a countdown is still running.
        if (verificationCodeSecond > 0) return
        val job = viewModelScope.countDown {
            verificationCodeSecond = it
        }
        try {
            MessageHelper.getMessageVerificationCode(phoneNum)
                .onEach { success ->
                    if (success) {
                        ToastUtils.showShort("短信验证码获取成功")
                    } else {
                        // A false result stops the countdown and clears the count, so a new
                        // request is allowed at once.
                        job.cancel()
                        verificationCodeSecond = 0
                        ToastUtils.showShort("短信验证码获取失败")
                    }
                }
                .launchIn(viewModelScope)
        } catch (e: Exception) {
            // Only exceptions thrown while building or launching the flow reach here; errors
            // during collection happen in the launched coroutine.
            job.cancel()
            verificationCodeSecond = 0
        }
    }
}
