/*
 * Loads and updates the signed-in user's account through accountRepository in viewModelScope.
 * getUserInfo saves the first name to Account, calls the callback, stores the model as Compose
 * state and posts a UserInfo on the USER_INFO_GET bus channel. updateUserInfo sends the update and
 * then reloads through getUserInfo so all of these refresh.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.data.model.AccountInfoRspModel
import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.band.UserInfo
import com.melderel.com.factory.persistence.Account
import com.melderel.com.factory.data.helper.AccountHelper
import com.melderel.wearbuds.activity.buildUserInfo
import com.jeremyliao.liveeventbus.LiveEventBus

class UserInfoViewModel: ViewModel() {

    var userInfo by mutableStateOf(AccountInfoRspModel())

    fun getUserInfo(callback: (AccountInfoRspModel) -> Unit) {
        accountRepository(viewModelScope) {
           // getOrThrow throws on a failed result, so none of the steps below run in that case.
           it.getUserInfo().getOrThrow().run {

               Account.setUserName(firstName)
               callback.invoke(this)
               userInfo = this

               LiveEventBus
                   .get("USER_INFO_GET", UserInfo::class.java)
                   .post(this.buildUserInfo())
           }
        }
    }

    fun updateUserInfo(model: UpdateUserInfoReqModel, callback: (Boolean) -> Unit) {
        accountRepository(viewModelScope, { callback.invoke(it.success) } ) {
            it.updateUserInfo(model).getOrThrow()

            // This reload runs only after the update succeeded, because getOrThrow throws first.
            // The empty callback ignores the fetched model.
            getUserInfo {  }
        }
    }

    fun logout() {
        AccountHelper.logout()
    }
}
