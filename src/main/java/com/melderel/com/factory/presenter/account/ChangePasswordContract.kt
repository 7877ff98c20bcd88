/*
 * Defines the change-password contract: the presenter takes the old and new passwords, and the
 * view hears of success.
 */
package com.melderel.com.factory.presenter.account

import com.melderel.com.factory.presenter.BaseContract

interface ChangePasswordContract {
    //修改密码契约
    interface Presenter : BaseContract.Presenter<View> {
        fun changePassword(oldPassword: String, newPassword: String)
    }

    interface View : BaseContract.View<Presenter> {
        fun passwordUpdateSuccess()
    }
}
