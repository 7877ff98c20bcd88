/*
 * Turns a tapped country row into an ISO country code and sends it to the view model as a
 * user-info update.
 */
package com.melderel.wearbuds.frags.user

import com.galtenia.account.data.model.UpdateUserInfoReqModel
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

/**
 * 选择国家
 */
class AccountSettingItemClickCountry (private val fragment: AccountSettingFragment, private val countries: MutableList<String>) : (Int) -> Unit {
    override fun invoke(pos: Int) {
        val locales = Locale.getISOCountries().map { Locale("", it) }
        // Matching is by display name in the default locale, e.g. row "France" under English gives
        // "FR"; no match falls back to the system language's country.
        val locale = locales.firstOrNull { it.displayCountry == countries[pos] }
        val countryCode = locale?.country ?: LanguageUtils.getSystemLanguage().country
        fragment.viewModel.updateUserInfo(UpdateUserInfoReqModel(country = countryCode), CountryUpdateResultCallback)
    }

}
