/*
 * Enumerates plain constants with no fields or methods, so each value is known only by its name
 * and its declaration position.
 */
package com.melderel.com.band

/**
 * description : request type data parse ... reply they type is transLate to these
 */
enum class ResponseType {
    /**
     * UNKNOWN is declared first, so it has ordinal 0 and heads values().
     */
    UNKNOWN,
    BIND_AUTH,
    HISTORY_DATA,
    HISTORY_COUNT,
    CURRENT_DATA,
    CURRENT_TRAINING,
    SN,
    BAND_TIME,
    HEART_SETTING,
    DRINK_REMIND,
    SEDENTARY_REMIND,
    ELECTRICITY,
    BAND_VERSION,
    TRAIN_COUNT,
    TRAIN_HISTORY,
    RESET,
    UPDATE_OTA,
    UPDATE_IMAGE,
    CLOCK_DIAL,
    TRAIN_STATE,
    MESSAGE_REMIND,
    NOT_DISTURB,
    BRIGHT_SCREEN,
    DISTANCE_UNIT,
    SLEEP_PERIOD,
    STEP_GOAL,
    TIMER,
    HEART_CHECK,
    BP_CHECK,
    BO_CHECK,
    TEMP_CHECK,
    HEART_HISTORY,
    BP_HISTORY,
    BO_HISTORY,
    TEMP_HISTORY,
    HEADSET_SETTING,
    CONTROL_PHONE,
    BLOOD_ALERT,
    TAKE_PHOTO,
    DISCONNECT_ALERT,
    TIMING_HEART_RATE_TEST,
    TIMING_BP_TEST,
    ALARM_CLOCK,
    TEMPERATURE_ALERT,
    FIND_MY_PHONE,
    PHONE_IS_FIND,
    /**
     * ALERT_MODE is last, so constants added after it keep every existing ordinal unchanged.
     */
    ALERT_MODE
}
