/*
 * Asks the server to send an emailed verification code or to check one; both calls run
 * asynchronously and report through RspCallback to the given callback, which may be null.
 */
package com.melderel.com.factory.data.helper

import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.net.Network

/**
 * 发送验证码 utils
 *
 */
object CodeHelper {
    /**
     * 获取验证码 通知后台发送验证码
     */
    fun getCode(email: String?, type: Int, source: Int, callback: DataSource.Callback<Any>?) {
        // The same email fills two request arguments.
        val call = Network.remoteApp().getVerifyingCode(email, email, type, source)
        call.enqueue(RspCallback(callback))
    }

    /**
     * 提交验证码 登录 激活邮箱
     */
    fun verificationCode(email: String?, number: String?, callback: DataSource.Callback<Any>?) {
        val call = Network.remoteApp().verificationCode(email, number, email)
        call.enqueue(RspCallback(callback))
    }
}
