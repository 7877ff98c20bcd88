/*
 * Declares the forgot-password flow. The presenter first requests an email code, then resets the
 * password with that code. The view is told when the code arrives and when the update succeeds.
 */
package com.melderel.com.factory.presenter.account

import com.melderel.com.factory.presenter.BaseContract

interface UpdatePasswordContract {
    //忘记密码-通过服务器重新设置密码
    interface Presenter : BaseContract.Presenter<View> {
        //获取邮箱验证码
        fun getCode(email: String, type: Int, source: Int)

        //修改密码
         fun updatePassword(email: String, password: String, code: String)
         fun checkEmail(email: String): Boolean
    }
    interface View: BaseContract.View<Presenter> {
        //获取邮件
         fun codeGain()
         fun updateSuccess()
    }
}
