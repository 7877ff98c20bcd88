/*
 * Checks the old and new passwords, sends them through AccountHelper and passes the result to the
 * view on the UI thread. The presenter is its own DataSource callback, so the helper reports back
 * into onDataLoaded or onDataNotAvailable. The view is updated on the UI thread whichever thread
 * the helper calls back on.
 */
package com.melderel.com.factory.presenter.account

import android.text.TextUtils
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DataSource
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.model.api.account.ChangePasswordModel
import com.melderel.com.factory.presenter.BasePresenter
import com.blankj.utilcode.util.ViewUtils

/**
 * @description 修改密码p层逻辑
 */
class ChangePasswordPresenter(view: ChangePasswordContract.View) :
    BasePresenter<ChangePasswordContract.View>(view), ChangePasswordContract.Presenter, DataSource.Callback<Any> {

    override fun changePassword(oldPassword: String, newPassword: String) {
        // Both passwords must be 6 to 50 characters long. An empty or 5-character value skips the
        // request and shows the error string instead.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)
            && oldPassword.length in 6..50 && newPassword.length in 6..50
        ) {
            // The new password fills both the second and third arguments of the model.
            val model = ChangePasswordModel(oldPassword, newPassword, newPassword)
            AccountHelper.changePassword(model, this)
        } else {
            getView().showError(R.string.use_at_least_6_and_at_most_32_characters)
        }
    }

    /**
     * The response body is ignored, so any successful load counts as a successful update.
     */
    override fun onDataLoaded(responseBody: Any?) {
        ViewUtils.runOnUiThread { getView().passwordUpdateSuccess() }
    }

    override fun onDataNotAvailable(strRes: Int) {
        ViewUtils.runOnUiThread { getView().showError(strRes) }
    }
}
