/*
 * Handles the forgot-password screen in two steps. First, getCode checks the email and asks
 * CodeHelper for a code through its own anonymous callback. Then updatePassword validates the
 * email, code and password before calling AccountHelper.updatePassword with the presenter as the
 * callback. Both steps do nothing when no view is attached.
 */
package com.melderel.com.factory.presenter.account

import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.data.helper.CodeHelper
import com.melderel.com.factory.model.api.account.UpdatePasswordModel
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ViewUtils

class UpdatePasswordPresenter(view: UpdatePasswordContract.View) : BasePresenter<UpdatePasswordContract.View>(view),
        UpdatePasswordContract.Presenter, DataSource.Callback<Any> {
    override fun getCode(email: String, type: Int, source: Int) {
        val view: UpdatePasswordContract.View? = view
        if (view != null) {
            // Input errors here are shown directly, without the UI-thread post used for server
            // replies.
            if (!checkEmail(email)) {
                view.showError(R.string.email_format_error_please_re_enter)
                return
            }
            CodeHelper.getCode(email, type, source, object : DataSource.Callback<Any> {
                override fun onDataLoaded(o: Any?) {
                    ViewUtils.runOnUiThread {
                        view.codeGain()
                    }
                }

                override fun onDataNotAvailable(strRes: Int) {
                    ViewUtils.runOnUiThread {
                        view.showError(strRes)
                    }
                }
            })
        }
    }

    override fun updatePassword(email: String, password: String, code: String) {
        start()
        val view: UpdatePasswordContract.View? = view
        if (view != null) {
            if (!checkEmail(email)) {
                view.showError(R.string.error_please_enter_your_email_address)
                return
            }
            // The code must be exactly 6 characters, so "12345" fails. The password must be 6 to
            // 32 characters inclusive.
            if (code.length != 6) {
                view.showError(R.string.error_invalid_verification_code)
                return
            }
            if (password.length < 6 || password.length > 32) {
                view.showError(R.string.use_at_least_6_and_at_most_32_characters)
                return
            }
            // The checks run in the order email, code, password, so only the first one that fails
            // is reported.
            val updatePasswordModel = UpdatePasswordModel(email, password, code)
            AccountHelper.updatePassword(updatePasswordModel, this)
        }
    }

    override fun checkEmail(email: String): Boolean {
        return RegexUtils.isEmail(email)
    }

    /**
     * The payload is ignored; any success is reported as updateSuccess.
     */
    override fun onDataLoaded(o: Any?) {
        val view: UpdatePasswordContract.View? = view
        if (view != null)
            ViewUtils.runOnUiThread {
                view.updateSuccess()
            }
    }

    /**
     * The resource id goes straight to showError on the thread the callback arrives on.
     */
    override fun onDataNotAvailable(strRes: Int) {
        val view: UpdatePasswordContract.View? = view
        if (view != null)
                view.showError(strRes)
    }


}
