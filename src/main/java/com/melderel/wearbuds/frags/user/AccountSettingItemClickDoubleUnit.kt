package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel

/**
 * Sends height together with its unit so the server stores them as one pair.
 */
class AccountSettingItemClickDoubleUnit(private val fragment: AccountSettingFragment) : (Double, String) -> Unit {
    override fun invoke(value: Double, unit: String) {
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(height = value, heightUnit = unit), AccountSettingUnitCallback5)
    }
}
