// Stand-in for the absent part of the vendor watch SDK (com.evmero.protocol): its GATT services and the command routing table.
package com.evmero.protocol.ble;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import com.evmero.protocol.command.CommandCodes;

public final class BleProfile {
    private BleProfile() {
    }

    public static final UUID SERVICE_UUID = UUID.fromString("f0080001-0451-4000-b000-000000000000");
    public static final UUID NOTIFY_UUID = UUID.fromString("f0080002-0451-4000-b000-000000000000");
    public static final UUID WRITE_UUID = UUID.fromString("f0080003-0451-4000-b000-000000000000");
    public static final UUID UI_SERVICE_UUID = UUID.fromString("f0090001-0451-4000-b000-000000000000");
    public static final UUID UI_NOTIFY_UUID = UUID.fromString("f0090002-0451-4000-b000-000000000000");
    public static final UUID UI_WRITE_UUID = UUID.fromString("f0090003-0451-4000-b000-000000000000");
    public static final UUID UI_WRITE_NO_RSP_UUID = UUID.fromString("f0090004-0451-4000-b000-000000000000");

    /** First byte of a main-channel frame to the operation that parses it. */
    public static final Map<Integer, String> ACTION_TABLE = new HashMap<>();

    static {
        ACTION_TABLE.put(CommandCodes.PWD, "pwd_comfirm_oprate");
        ACTION_TABLE.put(CommandCodes.SYNC_TIME, "sync_time_oprate");
        ACTION_TABLE.put(CommandCodes.PERSON_INFO, "person_info_oprate");
        ACTION_TABLE.put(CommandCodes.BATTERY, "read_battery_oprate");
        ACTION_TABLE.put(CommandCodes.SPORT, "read_current_sport_oprate");
        ACTION_TABLE.put(CommandCodes.DEVICE_FUNCTION, "device_function");
        ACTION_TABLE.put(CommandCodes.NIGHT_TURN, "night_turn_opeate");
        ACTION_TABLE.put(CommandCodes.SCREEN_STYLE, "screen_style_oprate");
        ACTION_TABLE.put(CommandCodes.HEART_WARNING, "heart_waring_oprate");
        ACTION_TABLE.put(CommandCodes.LONG_SEAT, "long_seat_oprate");
        ACTION_TABLE.put(CommandCodes.COUNT_DOWN, "count_down_oprate");
        ACTION_TABLE.put(CommandCodes.LANGUAGE, "change_watch_language_oprate");
        ACTION_TABLE.put(CommandCodes.CAMERA, "take_photo_oprate");
        ACTION_TABLE.put(CommandCodes.FIND_DEVICE, "find_watch_by_phon_oprate");
        ACTION_TABLE.put(CommandCodes.CUSTOM_SETTING, "custom_setting_oprate");
        ACTION_TABLE.put(CommandCodes.ALARM2, "alarm_oprate");
        ACTION_TABLE.put(CommandCodes.SPORT_MODEL, "sport_model_openclose_oprate");
        ACTION_TABLE.put(CommandCodes.FIND_PHONE, "find_phone_by_watch_operate");
        ACTION_TABLE.put(CommandCodes.SPORT_MODEL_ORIGIN, "read_current_sport_sportmodel_oprate");
        ACTION_TABLE.put(CommandCodes.CLEAR_DATA, "all_setting_oprate");
        ACTION_TABLE.put(CommandCodes.BP, "bp_model_setting_oprate");
        ACTION_TABLE.put(CommandCodes.CONTROL_PHONE, "pnone_message");
        ACTION_TABLE.put(CommandCodes.CONTENT, "device_msg_oprate");
        ACTION_TABLE.put(CommandCodes.UI, "function_big_data_tarn");
        ACTION_TABLE.put(CommandCodes.WEATHER, "weather_oprateweather_oprate");
        ACTION_TABLE.put(CommandCodes.RENAME, "rename_operate");
    }
}
