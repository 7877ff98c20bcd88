/*
 * Edits the account profile: every update builds an UpdateUserInfoModel from just the arguments
 * given and sends it through UserHelper.updateAccount. Account rows arrive in onDataLoaded after
 * requestData and become UserCards, and the first one goes to the view on the UI thread. A
 * portrait is uploaded first, and only the image reference returned by the upload is stored.
 */
package com.melderel.com.factory.presenter.user

import android.text.TextUtils
import com.melderel.com.factory.R
import com.melderel.com.factory.data.DbDataSource
import com.melderel.com.factory.data.app.repository.AccountRepository
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.com.factory.data.helper.UserHelper
import com.melderel.com.factory.model.api.account.UpdateUserInfoModel
import com.melderel.com.factory.model.card.UserCard
import com.melderel.com.factory.model.db.AccountInfo
import com.melderel.com.factory.net.UploadHelper
import com.melderel.com.factory.presenter.BaseViewSourcePresenter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ViewUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateInfoPresenter(view: UpdateInfoContract.View) : BaseViewSourcePresenter<AccountInfo, DbDataSource<AccountInfo>,
        UpdateInfoContract.View>(AccountRepository(), view), UpdateInfoContract.Presenter {

    override fun requestData() {
        UserHelper.getAccountInfo()
    }

    override fun updatePortrait(portraitFilePath: String) {
        // 头像路径为空时不上传
        if (!TextUtils.isEmpty(portraitFilePath)) {
            // The launch uses GlobalScope's default dispatcher, so the upload and the calls after
            // it run off the caller's thread and are not tied to this presenter's lifetime.
            GlobalScope.launch {
                val portraitImg = UploadHelper.uploadPortrait(portraitFilePath)
                // An empty upload result counts as failure: the view shows the busy error and the
                // account is left unchanged.
                if (TextUtils.isEmpty(portraitImg)) {
                    view?.showError(R.string.error_system_is_busy_now)
                } else {
                    val model = UpdateUserInfoModel(portraitImg)
                    UserHelper.updateAccount(model)
                }
            }
        }
    }

    override fun updateAccountInfo(gender: Int?, height: Double?, weight: Double?, birtday: String?) {
        // The birtday text is parsed with the yyyy-MM-dd pattern into milliseconds. For example,
        // "2000-01-31" becomes midnight of that date in the device time zone, and null stays null.
        val model = UpdateUserInfoModel(gender, height, weight, if (null == birtday) null else TimeUtils.string2Millis(birtday, "yyyy-MM-dd"))
        UserHelper.updateAccount(model)
    }

    override fun updateAccountInfo(firstName: String?, gender: Int?, height: Double?, weight: Double?, weightUnit: String?, birtday: String?) {
        val model = UpdateUserInfoModel(gender, height, weight, if (null == birtday) null else TimeUtils.string2Millis(birtday, "yyyy-MM-dd"))
        model.setFirstName(firstName)
        // The unit is "kg" only when weightUnit equals the localized kg string. Any other text,
        // null included, is sent as "lb".
        model.setWeightUnit(if (weightUnit == StringUtils.getString(R.string.kg)) "kg" else "lb")
        UserHelper.updateAccount(model)
    }

    override fun updateName(firstName: String?, lastName: String?) {
        // Each single-field update starts from an empty model, so only the one or two fields set
        // here are filled in.
        val model = UpdateUserInfoModel()
        model.setFirstName(firstName)
        model.setLastName(lastName)
        UserHelper.updateAccount(model)
    }

    override fun updatePostCode(postCode: String?) {
        val model = UpdateUserInfoModel()
        model.setPostCode(postCode)
        UserHelper.updateAccount(model)
    }

    override fun updateStreetAddress(address: String?) {
        val model = UpdateUserInfoModel()
        model.setStreetAddress(address)
        UserHelper.updateAccount(model)
    }

    override fun updateCity(city: String?) {
        val model = UpdateUserInfoModel()
        model.setUserCity(city)
        UserHelper.updateAccount(model)
    }

    override fun updateCounty(county: String?) {
        val model = UpdateUserInfoModel()
        model.setCountry(county)
        UserHelper.updateAccount(model)
    }

    override fun logout() {
        AccountHelper.logout()
    }

    override fun onDataLoaded(accountInfoList: List<AccountInfo>) {
        super.onDataLoaded(accountInfoList)

        val userCardList: MutableList<UserCard> = ArrayList()
        for (account in accountInfoList) {
            val userCard = account.build()
            userCardList.add(userCard)
        }
        // Only the first card is shown, and an empty list produces no view call.
        if (userCardList.isNotEmpty()) {
            ViewUtils.runOnUiThread(object : Runnable {
                override fun run() {
                    view?.notifyAccountInfoChange(userCardList.first())
                }
            })
        }
    }
}
