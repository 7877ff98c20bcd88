package com.melderel.wearbuds.activity

import com.galtenia.account.data.model.AccountInfoRspModel
import com.melderel.com.band.UserInfo
import java.util.Calendar

/**
 * The profile as the watch takes it: kilograms, centimetres, age in years, 1 = male, 0 = female.
 */
fun AccountInfoRspModel.buildUserInfo(): UserInfo {
    // as the profile pages show it: any unit other than "kg" is pounds
    val kg = if (weightUnit == "kg") weight else weight * 0.45359237
    val birthYear = birthday.take(4).toIntOrNull()
    val age = if (birthYear == null) 0 else Calendar.getInstance().get(Calendar.YEAR) - birthYear
    return UserInfo(Math.round(kg).toInt(), Math.round(height).toInt(), age, if (gender == 1) 1 else 0)
}
