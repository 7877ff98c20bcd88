/*
 * Holds the profile form's Compose state and connects it to the account repository. getAccountInfo
 * loads the user's record and turns each field into display text, while updateUserInfo sends
 * edited values back. Both run inside viewModelScope through accountRepository.
 */
package com.galtenia.account.ui.information

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galtenia.account.R
import com.galtenia.account.data.model.AccountInfoRspModel
import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.galtenia.account.data.repository.accountRepository
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Locale

/**
 * InformationViewModel 信息设置视图模型
 */
class InformationViewModel : ViewModel() {

    /** 账户信息 */
    var accountInfo by mutableStateOf(AccountInfoRspModel())

    /** 名称 */
    var name by mutableStateOf("")

    /** 性别 */
    var sex by mutableStateOf(1)

    /** 高度 */
    var height by mutableStateOf("165.0")

    /** 重量 */
    var weight by mutableStateOf("65.0${StringUtils.getString(R.string.kg)}")

    /** 出生日期（毫秒时间戳） */
    var age by mutableStateOf(TimeUtils.getNowMills())

    /** 所在国家/地区 */
    var county by mutableStateOf("")

    /** 获取账户信息 */
    fun getAccountInfo() {
        // Every field below is set only after getOrThrow returns, so if the fetch throws, all of
        // them keep their defaults.
        accountRepository(viewModelScope) { repository ->
            accountInfo = repository.getUserInfo().getOrThrow()
            name = accountInfo.firstName
            sex = accountInfo.gender
            // Locale.CHINA forces '.' as the decimal separator whatever the device locale is, and
            // "%.01f" rounds to one decimal, so 170.25 becomes "170.3".
            height = String.format(Locale.CHINA, "%.01f", accountInfo.height)
            // A unit made of Chinese characters is swapped for the localized kg string, and any
            // other unit is appended as it is, so weight 65 with "lb" gives "65.0lb".
            weight = String.format(Locale.CHINA, "%.01f", accountInfo.weight) +
                    if (RegexUtils.isZh(accountInfo.weightUnit)) {
                        StringUtils.getString(R.string.kg)
                    } else {
                        accountInfo.weightUnit
                    }
            age = TimeUtils.string2Millis(accountInfo.birthday, "yyyy-MM-dd HH:mm:ss")
            // The country is treated as an ISO country code and shown by its display name, so "DE"
            // shows as "Germany" on an English device. An unknown code falls back to the system
            // language's country.
            county = if (Locale.getISOCountries().contains(accountInfo.country)) {
                Locale("", accountInfo.country).displayCountry
            } else {
                LanguageUtils.getSystemLanguage().displayCountry ?: ""
            }
        }
    }

    /**
     * 更新用户信息
     *
     * @param name 名称
     * @param sex 性别
     * @param weight 重量
     * @param weightUnit 重量单位
     * @param height 高度
     * @param birthday 出生日
     * @param country 国家
     * @param callback 回调
     */
    fun updateUserInfo(
        name: String,
        sex: Int,
        weight: Double,
        weightUnit: String,
        height: Double,
        birthday: String,
        country: String,
        callback: (Boolean) -> Unit
    ) {
        // The callback is given the success flag from the finally hook, not from the request
        // block.
        accountRepository(viewModelScope, finally = { callback(it.success) }) { repository ->
            repository.updateUserInfo(
                UpdateUserInfoReqModel(
                    birthday = birthday, country = country, firstName = name, gender = sex, height = height,
                    weight = weight, weightUnit = weightUnit
                )
            ).getOrThrow()
        }
    }

}
