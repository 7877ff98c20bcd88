/*
 * Sends a gender update with only the sixth request field set, ignoring the result.
 */
package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel

internal class GenderUpdater(
    private val fragment: AccountSettingFragment,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        // The incoming value is shifted up by one, so 0 is sent as 1.
        val nextValue = value + 1
        fragment.viewModel.updateUserInfo(
            UpdateUserInfoReqModel(
                null,
                null,
                null,
                null,
                null,
                nextValue,
            ),
            EmptyBooleanCallback,
        )
    }
}
