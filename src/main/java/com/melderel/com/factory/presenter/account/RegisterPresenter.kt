/*
 * Validates registration input and sends a RegisterModel to AccountHelper.registerW20P, with the
 * presenter as the callback. On success it saves the returned email as the last email and calls
 * registerSuccess(false). Failures are sorted by resource id into registerFail,
 * registerSuccess(true) or a plain error.
 */
package com.melderel.com.factory.presenter.account

import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.model.api.account.RegisterModel
import com.melderel.com.factory.model.api.account.RegisterRspModel
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils

class RegisterPresenter(view: RegisterContract.View) : BasePresenter<RegisterContract.View>(view),
        RegisterContract.Presenter, DataSource.Callback<RegisterRspModel> {

    override fun register(email: String, password: String,name: String) {
        // The view must be attached; the `!!` throws if it is null.
        val view = view!!
        start()
        //检测邮箱正确性
        if (checkEmail(email) && password.length >= 6 && password.length <= 50) {
            val registerModel = RegisterModel()
            registerModel.userEmail = email
            registerModel.userPassword = password
            registerModel.repeatPassword = password

            //接受邮件订阅
            registerModel.isAcceptNewMailPush = 1
            //用户来源
            registerModel.userSource = 2
            //去服务器注册
            AccountHelper.registerW20P(registerModel, this)
        }
    }




    override fun checkEmail(email: String): Boolean {
        return RegexUtils.isEmail(email)
    }

    override fun onDataLoaded(registerRspModel: RegisterRspModel) {
        //保存账号
        Account.setLastEmail(registerRspModel.userEmail)
        // The email is saved before the view check, so it is kept even after the view has gone.
        val view = view ?: return

        ThreadUtils.runOnUiThread {
            view.registerSuccess(false)
        }
    }


    override fun onDataNotAvailable(strRes: Int) {
        val view = view ?: return
        ViewUtils.runOnUiThread {
            // A "not activated" reply counts as success with sendCode true, while an existing
            // account goes to registerFail.
            if (strRes == R.string.error_account_already_exists_) {
                view.registerFail()
            } else if (strRes == R.string.the_account_is_not_activated) {
                view.registerSuccess(true)
            } else {
                view.showError(strRes)
            }
        }
    }
}
