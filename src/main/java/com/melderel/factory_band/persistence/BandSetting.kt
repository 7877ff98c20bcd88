/*
 * Persists band settings through SPUtils in one preferences file named after this object's class,
 * with each get/set pair reading or writing a single key. Keys that take a device MAC hold a
 * separate value for each band, and the rest are shared by all bands. Numeric goals are clamped
 * both when stored and when read, so values saved outside the limits still come back within them.
 * Lists are stored as Gson JSON strings and decoded again on each read.
 */
package com.melderel.factory_band.persistence

import com.melderel.com.band.Weather
import com.melderel.factory_band.R
import com.melderel.factory_band.model.api.MessageRemindModel
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils
import java.util.Locale

/**
 * 手环持久保存信息
 */
object BandSetting {

    /**
     * 步数目标
     */
    private const val KEY_STEP_TARGET = "KEY_STEP_TARGET"

    /**
     * 卡路里目标
     */
    private const val KEY_CAL_TARGET = "KEY_CAL_TARGET"

    /**
     * 距离目标
     */
    private const val KEY_DIS_TARGET = "KEY_DIS_TARGET"

    /**
     * 心率警报
     */
    private const val KEY_HR_WARNING = "KEY_HR_WARNING"

    /**
     * 久坐提醒
     */
    private const val KEY_SEDENTARY = "KEY_SEDENTARY"

    /**
     * 消息提醒
     */
    private const val KEY_MESSAGE_REMIND_MODEL = "KEY_MESSAGE_REMIND_MODEL"

    /**
     * 抬手亮屏
     */
    private const val KEY_HAND_SHOW = "KEY_HAND_SHOW"

    /**
     * 是否是第一次绑定手环
     */
    private const val KEY_IS_FIRST_BIND = "KEY_IS_FIRST_BIND"

    /**
     * 手环第一次绑定的时间
     */
    private const val KEY_BAND_FIRST_BIND_TIME = "KEY_BAND_FIRST_BIND_TIME"

    /**
     * 上次同步天气数据时间
     */
    private const val LAST_SYNC_WEATHER_TIME = "LAST_SYNC_WEATHER_TIME"

    /**
     * 上次获取的天气信息
     */
    private const val LAST_WEATHER = "LAST_WEATHER"

    /**
     * 绑定后是否同步电话时间
     */
    private const val KEY_SYNC_PHONE_TIME = "KEY_SYNC_PHONE_TIME_WITH_TIME_FORMAT"

    /**
     * 打开/关闭自定义勿扰模式设置时段
     */
    private const val NOT_DISTURB_SET_TIME_SWITCH = "NOT_DISTURB_SET_TIME_SWITCH"

    /**
     * 当前版本号
     */
    private const val KEY_CURRENT_VERSION = "KEY_CURRENT_VERSION"

    /**
     * 是否需要更新
     */
    private const val KEY_NEED_UPDATE = "KEY_NEED_UPDATE"

    /**
     * 文件下载地址
     */
    private const val KEY_OTA_FILE_DOWNLOAD_URL = "KEY_OTA_FILE_DOWNLOAD_URL"


    /**
     * 通知应用列表
     */
    private const val BAND_NOTIFICATION_APP = "BAND_NOTIFICATION_APP"

    /**
     * Returns 10000 when nothing is stored, and raises anything under 1000 to 1000, so a stored
     * 500 reads as 1000; the MAC is appended to the key with no separator.
     */
    fun getStepTarget(deviceMac: String) = getSp().getInt(KEY_STEP_TARGET + deviceMac, 10000).coerceIn(1000, Int.MAX_VALUE)
    fun setStepTarget(deviceMac: String, stepTarget: Int) {
        // The value is clamped before it is written, and the true flag makes SPUtils commit
        // synchronously instead of applying in the background.
        getSp().put(KEY_STEP_TARGET + deviceMac, stepTarget.coerceIn(1000, Int.MAX_VALUE), true)
    }

    /**
     * Defaults to 600 and never returns less than 50; e.g. a stored 20 reads back as 50.
     */
    fun getCalTarget(deviceMac: String) = getSp().getInt(KEY_CAL_TARGET + deviceMac, 600).coerceIn(50, Int.MAX_VALUE)
    fun setCalTarget(deviceMac: String, calTarget: Int) {
        getSp().put(KEY_CAL_TARGET + deviceMac, calTarget.coerceIn(50, Int.MAX_VALUE), true)
    }

    /**
     * Defaults to 6.0 and has a floor of 0.5, so a stored 0.2 reads back as 0.5.
     */
    fun getDisTarget(deviceMac: String) =
        getSp().getFloat(KEY_DIS_TARGET + deviceMac, 6.0F).coerceIn(0.5F, Float.MAX_VALUE)

    fun setDisTarget(deviceMac: String, disTarget: Float) {
        getSp().put(KEY_DIS_TARGET + deviceMac, disTarget.coerceIn(0.5F, Float.MAX_VALUE), true)
    }

    /**
     * Locale.ENGLISH always uses a point as the decimal separator, and %.02f rounds to two
     * decimals, e.g. 3.456 gives "3.46" and 6.0 gives "6.00".
     */
    fun disFormatTwoDecimalPlaces(value: Float): String {
        return String.format(Locale.ENGLISH, "%.02f", value)
    }

    /**
     * The default is the localized text of R.string.off, so the stored value is display text; it
     * is shared by all bands.
     */
    fun getHrWarning(): String = getSp().getString(KEY_HR_WARNING, StringUtils.getString(R.string.off))
    fun setHrWarning(hrWarning: String) {
        getSp().put(KEY_HR_WARNING, hrWarning, true)
    }

    fun getSedentary(): String = getSp().getString(KEY_SEDENTARY, StringUtils.getString(R.string.off))
    fun setSedentary(sedentary: String) {
        getSp().put(KEY_SEDENTARY, sedentary, true)
    }

    /**
     * With nothing stored, returns the JSON of a default-built MessageRemindModel, so callers can
     * always parse a model; the setter expects a string that is already serialized.
     */
    fun getMessageRemind(): String = getSp().getString(
        KEY_MESSAGE_REMIND_MODEL,
        GsonUtils.toJson(MessageRemindModel())
    )

    fun setMessageRemind(messageRemind: String) {
        getSp().put(KEY_MESSAGE_REMIND_MODEL, messageRemind, true)
    }

    /**
     * Defaults to on, and unlike the goal setters this write is applied without the commit flag.
     */
    fun getHandShow(): Boolean = getSp().getBoolean(KEY_HAND_SHOW, true)
    fun setHandShow(handShow: Boolean) {
        getSp().put(KEY_HAND_SHOW, handShow)
    }


    /**
     * 文件下载地址; an empty string means no download URL has been saved.
     */
    var otaFileDownloadUrl: String
        get() = getSp().getString(KEY_OTA_FILE_DOWNLOAD_URL, "")
        set(url) = getSp().put(KEY_OTA_FILE_DOWNLOAD_URL, url)


    /**
     * 是否需要升级
     */
    fun getNeedUpdate(): Boolean = getSp().getBoolean(KEY_NEED_UPDATE, false)
    fun setNeedUpdate(update: Boolean) {
        getSp().put(KEY_NEED_UPDATE, update)
    }


    /**
     * 当前版本号
     */
    fun getCurrentVersion(mac: String): String = getSp().getString("$KEY_CURRENT_VERSION-$mac", "")
    /**
     * This per-device key joins the name and the MAC with a hyphen, while the other per-device
     * keys join them with no separator.
     */
    fun setCurrentVersion(mac: String, version: String) {
        getSp().put("$KEY_CURRENT_VERSION-$mac", version)
    }


    /**
     * 通知应用
     */
    var notificationApp: List<String>
        get() {
            // A missing key falls back to "[]", which decodes to an empty list, and the Gson
            // result is cast to a mutable list.
            return GsonUtils.fromJson(getSp().getString(BAND_NOTIFICATION_APP, "[]"), GsonUtils.getListType(String::class.java)) as MutableList<String>
        }
        set(appPackage) {
            // Each write replaces the whole stored list with the JSON of the given one.
            getSp().put(BAND_NOTIFICATION_APP, GsonUtils.toJson(appPackage))
        }


    /**
     * 上次获取的天气信息
     */
    var lastWeather: List<Weather>
        get() {
            // Same JSON list pattern as notificationApp. Weather must stay Gson-deserializable for
            // cached data to load.
            return GsonUtils.fromJson(getSp().getString(LAST_WEATHER, "[]"), GsonUtils.getListType(Weather::class.java)) as MutableList<Weather>
        }
        set(weather) {
            // Overwrites the whole cached weather list, whatever was saved before.
            getSp().put(LAST_WEATHER, GsonUtils.toJson(weather))
        }


    /**
     * Defaults to false; BindPresenter sets it to true after the server confirms a bind.
     */
    var isFirstBind: Boolean
        get() = getSp().getBoolean(KEY_IS_FIRST_BIND, false)
        set(firstBind) {
            getSp().put(KEY_IS_FIRST_BIND, firstBind)
        }


    /**
     * 手环第一次绑定的时间
     */
    fun getBandFirstBindTime(deviceMac: String): Long =
        getSp().getLong(KEY_BAND_FIRST_BIND_TIME + deviceMac, 0L)
    /**
     * Stored per MAC; the getter returns 0 for a band that has never had a time saved.
     */
    fun setBandFirstBindTime(deviceMac: String, date: Long) {
        getSp().put(KEY_BAND_FIRST_BIND_TIME + deviceMac, date)
    }

    /**
     * 上次同步天气数据时间
     */
    var lastSyncWeatherTime: Long
        get() = getSp().getLong(LAST_SYNC_WEATHER_TIME, 0L)
        set(date) {
            // A single timestamp for all bands, since the key carries no MAC; it reads as 0 until
            // first set.
            getSp().put(LAST_SYNC_WEATHER_TIME, date)
        }


    /**
     * 绑定后同步时间
     */
    fun isSyncPhoneTime(): Int {
        // Returns mode 3 when nothing has been saved; the setter stores any integer unchanged.
        return getSp().getInt(KEY_SYNC_PHONE_TIME, 3)
    }
    fun setSyncPhoneTime(mode: Int) {
        getSp().put(KEY_SYNC_PHONE_TIME, mode)
    }


    /**
     * 打开/关闭自定义勿扰模式设置时段
     */
    fun getNotDisturbSetTimeSwitch(mac:String): Boolean =
        getSp().getBoolean(NOT_DISTURB_SET_TIME_SWITCH + mac, false)

    fun setNotDisturbSetTimeSwitch(mac:String, open: Boolean) {
        // The switch is kept per band, with the MAC appended directly to the key.
        getSp().put(NOT_DISTURB_SET_TIME_SWITCH + mac, open)
    }


    /**
     * Every call looks up the SPUtils instance by the fully qualified class name, so all keys
     * above share one preferences file.
     */
    private fun getSp(): SPUtils =
        SPUtils.getInstance(BandSetting::class.java.name)
}
