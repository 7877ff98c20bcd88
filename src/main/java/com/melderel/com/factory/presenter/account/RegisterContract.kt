/*
 * Declares the registration screen's contract. The presenter checks an email and registers with an
 * email, a password and a third string. The view then hears registerSuccess, with a sendCode flag,
 * or registerFail.
 */
package com.melderel.com.factory.presenter.account

import com.melderel.com.factory.presenter.BaseContract

interface RegisterContract{
    interface Presenter : BaseContract.Presenter<View> {
        /**
        " : UserEmail       : 用户邮件地址
        " : UserPassword    : 用户密码
        " : RepeatPassword  : 确认密码
         */
        fun register(email:String,password:String,country:String)
        //检查邮箱
        fun checkEmail(email:String):Boolean;
    }
    interface View:BaseContract.View<Presenter> {
        //注册成功
        fun registerSuccess(sendCode : Boolean)
        //注册失败
        fun registerFail();
    }

}
