/*
 * Persists permission-prompt state in a private SharedPreferences file: boolean flags that default
 * to false, plus a stored day string. updateLastRequestDate writes today's yyyy-MM-dd string and
 * isRequestedToday compares against it, so callers can limit a prompt to once per calendar day.
 */
package com.melderel.com.common.settings

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 自启动和后台运行相关设置管理类
 */
object AutoStartSettings {
    private const val PREF_NAME = "auto_start_settings"
    private const val KEY_AUTO_START_ALLOWED = "auto_start_allowed"
    private const val KEY_BACKGROUND_RUN_ALLOWED = "background_run_allowed"
    private const val KEY_AUTO_START_ASKED = "auto_start_asked"
    private const val KEY_LAST_REQUEST_DATE = "last_request_date"
    private const val KEY_AUTO_START_PERMANENTLY_DENIED = "auto_start_permanently_denied"
    private const val KEY_IS_AD = "key_is_ad"

    /**
     * Opened on first access through Utils.getApp(), so utilcode's Utils must be initialised with
     * the Application before any property here is read.
     */
    private val prefs: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    var isAD: Boolean
        get() = prefs.getBoolean(KEY_IS_AD, false)
        set(value) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read right after the set already sees the new value.
            prefs.edit().putBoolean(KEY_IS_AD, value).apply()
        }

    // 是否允许自启动
    var isAutoStartAllowed: Boolean
        get() = prefs.getBoolean(KEY_AUTO_START_ALLOWED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_AUTO_START_ALLOWED, value).apply()
        }

    // 是否允许后台运行
    var isBackgroundRunAllowed: Boolean
        get() = prefs.getBoolean(KEY_BACKGROUND_RUN_ALLOWED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_BACKGROUND_RUN_ALLOWED, value).apply()
        }

    // 是否已经询问过自启动权限
    var isAutoStartAsked: Boolean
        get() = prefs.getBoolean(KEY_AUTO_START_ASKED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_AUTO_START_ASKED, value).apply()
        }

    // 自启动权限是否被永久拒绝
    var isAutoStartPermanentlyDenied: Boolean
        get() = prefs.getBoolean(KEY_AUTO_START_PERMANENTLY_DENIED, false)
        set(value) {
            prefs.edit().putBoolean(KEY_AUTO_START_PERMANENTLY_DENIED, value).apply()
        }

    // 上次请求权限的日期
    var lastRequestDate: String
        get() = prefs.getString(KEY_LAST_REQUEST_DATE, "") ?: ""
        set(value) {
            prefs.edit().putString(KEY_LAST_REQUEST_DATE, value).apply()
        }

    // 更新上次请求日期为今天
    fun updateLastRequestDate() {
        // Until this first runs, the stored value is empty, which never equals a formatted date,
        // so isRequestedToday reads false.
        lastRequestDate = getCurrentDate()
    }

    // 检查今天是否已经请求过权限
    val isRequestedToday: Boolean
        get() = lastRequestDate == getCurrentDate()

    // 获取当前日期字符串
    private fun getCurrentDate(): String {
        // A new formatter is built on each call. The local-time day decides "today", so a request
        // at 23:59 and a check at 00:01 count as different days.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(TimeUtils.getNowDate())
    }
}
