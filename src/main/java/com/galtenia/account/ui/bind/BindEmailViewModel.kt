/*
 * Binds an email to the account in two steps: request a verification code, then submit the email
 * and code. Both steps run in viewModelScope through accountRepository, whose first lambda
 * receives the outcome. verificationCodeSecond is Compose state fed by the countdown, and it
 * blocks repeat code requests while it is above zero.
 */
package com.galtenia.account.ui.bind

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.repository.accountRepository
import com.galtenia.account.ui.login.countDown
import com.melderel.com.factory.persistence.Account
import com.blankj.utilcode.util.LogUtils

class BindEmailViewModel : ViewModel() {

    var verificationCodeSecond by mutableStateOf(0)
    var keepCurrent = true

    /**
     * @param emailIsRegister 邮箱已被注册
     */
    fun getBindVerificationCode(
        email: String,
        force: Boolean = false,
        emailIsRegister: () -> Unit = {}
    ) {
        // A running countdown blocks new requests; the value is set back to 0 on failure so the
        // user can retry.
        if (verificationCodeSecond > 0) return
        //倒计时
        val job = viewModelScope.countDown { verificationCodeSecond = it }
        // The countdown starts before the request, so a failed request must cancel it.
        viewModelScope.accountRepository({
            if (!it.success) {
                job.cancel()
                verificationCodeSecond = 0
                // Per the parameter doc, A0111 means the email is already registered.
                if (it.errorCode == "A0111") {
                    emailIsRegister()
                }
            }
        }) {
            //获取验证码
            getVerificationCode(
                type = "email",
                method = "bind",
                force = force,
                account = email
            ).getOrThrow()
            LogUtils.d("验证码请求成功")
        }
    }

    /**
     * 绑定邮箱
     * @param email 邮箱
     * @param callback 绑定回调
     */
    fun bindEmail(email: String, code: String, callback: (success: Boolean) -> Unit) {
        viewModelScope.accountRepository({
            callback(it.success)
        }) {
            //绑定邮箱
            val user = bindEmail(true, keepCurrent, email, code).getOrThrow()
            //保存用户信息
            Account.setUserId(user.userId)
            Account.setId(user.id)
            Account.setUserName(user.firstName)

        }
    }
}
