package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel

/**
 * Sends the weight together with its unit (from the weight dialog) so the server stores them as one pair.
 */
class WeightUpdater(private val fragment: AccountSettingFragment) : (Double, String) -> Unit {
    override fun invoke(value: Double, unit: String) {
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(weight = value, weightUnit = unit), WeightUpdateResultCallback)
    }
}
