/*
 * Stores the language first picked by the user in SPUtils preferences named after this class, and
 * maps the app context locale to one of the All values. The choice is saved as the enum constant's
 * name, so reading it back parses that name with valueOf.
 */
package com.melderel.com.common

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import java.util.Locale

object Language {


    /**
     * 首次登录 选着语言
     */
    private const val SETUP_FIRST_LANGUAGE = "SETUP_FIRST_LANGUAGE"
    fun setSetupFirstLanguage(language: All) {
        SPUtils.getInstance(Language::class.java.name)
            .put(SETUP_FIRST_LANGUAGE, language.name)
    }

    fun getSetupFirstLanguage(): All? {
        return try {
            val valueOf = All.valueOf(
                SPUtils.getInstance(Language::class.java.name)
                    .getString(SETUP_FIRST_LANGUAGE)
            )
            return valueOf
        } catch (e: IllegalArgumentException) {
            // Stored text that is not exactly one of the All constant names makes valueOf throw,
            // and the caller then gets null.
            null
        }
    }


    @JvmStatic
    fun getLocalLanguage(): All {
        val local = LanguageUtils.getAppContextLanguage()
        return when (local.language) {
            "zh" -> {
                // Chinese counts as Traditional for Taiwan or Hong Kong, or for any locale whose
                // string carries the Hant script tag, such as zh_MO_#Hant; every other zh locale
                // is Simplified.
                if (local.country == "TW"
                    || local.country == "HK"
                    || local.toString()
                        .contains("#Hant")
                ) {
                    All.TRADITIONAL_CHINESE
                } else {
                    All.SIMPLE_CHINESE
                }
            }
            "en" -> All.ENGLISH
            "fr" -> All.FRENCH
            "ko" -> All.KOREAN
            "ar" -> All.ARABIC
            "de" -> All.GERMANY
            "it" -> All.ITALIAN
            "es" -> All.SPANISH
            "tr" -> All.TURKEY
            "ja" -> All.JAPANESE
            else -> All.ENGLISH
        }
    }

    enum class All {
        SIMPLE_CHINESE, TRADITIONAL_CHINESE, ENGLISH, FRENCH, KOREAN, ARABIC, GERMANY, ITALIAN, SPANISH, JAPANESE, TURKEY;
    }

}
