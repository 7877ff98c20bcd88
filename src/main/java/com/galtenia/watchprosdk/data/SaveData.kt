/*
 * Holds W28 state shared across the module. It has a lazily created database with its DAO for
 * daily progress history, in-memory SDK objects (password data, alarm ids, custom settings), and
 * values persisted through SPUtils in a store named after this object's class. Persisted
 * properties read or write storage on every access and keep no cached copy. BandTime and
 * PersonInfoData are kept as Gson JSON and fall back to defaults when nothing is saved.
 */
package com.galtenia.watchprosdk.data

import com.galtenia.watchprosdk.db.HistoryProgress
import com.galtenia.watchprosdk.db.WearbudsWatchProDataDao
import com.galtenia.watchprosdk.db.WearbudsWatchProDataDb
import com.melderel.com.band.BandTime
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evmero.protocol.model.datas.PersonInfoData
import com.evmero.protocol.model.datas.PwdData
import com.evmero.protocol.model.enums.ESex
import com.evmero.protocol.model.settings.CustomSettingData

object SaveData {

    val db: WearbudsWatchProDataDb by lazy {
        WearbudsWatchProDataDb.create(Utils.getApp())
    }

    /**
     * Set when the object is initialized, so the first touch of SaveData also forces the lazy db
     * to be created.
     */
    val dao: WearbudsWatchProDataDao = db.dataDao

    //W28参数
    var pwdData: PwdData? = null
    var alarmIds: List<Int> = emptyList()

    //上次训练时间
    var lastTrainTime: Long
        get() = SPUtils.getInstance(this::class.java.name).getLong("LastTrainTime", 0L)
        set(value) {
            SPUtils.getInstance(this::class.java.name).put("LastTrainTime", value)
        }

    //W28自定义设置
    var customSettingData = CustomSettingData()

    //时间同步
    var bandTime: BandTime
        get() {
            val json = SPUtils.getInstance(this::class.java.name).getString("BandTime", "")!!
            // An empty string means nothing was saved, which gives BandTime(0L, 0, true) without
            // parsing.
            return if (json.isEmpty()) {
                BandTime(0L, 0, true)
            } else {
                GsonUtils.fromJson(json, BandTime::class.java)
            }
        }
        set(value) {
            SPUtils.getInstance(this::class.java.name).put("BandTime", GsonUtils.toJson(value))
        }

    //W28固件升级未成功标记
    var w28UpdateNoSuccess: Boolean
        get() = SPUtils.getInstance(this::class.java.name).getBoolean("w28UpdateSuccess", false)
        set(value) = SPUtils.getInstance(this::class.java.name).put("w28UpdateSuccess", value)

    //W28 个人信息
    var personInfoData: PersonInfoData
        get() {
            val json = SPUtils.getInstance(this::class.java.name).getString("PersonInfoData", "")
            // A missing entry becomes an empty JSON string; when Gson returns null for it, the
            // default person (MAN, 170, 60, 25, 10000) is used.
            return GsonUtils.fromJson(json ?: "", PersonInfoData::class.java)
                ?: PersonInfoData(ESex.MAN, 170, 60, 25, 10000)
        }
        set(value) {
            SPUtils.getInstance(this::class.java.name).put("PersonInfoData", GsonUtils.toJson(value))
        }

    /**
     * Returns 0 when no row exists for the date.
     */
    fun getProgress(date: String) = dao.getHistoryProgress(date)?.progress ?: 0

    fun addProgress(date: String, progress: Int) {
        // Zero or negative progress is dropped, and only a day other than today is stored, so
        // today's running value never reaches history. The date must use the yyyy-MM-dd form for
        // the today check.
        if (progress > 0) {
            if (!TimeUtils.isToday(date, TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) {
                dao.insertHistoryProgress(HistoryProgress(date, progress))
            }
        }
    }
}
