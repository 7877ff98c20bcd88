/*
 * Holds per-model lookup tables for a family of wearable devices. getDeviceModelByBleName turns a
 * BLE advertised name into an All constant, and that constant, or its name string, then keys the
 * other tables. Those tables supply titles, drawables, string resources, asset names, feature
 * flags and Bluetooth UUIDs. Some tables are keyed by All and others by the constant's String
 * name, so callers convert with name or deviceModelStrings as each table needs. bandLanguage
 * combines a model, a firmware version number and the current language from Language into a
 * numeric code. Every property is a read-only val except the three W28PRO UUID vars.
 */
package com.melderel.com.common

import android.view.View
import com.melderel.com.common.Language.All.ARABIC
import com.melderel.com.common.Language.All.FRENCH
import com.melderel.com.common.Language.All.GERMANY
import com.melderel.com.common.Language.All.ITALIAN
import com.melderel.com.common.Language.All.JAPANESE
import com.melderel.com.common.Language.All.KOREAN
import com.melderel.com.common.Language.All.SIMPLE_CHINESE
import com.melderel.com.common.Language.All.SPANISH
import com.melderel.com.common.Language.All.TRADITIONAL_CHINESE
import com.melderel.com.common.Language.All.TURKEY
import java.util.UUID

/**
 * As a Kotlin object this is a single instance whose tables are built once, on first access, and
 * then shared by every caller.
 */
object DeviceModel {
    /**
     * 1. mainTopShowItem
     * 2. mainShowItem
     * 3. findDeviceCanShow
     * 4. findDeviceCanShow2
     * 5. findDeviceShowName
     * 6. updateImageModel
     * 7. bleServiceUUID bleTxCharacteristicUUID bleRxCharacteristicUUID
     * 8. deviceModelStrings
     * 9. mainTitleShow
     * 10. mainHeartShowOrHide
     * 11. deviceModelName
     * 12. showBandUnit
     * 13. trainShowHeartHistory
     * 14. bindDeviceNeedCheck
     * 15. needJumpHeadsetPage
     * 16. languageByDevice
     * 17.timingHeartRateInterval
     * 18.bandLanguage
     * 19.canAutoCheckHeart canAutoCheckBp
     * 20.settingBandImage
     * 21.searchWearbudsIcon
     * 22.headsetFloatShowImage
     */

    enum class All {
        /**
         * Declaration order matters because deviceModelStrings lists the constants in this order
         * through entries.
         */
        W20,
        W20LITE,
        W20PRO,
        W26,
        W20L,
        W20P,
        W28,
        W28PRO,
        W30
        ;

    }

    /**
     * The getter rebuilds the list on every read, giving W20, W20LITE, W20PRO, W26, W20L, W20P,
     * W28, W28PRO, W30; these strings match the keys of the String-keyed tables below.
     */
    val deviceModelStrings: List<String>
        get() = All.entries.map {
            it.name
        }

    /**
     * Maps an advertised BLE name to a model by testing fragments in a fixed order and returning
     * the first match.
     */
    fun getDeviceModelByBleName(name: String) :All?{
        // contains is case-sensitive and the first matching branch wins, so a fragment placed
        // earlier shadows any later branch that would also match the same name.
        return if (name.contains("Wearbuds-Band")) {
            All.W20
        } else if (name.contains("Wearbuds Lite")) {
            All.W20LITE
        } else if (name.contains("Wearbuds-L")) {
            All.W20L
        } else if (name.contains("Wearbuds Pro")) {
            All.W20PRO
        } else if (name.contains("AI-W20P")) {
            All.W20P
        } else if ("Wearbuds" == name) {
            All.W26
        } else if ("AI-W28" == name) {
            All.W28
        } else if (name.contains("Wearbuds Watch X3")) {
            All.W28PRO
        } else if (name.contains("W28P")) {
            All.W28PRO
        } else if (name.contains("Rooftop Shark Watch")) {
            All.W30
        } else {
            // Any name matching no branch, including an empty string, yields null, so callers must
            // handle an unknown device.
            null
        }
    }

    /**
     * Header title per model; W20 and W20L share a title, as do W20PRO and W20P, and get returns
     * null for a model missing from the map.
     */
    val mainTitleShow = mapOf(
        (All.W20 to "Wearbuds"),
        (All.W20L to "Wearbuds"),
        (All.W20LITE to "Wearbuds Lite"),
        (All.W20PRO to "Wearbuds Pro"),
        (All.W20P to "Wearbuds Pro"),
        (All.W26 to "Wearbuds Watch"),
        (All.W28 to "Wearbuds Watch 2"),
        (All.W28PRO to "Wearbuds Watch X3"),
        (All.W30 to "Rooftop Shark Watch")
    )

    /**
     * Values are Android View visibility constants, ready to pass to setVisibility; each model
     * currently maps to View.VISIBLE.
     */
    val mainHeartShowOrHide = mapOf(
        (All.W20 to View.VISIBLE),
        (All.W20L to View.VISIBLE),
        (All.W20LITE to View.VISIBLE),
        (All.W20PRO to View.VISIBLE),
        (All.W20P to View.VISIBLE),
        (All.W26 to View.VISIBLE),
        (All.W28 to View.VISIBLE),
        (All.W28PRO to View.VISIBLE),
        (All.W30 to View.VISIBLE)
    )

    /**
     * Keyed by the constant's String name rather than by All, so lookups use All.name or an entry
     * of deviceModelStrings; each value is a name fragment of the kind getDeviceModelByBleName
     * tests.
     */
    val findDeviceCanShow = mapOf(
        ("W20" to "Wearbuds-Band"),
        ("W20L" to "Wearbuds-L"),
        ("W20LITE" to "Wearbuds Lite"),
        ("W20PRO" to "Wearbuds Pro"),
        ("W20P" to "AI-W20P"),
        ("W26" to "Wearbuds"),
        ("W28" to "AI-W28"),
        ("W28PRO" to "W28"),
        ("W28PRO" to "Wearbuds Watch X3"),
        ("W30" to "Rooftop Shark Watch"),
    )

    /**
     * List form of the name filter: the W20 entry also holds the fragments used for W20L and
     * W20LITE, and W20PRO also holds W20P's fragment, so a filter built for those models accepts
     * the related devices too.
     */
    val findDeviceCanShow2 = mapOf(
        ("W20" to listOf("Wearbuds-Band", "Wearbuds-L", "Wearbuds Lite")),
        ("W20L" to listOf("Wearbuds-L")),
        ("W20LITE" to listOf("Wearbuds Lite")),
        ("W20PRO" to listOf("Wearbuds Pro", "AI-W20P")),
        ("W20P" to listOf("AI-W20P")),
        ("W26" to listOf("Wearbuds")),
        ("W28" to listOf("AI-W28")),
        ("W28PRO" to listOf("Wearbuds Watch X3",  "W28P")),
        ("W30" to listOf("Rooftop Shark Watch")),
    )

    /**
     * Display names keyed by String name; W20 and W20L resolve to the same name, as do W20PRO and
     * W20P.
     */
    val findDeviceShowName = mapOf(
        ("W20" to "Wearbuds-Band"),
        ("W20L" to "Wearbuds-Band"),
        ("W20LITE" to "Wearbuds-Band-Lite"),
        ("W20PRO" to "Wearbuds-Band-Pro"),
        ("W20P" to "Wearbuds-Band-Pro"),
        ("W26" to "Wearbuds Watch"),
        ("W28" to "Wearbuds Watch 2"),
        ("W28PRO" to "Wearbuds Watch X3"),
        ("W30" to "Rooftop Shark Watch")
    )

    /**
     * Per-model string used for firmware update images, keyed by All; lookups for models not
     * listed return null.
     */
    val updateImageModel = mapOf(
        (All.W20 to "W20_verNum_flash"),
        (All.W20L to "W20L_verNum_flash"),
        (All.W20P to "W20P_verNum_flash"),
        (All.W20LITE to "W20LITE_verNum_flash"),
        (All.W20PRO to "W20PRO_verNum_flash"),
        (All.W26 to "W26_verNum_flash"),
        (All.W28 to "W28_verNum_flash"),
        (All.W28PRO to "W28P_verNum_flash"),
        (All.W30 to "W28P_verNum_flash"),
    )

    /**
     * Model name string per constant; W20PRO and W20P yield the same value.
     */
    val deviceModelName = mapOf(
        (All.W20 to "AI-W20"),
        (All.W20L to "AI-W20L"),
        (All.W20LITE to "AI-W20S"),
        (All.W20PRO to "AI-W20P"),
        (All.W20P to "AI-W20P"),
        (All.W26 to "AI-W26"),
        (All.W28 to "AI-W28"),
        (All.W28PRO to "AI-W28PRO"),
        (All.W30 to "AI-W30")
    )

    /**
     * Asset file names with a .json suffix; several models share one file, for example W26 and
     * W28.
     */
    val searchWearbudsIcon = mapOf(
        (All.W20 to "setting_search.json"),
        (All.W20L to "setting_search.json"),
        (All.W20LITE to "setting_search.json"),
        (All.W20PRO to "setting_search_w20p.json"),
        (All.W20P to "setting_search_w20p.json"),
        (All.W26 to "setting_search_w26.json"),
        (All.W28 to "setting_search_w26.json"),
        (All.W28PRO to "setting_search_w28p.json"),
        (All.W30 to "setting_search_w30.json")
    )

    /**
     * Drawable resource ids (Int) for the settings screen; the three W20-family basic models share
     * one image.
     */
    val settingBandImage = mapOf(
        (All.W20 to R.drawable.setting_img_w20),
        (All.W20L to R.drawable.setting_img_w20),
        (All.W20LITE to R.drawable.setting_img_w20),
        (All.W20PRO to R.drawable.setting_img_w20p),
        (All.W20P to R.drawable.setting_img_w20p),
        (All.W26 to R.drawable.w26_ico),
        (All.W28 to R.drawable.ic_setting_w28),
        (All.W28PRO to R.drawable.ic_setting_w28p),
        (All.W30 to R.drawable.ic_setting_w30)
    )

    /**
     * Drawable ids for the binding screen, grouped so that W20PRO through W28 share one image and
     * W28PRO and W30 share another.
     */
    val bindBandImage = mapOf(
        (All.W20 to R.drawable.ic_binding_en),
        (All.W20L to R.drawable.ic_binding_en),
        (All.W20LITE to R.drawable.ic_binding_en),
        (All.W20PRO to R.drawable.add_img_binding_en_20p),
        (All.W20P to R.drawable.add_img_binding_en_20p),
        (All.W26 to R.drawable.add_img_binding_en_20p),
        (All.W28 to R.drawable.add_img_binding_en_20p),
        (All.W28PRO to R.drawable.add_img_binding_en_28p),
        (All.W30 to R.drawable.add_img_binding_en_28p)
    )

    /**
     * Update-screen drawables; W28, W28PRO and W30 reuse the same drawables that settingBandImage
     * gives them.
     */
    val bandUpdateImage = mapOf(
        (All.W20 to R.drawable.my_device_img_w20),
        (All.W20L to R.drawable.my_device_img_w20),
        (All.W20LITE to R.drawable.my_device_img_w20),
        (All.W20PRO to R.drawable.setting_update_img_w20p),
        (All.W20P to R.drawable.setting_update_img_w20p),
        (All.W26 to R.drawable.w26_update),
        (All.W28 to R.drawable.ic_setting_w28),
        (All.W28PRO to R.drawable.ic_setting_w28p),
        (All.W30 to R.drawable.ic_setting_w30)
    )

    /**
     * Only W28, W28PRO and W30 have a dial background, so get returns null for every other model
     * and callers must handle that.
     */
    val bandDialImage = mapOf(
        (All.W28 to R.drawable.w28_clock_dial_bg),
        (All.W28PRO to R.drawable.w28p_clock_dial_bg),
        (All.W30 to R.drawable.w28p_clock_dial_bg)
    )


    /**
     * Ordered lists of string resource ids; W20, W20LITE and W20PRO carry five items, while every
     * other model carries three.
     */
    val mainTopShowItem = mapOf(
        (All.W20 to listOf(R.string.steps, R.string.distance, R.string.floors, R.string.duration, R.string.calories)),
        (All.W20L to listOf(R.string.steps, R.string.distance, R.string.calories)),
        (All.W20P to listOf(R.string.steps, R.string.distance, R.string.calories)),
        (All.W20LITE to listOf(R.string.steps, R.string.distance, R.string.floors, R.string.duration, R.string.calories)),
        (All.W20PRO to listOf(R.string.steps, R.string.distance, R.string.floors, R.string.duration, R.string.calories)),
        (All.W26 to listOf(R.string.steps, R.string.distance, R.string.calories)),
        (All.W28 to listOf(R.string.steps, R.string.distance, R.string.calories)),
        (All.W28PRO to listOf(R.string.steps, R.string.distance, R.string.calories)),
        (All.W30 to listOf(R.string.steps, R.string.distance, R.string.calories))
    )

    /**
     * W26 lists five items, W28, W28PRO and W30 list four, and the W20 family lists three.
     */
    val mainShowItem = mapOf(
        (All.W20 to listOf(R.string.heart_rate, R.string.sleeping, R.string.fitness_record)),
        (All.W20L to listOf(R.string.heart_rate, R.string.sleeping, R.string.fitness_record)),
        (All.W20P to listOf(R.string.heart_rate, R.string.sleeping, R.string.fitness_record)),
        (All.W20LITE to listOf(R.string.heart_rate, R.string.sleeping, R.string.fitness_record)),
        (All.W20PRO to listOf(R.string.heart_rate, R.string.sleeping, R.string.fitness_record)),
        (All.W26 to listOf(
            R.string.heart_rate, R.string.sleeping, R.string.blood_pressure, R.string.blood_oxygen,
            R.string.body_temperature
        )),
        (All.W28 to listOf(
            R.string.heart_rate, R.string.sleeping, R.string.blood_pressure, R.string.blood_oxygen
        )),
        (All.W28PRO to listOf(
            R.string.heart_rate, R.string.sleeping, R.string.blood_pressure, R.string.blood_oxygen
        )),
        (All.W30 to listOf(
            R.string.heart_rate, R.string.sleeping, R.string.blood_pressure, R.string.blood_oxygen
        )),
    )

    /**
     * Keyed by the exact headset name string rather than by All, so only an identical name finds a
     * drawable; both single-earbud names share one image.
     */
    val headsetFloatShowImage = mapOf(
        ("Wearbuds_buds_R" to R.drawable.headset_wearbuds),
        ("Wearbuds_buds_L" to R.drawable.headset_wearbuds),
        ("Wearbuds_Buds" to R.drawable.w20l_connect_headset),
        ("MELDEREL EP-T10" to R.drawable.headset_t10),
        ("KeySeries EP-T18NC" to  R.drawable.headset_t18nc),
        ("MELDEREL EP-B60" to R.drawable.headset_b60),
        ("MELDEREL EP-B80" to  R.drawable.headset_b80),
        ("Key Series EP-N33" to R.drawable.headset_n33),
        ("MELDEREL EP-B33" to R.drawable.headset_b33),
    )

    /**
     * Unit settings per model as string resource ids; W28 lists only temperature, while W26,
     * W28PRO and W30 list distance and temperature.
     */
    val showBandUnit = mapOf(
        (All.W20 to listOf(R.string.distance)),
        (All.W20L to listOf(R.string.distance)),
        (All.W20P to listOf(R.string.distance)),
        (All.W20LITE to listOf(R.string.distance)),
        (All.W20PRO to listOf(R.string.distance)),
        (All.W26 to listOf(R.string.distance, R.string.temperature)),
        (All.W28 to listOf(R.string.temperature)),
        (All.W28PRO to listOf(R.string.distance, R.string.temperature)),
        (All.W30 to listOf(R.string.distance, R.string.temperature))
    )

    /**
     * Each value is a single preformatted String joined with a full-width list separator, not a
     * list, so it suits direct display rather than per-language lookup.
     */
    val languageByDevice = mapOf(
        (All.W20 to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語"),
        (All.W20L to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語"),
        (All.W20P to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語"),
        (All.W20LITE to "中文（简体）、English、Italiano、中文（繁體）"),
        (All.W20PRO to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語、Italiano、中文（繁體）"),
        (All.W26 to "中文（简体）、English、français、Deutsch、日本語"),
        (All.W28 to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語、Italiano、中文（繁體）"),
        (All.W28PRO to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語、Italiano、中文（繁體）"),
        (All.W30 to "中文（简体）、English、français、한국어、\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629、Deutsch、Español、日本語、Italiano、中文（繁體）")
    )


    /**
     * These three are vars in the standard Bluetooth base-UUID form; bleServiceUUIDMap copies
     * their values when the object is initialised, so reassigning a var later does not change that
     * map.
     */
    var W28PRO_UUID_sevice_sys = UUID.fromString("0000ae00-0000-1000-8000-00805f9b34fb")
    var W28PRO_UUID_sevice_Rx = UUID.fromString("0000ae01-0000-1000-8000-00805f9b34fb")
    var W28PRO_UUID_sevice_Tx = UUID.fromString("0000ae02-0000-1000-8000-00805f9b34fb")

    /**
     * Service UUID per model; W20, W20LITE and W20PRO share one value, and W20L, W20P, W28PRO and
     * W30 share another.
     */
    val bleServiceUUID: Map<All, UUID> = mapOf(
        Pair(All.W20, UUID.fromString("0000FF21-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20LITE, UUID.fromString("0000FF21-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20L, UUID.fromString("C3E6FBC0-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20P, UUID.fromString("C3E6FBC0-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20PRO, UUID.fromString("0000FF21-0000-1000-8000-00805F9B34FB")),
        Pair(All.W26, UUID.fromString("F000EFE0-0451-4000-0000-00000000B000")),
        Pair(All.W28, UUID.fromString("f0080001-0451-4000-b000-000000000000")),
        Pair(All.W28PRO, UUID.fromString("C3E6FBC0-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W30, UUID.fromString("C3E6FBC0-E966-1000-8000-BE99C223DF6A"))
    )

    /**
     * Read with the same All key as bleServiceUUID; models that share a service UUID there also
     * share the value here.
     */
    val bleTxCharacteristicUUID: Map<All, UUID> = mapOf(
        Pair(All.W20, UUID.fromString("0000FF23-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20LITE, UUID.fromString("0000FF23-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20L, UUID.fromString("C3E6FEA2-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20P, UUID.fromString("C3E6FEA2-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20PRO, UUID.fromString("0000FF23-0000-1000-8000-00805F9B34FB")),
        Pair(All.W26, UUID.fromString("F000EFE3-0451-4000-0000-00000000B000")),
        Pair(All.W28, UUID.fromString("f0080002-0451-4000-b000-000000000000")),
        Pair(All.W28PRO, UUID.fromString("C3E6FEA2-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W30, UUID.fromString("C3E6FEA2-E966-1000-8000-BE99C223DF6A"))
    )

    /**
     * Same grouping as the other two UUID maps; only W26 and W28 have UUID sets of their own.
     */
    val bleRxCharacteristicUUID: Map<All, UUID> = mapOf(
        Pair(All.W20, UUID.fromString("0000FF22-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20LITE, UUID.fromString("0000FF22-0000-1000-8000-00805F9B34FB")),
        Pair(All.W20L, UUID.fromString("C3E6FEA1-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20P, UUID.fromString("C3E6FEA1-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W20PRO, UUID.fromString("0000FF22-0000-1000-8000-00805F9B34FB")),
        Pair(All.W26, UUID.fromString("F000EFE1-0451-4000-0000-00000000B000")),
        Pair(All.W28, UUID.fromString("f0080003-0451-4000-b000-000000000000")),
        Pair(All.W28PRO, UUID.fromString("C3E6FEA1-E966-1000-8000-BE99C223DF6A")),
        Pair(All.W30, UUID.fromString("C3E6FEA1-E966-1000-8000-BE99C223DF6A"))
    )

    // 特殊设备数据处理定制
    val bleServiceUUIDMap: Map<UUID, UUID> = mapOf(
        Pair(W28PRO_UUID_sevice_sys, W28PRO_UUID_sevice_Tx)
    )


    /**
     * Keyed by String name; true for exactly the five W20-family names and false for W26, W28,
     * W28PRO and W30.
     */
    val needJumpHeadsetPage = mapOf(
        ("W20" to true),
        ("W20L" to true),
        ("W20P" to true),
        ("W20LITE" to true),
        ("W20PRO" to true),
        ("W26" to false),
        ("W28" to false),
        ("W28PRO" to false),
        ("W30" to false),
    )

    /**
     * Weather sync flag; false only for W20, W20LITE and W20PRO, and a lookup for an unlisted key
     * yields null rather than false.
     */
    val canSyncWeather = mapOf(
        (All.W20 to false),
        (All.W20L to true),
        (All.W20P to true),
        (All.W20LITE to false),
        (All.W20PRO to false),
        (All.W26 to true),
        (All.W28 to true),
        (All.W28PRO to true),
        (All.W30 to true),
    )

    /**
     * True for W20, W20PRO, W26 and W28; false for the others.
     */
    val trainShowHeartHistory = mapOf(
        (All.W20 to true),
        (All.W20L to false),
        (All.W20P to false),
        (All.W20LITE to false),
        (All.W20PRO to true),
        (All.W26 to true),
        (All.W28 to true),
        (All.W28PRO to false),
        (All.W30 to false),
    )

    /**
     * Only W20 and W20PRO map to true.
     */
    val bindDeviceNeedCheck = mapOf(
        (All.W20 to true),
        (All.W20L to false),
        (All.W20P to false),
        (All.W20LITE to false),
        (All.W20PRO to true),
        (All.W26 to false),
        (All.W28 to false),
        (All.W28PRO to false),
        (All.W30 to false),
    )

    /**
     * True for the W20 family and W26, false for W28, W28PRO and W30.
     */
    val timingHeartRateInterval = mapOf(
        (All.W20 to true),
        (All.W20L to true),
        (All.W20P to true),
        (All.W20LITE to true),
        (All.W20PRO to true),
        (All.W26 to true),
        (All.W28 to false),
        (All.W28PRO to false),
        (All.W30 to false),
    )

    /**
     * True for W20L, W20P, W26 and W28 only.
     */
    val canAutoCheckHeart  = mapOf(
        (All.W20 to false),
        (All.W20L to true),
        (All.W20P to true),
        (All.W20LITE to false),
        (All.W20PRO to false),
        (All.W26 to true),
        (All.W28 to true),
        (All.W28PRO to false),
        (All.W30 to false),
    )

    /**
     * W28 is the only model that maps to true.
     */
    val canAutoCheckBp = mapOf(
        (All.W20 to false),
        (All.W20L to false),
        (All.W20P to false),
        (All.W20LITE to false),
        (All.W20PRO to false),
        (All.W26 to false),
        (All.W28 to true),
        (All.W28PRO to false),
        (All.W30 to false),
    )

    /**
     * Returns a numeric language code for the band, chosen first by model group and then by
     * Language.getLocalLanguage(); the when has no else, so adding an All constant requires adding
     * a branch here.
     */
    fun bandLanguage(deviceModel: All, version: Int): Int {
        return when (deviceModel) {
            // W28 shares this table with the W20 family; for three languages the code also depends
            // on firmware version, and any unlisted language gives 0.
            All.W20, All.W20LITE, All.W20L, All.W20P, All.W28 -> {
                when (Language.getLocalLanguage()) {
                    TRADITIONAL_CHINESE -> {
                        // Worked example: with traditional Chinese, version 199 gives 0 and
                        // version 200 gives 7; Korean and Arabic follow the same 200 threshold
                        // with 8 and 9.
                        if (version < 200) 0 else 7
                    }

                    SIMPLE_CHINESE -> 1
                    JAPANESE -> 2
                    GERMANY -> 3
                    FRENCH -> 4
                    SPANISH -> 5
                    ITALIAN -> 6
                    KOREAN -> {
                        if (version < 200) 0 else 8
                    }
                    ARABIC -> {
                        if (version < 200) 0 else 9
                    }
                    else -> {
                        0
                    }
                }
            }

            // W20PRO uses its own codes with no version check, and an unlisted language gives 1.
            All.W20PRO -> {
                when (Language.getLocalLanguage()) {
                    TRADITIONAL_CHINESE -> 2
                    SIMPLE_CHINESE -> 0
                    JAPANESE -> 8
                    GERMANY -> 4
                    FRENCH -> 5
                    SPANISH -> 6
                    ITALIAN -> 7
                    KOREAN -> 3
                    ARABIC -> 9
                    else -> {
                        1
                    }
                }
            }

            // W26 codes differ again from the W20PRO table, though an unlisted language also gives
            // 1.
            All.W26 -> {
                when (Language.getLocalLanguage()) {
                    TRADITIONAL_CHINESE -> 3
                    SIMPLE_CHINESE -> 0
                    JAPANESE -> 2
                    GERMANY -> 5
                    FRENCH -> 4
                    SPANISH -> 10
                    ITALIAN -> 6
                    KOREAN -> 7
                    ARABIC -> 13
                    else -> {
                        1
                    }
                }
            }

            // W28PRO and W30 share this table, whose default is 19.
            All.W28PRO, All.W30 -> {
                when (Language.getLocalLanguage()) {
                    TRADITIONAL_CHINESE -> 6
                    SIMPLE_CHINESE -> 20
                    JAPANESE -> 7
                    GERMANY -> 16
                    FRENCH -> 14
                    SPANISH -> 17
                    ITALIAN -> 15
                    KOREAN -> 25
                    ARABIC -> 1
                    // Only this group maps TURKEY to its own code; in the other groups it falls
                    // through to that group's default.
                    TURKEY -> 9
                    else -> {
                        19
                    }
                }
            }
        }
    }
}
