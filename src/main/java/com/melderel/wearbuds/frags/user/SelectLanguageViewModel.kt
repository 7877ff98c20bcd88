/*
 * Holds the language picker's state: an ordered list of native language names, each paired with a
 * greeting, and the selected position. The list index links every member. getSelectNumber maps a
 * Language.All value to its position, and getNowSelectLocale turns the current select back into a
 * Locale.
 */
package com.melderel.wearbuds.frags.user

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.melderel.com.common.Language
import com.blankj.utilcode.util.LanguageUtils
import java.util.Locale

class SelectLanguageViewModel: ViewModel() {

    /**
     * Order matters because each position must match the indexes in getSelectNumber and
     * getNowSelectLocale. Inserting an entry shifts every later language.
     */
    val language = listOf(
        //english
        "English" to "Hello",
        //french
        "français" to "Bonjour",
        //Simplified Chinese
        "中文（简体）" to "你好",
        //Traditional Chinese
        "中文（繁體）" to "你好",
        //korean
        "한국어" to "안녕하세요",
        //arabic
        "اللغة العربية" to "مرحبًا",
        //german
        "Deutsch" to "Hallo",
        //spanish
        "Español" to "Hola",
        //italian
        "Italiano" to "Ciao",
        //japanese
        "日本語" to "こんにちは",
        //turkey
        "Türk" to "Merhaba"
    )

    /**
     * This is Compose state, so writing it recomposes its readers. It starts at 0, the English
     * row.
     */
    var select by  mutableStateOf(0)

    fun getSelectNumber(language: Language.All): Int {
        return when(language) {
            Language.All.ENGLISH -> 0
            Language.All.FRENCH -> 1
            Language.All.SIMPLE_CHINESE -> 2
            Language.All.TRADITIONAL_CHINESE -> 3
            Language.All.KOREAN -> 4
            Language.All.ARABIC -> 5
            Language.All.GERMANY -> 6
            Language.All.SPANISH -> 7
            Language.All.ITALIAN -> 8
            Language.All.JAPANESE -> 9
            Language.All.TURKEY -> 10
        }
    }

    /**
     * Any select outside 0..10 falls back to LanguageUtils.getAppContextLanguage(). For example,
     * select 5 gives Locale("ar", "AE").
     */
    fun getNowSelectLocale(): Locale {
        return when(select) {
            0 -> Locale.US
            1 -> Locale.FRANCE
            2 -> Locale.CHINA
            3 -> Locale.TRADITIONAL_CHINESE
            4 -> Locale.KOREA
            5 -> Locale("ar", "AE")
            6 -> Locale.GERMANY
            7 -> Locale("es", "ES")
            8 -> Locale.ITALY
            9 -> Locale.JAPAN
            10 -> Locale("tr", "TR")
            else -> LanguageUtils.getAppContextLanguage()
        }
    }
}
