/*
 * Names the frame kinds a read can report; the constants hold no values, so only their names tell
 * them apart.
 */
package com.lorretra.sdk_mrd2019.read;

/**
 * The kind of frame a read recognised; its name is what the app matches on (BleConstant).
 */
public enum MrdReadEnum {
    /**
     * Constants are kept in ASCII order, upper-case initials before lower-case ones, so a new kind
     * belongs at its sorted place; several history kinds come as a _History_Count and
     * _History_Data pair.
     */
    AnswerPhone, AppPushContent, AppPushName, BoHistory, BoLast, BoNum, BoTest,
    Bo_History_Count, Bo_History_Data, BpHistory, BpLast, BpNum, BpTest, Bp_Calibration,
    Bp_History_Count, Bp_History_Data, CameraView, Chance_Dial_Index, Dial_Index,
    DoNotDisturbCmd, Drink_Reminder_Info, EcgBlf, EcgConnection, EcgHrHistory, EcgHrLast,
    EcgHrNum, EcgHrTest, EcgLpf, EcgNmt, EcgSignal, EcgSpeed, EcgTest, Event_Clock_Clean,
    Event_Clock_Time, FEMALE_DUE_DATE, FEMALE_DUE_INFO, FEMALE_DUE_INFO_CLEAN,
    FEMALE_MENSTRUATION, FindLostDevice, GetClock, HangUpPhone, HeartBloodAlert, HourSelect,
    HrCorrectingClose, HrCorrectingOpen, HrHistory, HrLast, HrNum, HrTest, Hr_History_Count,
    Hr_History_Data, InstantSport, LightTime, Mett_History_Count, Mett_History_Data,
    Music_Next, Music_Previous, MutePhone, Ppg_Data, Pressure_History_Count,
    Pressure_History_Data, Sedentary, SetClock, SetTime, SettingSedentaryInfo,
    SettingSportTarget, SettingUnit, SleepDay, SleepHistory, SleepLast, SleepNum,
    Sleep_History_Count, Sleep_History_Data, SportTarget, Sport_History_Count,
    Sport_History_Data, Sport_history, Sport_history_num, Sport_realTime, Start_Or_Pause,
    StepSection_history, StepSection_history_num, Step_History_Count, Step_History_Data,
    Step_history, Step_history_num, Step_realTime, TempHistory, TempLast, TempNum, TempTest,
    Temp_History_Count, Temp_History_Data, TestSingle, TestStart, TestStop, TimingHrTest,
    UserInfo, Volume_Decrease, Volume_Increase, WatchScreenInfo, Weather, Wrist, ZCareSetting,
    /**
     * battery, brightness and version, like HrCorrectingOpen and HrCorrectingClose, are spelled as
     * in SystemEnum, so renaming one side breaks any match by name between the two.
     */
    battery, brightness, clearData, language, shutDown, version
}
