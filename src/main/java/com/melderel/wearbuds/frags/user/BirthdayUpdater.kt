/*
 * Turns a picked year, month and day into a midnight timestamp string and sends it as a birthday
 * update, ignoring the result.
 */
package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel
import java.util.Locale

internal class BirthdayUpdater(
    private val fragment: AccountSettingFragment,
) : Function3<Int, Int, Int, Unit> {
    override fun invoke(year: Int, month: Int, day: Int) {
        val monthText = String.format(Locale.ENGLISH, "%02d", month)
        val dayText = String.format(Locale.ENGLISH, "%02d", day)
        // For example, month 3 and day 7 become 03 and 07.
        val birthday = "$year-$monthText-$dayText 00:00:00"
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(birthday), EmptyBooleanCallback)
    }
}
