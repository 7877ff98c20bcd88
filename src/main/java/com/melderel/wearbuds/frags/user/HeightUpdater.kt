package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel

/**
 * Forwards a chosen height (cm, from the height dialog) as a height-only user info update.
 */
class HeightUpdater(private val fragment: AccountSettingFragment) : (Double) -> Unit {
    override fun invoke(height: Double) {
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(height = height), EmptyBooleanCallback)
    }

}
