/*
 * Loads the user's profile through the account repository in the view model scope and turns it
 * into six binding entries held in Compose state, so the screen recomposes when the list is
 * replaced. Unbinding calls the repository, shows a success or failure toast, and then reloads the
 * list so the bound flags are fetched again.
 */
package com.galtenia.account.ui.bind.all

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtenia.account.R
import com.galtenia.account.data.repository.accountRepository
import com.melderel.com.common.Server
import com.blankj.utilcode.util.ToastUtils

class ShowAllBindViewModel : ViewModel() {

  /**
   * Starts empty until getBindList assigns a new list; assigning a new value is what triggers
   * recomposition.
   */
  var bindContentState: List<BindBean> by mutableStateOf(emptyList())

  fun getBindList() {
    viewModelScope.accountRepository {
      val userInfo = getUserInfo().getOrThrow()
      val bindList = mutableListOf<BindBean>()
      // Phone counts as bound only when the number is neither null nor empty. The third-party
      // entries use the account's has flags instead, and a missing nickname or name becomes an
      // empty string.
      bindList.add(
          BindBean(
              R.drawable.ic_login_phone, "手机号", !userInfo.phoneNumber.isNullOrEmpty(),
              BindType.PHONE, userInfo.phoneNumber ?: "",
              listOf(Server.CHINA)
          )
      )
      bindList.add(
          BindBean(
              R.drawable.ic_login_wechat, "微信", userInfo.thirdPartyAccount.hasWechat,
              BindType.WECHAT, userInfo.thirdPartyAccount.wechatUserinfo?.nickName ?: "",
              listOf(Server.CHINA)
          )
      )
      bindList.add(
          BindBean(
              R.drawable.ic_login_alipay, "支付宝", userInfo.thirdPartyAccount.hasAlipay,
              BindType.ALIPAY, userInfo.thirdPartyAccount.alipayUserInfo?.nickName ?: "",
              listOf(Server.CHINA)
          )
      )
      bindList.add(
          BindBean(
              R.drawable.ic_google_logo, "Google", userInfo.thirdPartyAccount.hasGoogle,
              BindType.GOOGLE, userInfo.thirdPartyAccount.googleUserInfo?.givenName ?: "",
              listOf(Server.UNITED_STATES)
          )
      )
      bindList.add(
          BindBean(
              R.drawable.setting_push_ic_facebook, "Facebook", userInfo.thirdPartyAccount.hasFacebook,
              BindType.FACEBOOK, userInfo.thirdPartyAccount.facebookUserInfo?.firstName ?: "",
              listOf(Server.UNITED_STATES)
          )
      )
      bindList.add(
          BindBean(
              R.drawable.ic_login_qq, "QQ", userInfo.thirdPartyAccount.hasQq,
              BindType.QQ, userInfo.thirdPartyAccount.qqUserInfo?.name ?: "",
              listOf(Server.CHINA)
          )
      )
      // The toList call hands state a copy, so the builder list is not shared with it.
      bindContentState = bindList.toList()
    }
  }

  fun unbind(field: String) {
    // The toast shows success only when result.success is true and shows failed in every other
    // case.
    viewModelScope.accountRepository({ result ->
      ToastUtils.showShort(
          when (result.success) {
            true -> R.string.success
            else -> R.string.failed
          }
      )
      // Reloads whatever the outcome, so the entries reflect the account after the unbind attempt.
      getBindList()
    }) {
      // Only KotlinNullPointerException is caught here, so any other exception from getOrThrow
      // still leaves the block.
      try {
        unbind(field).getOrThrow()
      } catch (e: KotlinNullPointerException) {
        // a missing value in the response is ignored
      }
    }
  }
}
