/*
 * Holds string keys for events; each value equals its constant name except BAND_VERSION_GET. Being
 * const, each value is copied into every place that uses it, so callers in other modules must be
 * recompiled after a value changes. Matching depends on the string, so every value must stay
 * distinct.
 */
package com.melderel.com.common

object BusEnum {

    /**
     * WORKER_RUN, TIMEZONE_CHANGE and SYSTEM_TIME_OVER_HOUR also exist in Common.MessageID, but
     * those are enum constants and never equal these strings.
     */
    const val WORKER_RUN = "WORKER_RUN";

    /**
     * 登陆问题
     */
    const val NO_LOGIN = "NO_LOGIN";

    /**
     * 微信登陆
     */
    const val WECHAT_LOGIN = "WECHAT_LOGIN"

    const val BACK_TO_HOME_PAGE = "BACK_TO_HOME_PAGE"

    /**
     * 自动启动权限提示
     */
    const val AUTO_START_PERMISSION_REQUEST = "AUTO_START_PERMISSION_REQUEST"

    /**
     * 经典蓝牙状态改变
     */
    const val CLASSIC_BLUETOOTH_STATE = "CLASSIC_BLUETOOTH_STATE"

    const val SEND_THROW_BY_ME = "SEND_THROW_BY_ME"

    /**
     * 蓝牙状态改变
     */
    const val BLE_STATE_CHANGE = "BLE_STATE_CHANGE"

    /**
     * 训练状态改变
     */
    const val TRAIN_STATE_CHANGE = "TRAIN_STATE_CHANGE"

    /**
     * 裁减图片
     */
    const val CROP_IMAGE = "CROP_IMAGE"

    /**
     * 拍照
     */
    const val TAKE_PHOTO = "TAKE_PHOTO"

    /**
     * 步数历史记录上传完成
     */
    const val STEP_HISTORY_UPLOAD_SUCCESS = "STEP_HISTORY_UPLOAD_SUCCESS"

    /**
     * W26正在启动升级
     */
    const val W26_UPDATE = "W26_UPDATE"

    /**
     * 同步过程中(正在同步历史数据)发现需要更新
     */
    const val FINDED_NEED_UPDATE_IN_SYNCING = "FINDED_NEED_UPDATE_IN_SYNCING"

    /**
     * 查找W28 OTA模式下的Device
     */
    const val FIND_W28_OTA_MODE_DEVICE = "FIND_W28_OTA_MODE_DEVICE"

    /**
     *  经典蓝牙电量回调
     */
    const val CLASSIC_BLUETOOTH_BATTERY = "CLASSIC_BLUETOOTH_BATTERY"



    const val ELECTRICITY_GET = "ELECTRICITY_GET"
    /**
     * Its value is "W20_VERSION_GET", not its own name, so anything matching on the raw string
     * must use that text.
     */
    const val BAND_VERSION_GET = "W20_VERSION_GET"
    const val BAND_RESOURCE_VERSION_GET = "BAND_RESOURCE_VERSION_GET"
    const val W20_SN_GET = "W20_SN_GET"
    const val W20_CLOCK_DIAL_GET = "W20_CLOCK_DIAL_GET"
    const val W20_BIND_STATE = "W20_BIND_STATE"
    const val BAND_RESET = "BAND_RESET"
    const val BAND_TIME_GET = "BAND_TIME_GET"
    const val VOLUME_CHANGE = "VOLUME_CHANGE"
    const val DIS_UNIT_GET = "DIS_UNIT_GET"
    const val LANGUAGE_CHANGE = "LANGUAGE_CHANGE"
    const val TIMEZONE_CHANGE = "TIMEZONE_CHANGE"

    const val USER_INFO_GET = "USER_INFO_GET"
    const val DISCONNECT_ALERT = "DISCONNECT_ALERT"
    const val BLOOD_PRESSURE_ALERT = "BLOOD_PRESSURE_ALERT"
    const val TEMPERATURE_ALERT = "TEMPERATURE_ALERT"
    const val HEART_SETTING_GET = "HEART_SETTING_GET"
    const val BRIGHT_SCREEN_GET = "BRIGHT_SCREEN_GET"
    const val NOT_DISTURB_GET = "NOT_DISTURB_GET"
    const val SEDENTARY_GET = "SEDENTARY_GET"
    const val MESSAGE_PUSH_GET = "MESSAGE_PUSH_GET"
    const val ALARM_CLOCK = "ALARM_CLOCK"
    /**
     * ALARM_CLOCK and ALARM_CLOCK_GET are separate keys, so an event under one never reaches
     * listeners of the other.
     */
    const val ALARM_CLOCK_GET = "ALARM_CLOCK_GET"
    const val ALERT_MODE = "ALERT_MODE"
    const val PHONE_INCOME_CALL = "PHONE_INCOME_CALL"
    const val PHONE_IS_FIND = "PHONE_IS_FIND"

    const val DRINK_REMIND_GET = "DRINK_REMIND_GET"
    const val SLEEP_PREFERENCE_GET = "SLEEP_PREFERENCE_GET"
    const val STEP_GOAL_GET = "STEP_GOAL_GET"

    const val BAND_HISTORY_SYNC_STATE = "BAND_HISTORY_SYNC_STATE"
    const val TIMING_HEART_RATE_TEST = "TIMING_HEART_RATE_TEST"
    const val TIMING_BP_TEST = "TIMING_BP_TEST"
    const val TIMER_GET = "TIMER_GET"
    const val W20_HEAR_HISTORY_UPDATE = "W20_HEAR_HISTORY_UPDATE"
    const val TWS_SETTING_GET = "TWS_SETTING_GET"
    const val SYSTEM_TIME_OVER_HOUR = "SYSTEM_TIME_OVER_HOUR"
    const val SHOW_HEADSET_DIALOG = "SHOW_HEADSET_DIALOG"
}
