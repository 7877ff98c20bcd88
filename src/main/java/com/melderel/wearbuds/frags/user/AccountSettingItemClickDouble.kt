package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel

/**
 * Forwards a chosen weight value as a weight-only user info update.
 */
class AccountSettingItemClickDouble(private val fragment: AccountSettingFragment) : (Double) -> Unit {
    override fun invoke(it: Double) {
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(weight = it), AccountSettingItemClickDoubleCallback)
    }

}
