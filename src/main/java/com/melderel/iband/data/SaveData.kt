/*
 * Persists band settings as JSON strings in a Preferences DataStore, with one key per setting
 * type. Each save function serializes its model with Gson and writes it under that key. The
 * matching property reads the string back and parses it, or builds a fixed default when nothing is
 * stored. Every read and write blocks the calling thread through runBlocking, so callers wait on
 * disk I/O. clear empties the store, so every property falls back to its default.
 */
package com.melderel.iband.data

import com.melderel.com.band.BandTime
import com.melderel.com.band.BandUnit
import com.melderel.com.band.BrightScreen
import com.melderel.com.band.DisconnectAlert
import com.melderel.com.band.NotDisturb
import com.melderel.com.band.Sedentary
import com.melderel.com.band.StepGoal
import com.melderel.com.band.TemperatureAlert
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object SaveData {

    /**
     * This counter lives only in memory and is never written to the DataStore, so it is 0 again
     * after a process restart.
     */
    var sendAlarmCount = 0

    fun saveTime(bandTime: BandTime) {
        putString(KEY_BAND_TIME, GsonUtils.toJson(bandTime))
    }

    val time: BandTime
        get() {
        val save = getString(KEY_BAND_TIME)
        // Every getter here follows this pattern: an empty string means the key was never written
        // or was cleared. The fallback is built fresh on each read and is not stored.
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, BandTime::class.java)
        } else {
            // This default takes the current time on each read, so two reads with nothing saved
            // return different values.
            BandTime(TimeUtils.getNowMills(), 0, true)
        }
    }

    fun saveSedentary(sedentary: Sedentary) {
        putString(KEY_SEDENTARY, GsonUtils.toJson(sedentary))
    }

    val sedentary: Sedentary
        get() {
        val save = getString(KEY_SEDENTARY)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, Sedentary::class.java)
        } else {
            Sedentary(false, "08:00", "20:00", 60)
        }
    }

    fun saveStepGoal(goal: StepGoal) {
        putString(KEY_STEP_GOAL, GsonUtils.toJson(goal))
    }

    val stepGoal: StepGoal
        get() {
        val save = getString(KEY_STEP_GOAL)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, StepGoal::class.java)
        } else {
            StepGoal(10000, true)
        }
    }

    fun saveBrightScreen(screen: BrightScreen) {
        putString(KEY_BRIGHT_SCREEN, GsonUtils.toJson(screen))
    }

    val brightScreen: BrightScreen
        get() {
        val save = getString(KEY_BRIGHT_SCREEN)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, BrightScreen::class.java)
        } else {
            BrightScreen(true, 10)
        }
    }

    fun saveNotDisturb(notDisturb: NotDisturb) {
        putString(KEY_NOT_DISTURB, GsonUtils.toJson(notDisturb))
    }

    val notDisturb: NotDisturb
        get() {
        val save = getString(KEY_NOT_DISTURB)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, NotDisturb::class.java)
        } else {
            // The default window runs from 20:00 to 09:00, so it spans midnight.
            NotDisturb(false, false, "20:00", "09:00")
        }
    }

    fun saveDistanceUnit(bandUnit: BandUnit) {
        putString(KEY_DISTANCE_UNIT, GsonUtils.toJson(bandUnit))
    }

    val distanceUnit: BandUnit
        get() {
        val save = getString(KEY_DISTANCE_UNIT)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, BandUnit::class.java)
        } else {
            BandUnit(0, 0)
        }
    }

    fun saveHeartBloodAlert(heartBloodAlert: MrdHeartBloodAlert) {
        putString(KEY_HEART_BLOOD_ALERT, GsonUtils.toJson(heartBloodAlert))
    }

    val heartBloodAlert: MrdHeartBloodAlert
        get() {
        val save = getString(KEY_HEART_BLOOD_ALERT)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, MrdHeartBloodAlert::class.java)
        } else {
            MrdHeartBloodAlert(false, false, 180, 140)
        }
    }

    fun saveLostDevice(model: DisconnectAlert) {
        putString(KEY_LOST_DEVICE, GsonUtils.toJson(model))
    }

    val lostDevice: DisconnectAlert
        get() {
        val save = getString(KEY_LOST_DEVICE)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, DisconnectAlert::class.java)
        } else {
            DisconnectAlert(false, 14)
        }
    }

    fun saveTemperatureAlert(model: TemperatureAlert) {
        putString(KEY_TEMPERATURE_ALERT, GsonUtils.toJson(model))
    }

    val temperatureAlert: TemperatureAlert
        get() {
        val save = getString(KEY_TEMPERATURE_ALERT)
        return if (save.isNotEmpty()) {
            GsonUtils.fromJson(save, TemperatureAlert::class.java)
        } else {
            TemperatureAlert(false, 385)
        }
    }

    fun clear() {
        // Removes every key in the store at once, so each getter then falls back to its default.
        runBlocking { dataStore.edit { it.clear() } }
    }

    /**
     * One store named "SaveData" for the whole process, created from the application context when
     * it is first used.
     */
    private val dataStore: DataStore<Preferences> by lazy {
        // DataStore allows only one active instance per file in a process, so this single lazy
        // instance is shared by all reads and writes.
        PreferenceDataStoreFactory.create { Utils.getApp().applicationContext.preferencesDataStoreFile("SaveData") }
    }

    private fun putString(key: String, value: String) {
        // Blocks the calling thread until the write is applied, so writes land in call order.
        runBlocking {
            dataStore.edit {
                // The same key text reads back the same entry.
                it[stringPreferencesKey(key)] = value
            }
        }
    }

    // Blocks the calling thread until the stored value is read; missing keys give an empty string
    private fun getString(key: String): String = runBlocking {
        // data emits the current Preferences snapshot; first() takes that one value and stops
        // collecting, so each call reads once and does not observe later changes.
        return@runBlocking dataStore.data.map {
            it[stringPreferencesKey(key)] ?: ""
        }.first()
    }

    /**
     * These strings are the stored preference names. Renaming one strands the value saved under
     * the old name, and the getter then returns its default.
     */
    private const val KEY_BAND_TIME = "KEY_BAND_TIME"

    private const val KEY_SEDENTARY = "KEY_SEDENTARY"

    private const val KEY_STEP_GOAL = "KEY_STEP_GOAL"

    private const val KEY_BRIGHT_SCREEN = "KEY_BRIGHT_SCREEN"

    private const val KEY_NOT_DISTURB = "KEY_NOT_DISTURB"

    private const val KEY_DISTANCE_UNIT = "KEY_DISTANCE_UNIT"

    private const val KEY_HEART_BLOOD_ALERT = "KEY_HEART_BLOOD_ALERT"

    private const val KEY_LOST_DEVICE = "KEY_LOST_DEVICE"

    private const val KEY_TEMPERATURE_ALERT = "KEY_TEMPERATURE_ALERT"
}
