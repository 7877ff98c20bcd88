/*
 * Parses the device's feature-support reply into one FunctionDeviceSupportData. The reply arrives
 * as up to three 20-byte frames, and byte 19 of each frame says which part it is. handler is the
 * entry point: part 1 starts a new object, and parts 2 and 3 are merged into the object built so
 * far. After every frame the object is handed to the listener and saved through VpSpSaveUtil. Each
 * parser reads fixed byte offsets and either maps them to SUPPORT or UNSUPPORT or stores the
 * number as read.
 */
package com.evmero.protocol.ecg;

import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.model.datas.FunctionDeviceSupportData;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.shareprence.VpSpSaveUtil;
import com.evmero.protocol.util.VpBleByteUtil;

import java.util.Locale;

/**
 * 设备支持的功能
 */
public class DeviceFunctionOperate extends BleOperateBase {

    /**
     * Assigned by setDataListener just before handler runs; handler calls it unconditionally, so
     * setDataListener has to be the path frames come in through.
     */
    IDeviceFuctionDataListener listener;
    /**
     * Shared across frames: replaced by a fresh object when part 1 arrives, filled in further by
     * parts 2 and 3, and given to the listener in whatever state it holds after each frame.
     */
    FunctionDeviceSupportData supportData;


    @Override
    public void setDataListener(byte[] datas, IListener datalistener) {
        listener = (IDeviceFuctionDataListener) datalistener;
        handler(datas);
    }


    /**
     * Part 1 covers health, alarm and display features; most flags are SUPPORT only when their
     * byte equals 1, while camera, blood oxygen, women and message use wider value sets below.
     */
    private void parseSupportPacket1(byte[] data) {
        // values holds the converted numbers used where a count is stored; the flag tests use
        // data, whose Java bytes are signed, which is why some cases compare against negative
        // numbers.
        int[] values = VpBleByteUtil.byte2HexToIntArr(data);
        byte health_manual_detect_support = data[1];

        byte drink_support = data[2];
        byte longseat_support = data[3];
        byte weChat_support = data[5];

        byte camera_support = data[6];
        byte fatigue_support = data[7];
        byte blood_oxygen_support = data[8];
        int all_msg_length = values[9];
        byte heartbeat_warning_support = data[10];
        byte turn_night_manual_set_support = data[11];
        byte woman_support = data[12];
        byte screen_light_support = data[13];
        byte week_target_sport_support = data[15];
        byte new_blood_support = data[16];
        byte msg = data[17];
        byte heartDetect = data[18];
        // The sense is inverted compared with the other flags: 0 or any value other than 1 gives
        // SUPPORT.
        if (heartDetect==1) {//1为没有心率功能
            supportData.setHeartDetect(EFunctionStatus.UNSUPPORT);
        }else {
            supportData.setHeartDetect(EFunctionStatus.SUPPORT);
        }
        // A zero byte leaves the message length as the object already holds it instead of storing
        // 0.
        if (data[9] != 0) {
            supportData.setAllMsgLength(all_msg_length);
        }
        if (health_manual_detect_support ==1) {
            supportData.setBp(EFunctionStatus.SUPPORT);
        } else {
            supportData.setBp(EFunctionStatus.UNSUPPORT);
        }
        if(drink_support == 1){
            supportData.setDrink(EFunctionStatus.SUPPORT);
        } else {
            supportData.setDrink(EFunctionStatus.UNSUPPORT);
        }

        if(longseat_support == 1){
            supportData.setLongseat(EFunctionStatus.SUPPORT);
        } else {
            supportData.setLongseat(EFunctionStatus.UNSUPPORT);
        }
        if(heartbeat_warning_support == 1){
            supportData.setHeartWaring(EFunctionStatus.SUPPORT);
        } else {
            supportData.setHeartWaring(EFunctionStatus.UNSUPPORT);
        }
        if(weChat_support == 1){
            supportData.setWeChatSport(EFunctionStatus.SUPPORT);
        } else {
            supportData.setWeChatSport(EFunctionStatus.UNSUPPORT);
        }

        // Camera accepts either 1 or 2.
        if(camera_support == 1 || camera_support == 2){
            supportData.setCamera(EFunctionStatus.SUPPORT);
        } else {
            supportData.setCamera(EFunctionStatus.UNSUPPORT);
        }
        if(fatigue_support == 1){
            supportData.setFatigue(EFunctionStatus.SUPPORT);
        } else {
            supportData.setFatigue(EFunctionStatus.UNSUPPORT);
        }
        // Eight byte values count as blood-oxygen support; the negative ones match raw bytes with
        // the high bit set. Only 4 turns on breath-break, and nothing here turns it off, so
        // otherwise it keeps the object's prior value; 2, -2, 5 and -3 turn on the adjuster.
        if (blood_oxygen_support == 1 || blood_oxygen_support == 2 || blood_oxygen_support == 3 || blood_oxygen_support ==4 || blood_oxygen_support == 5  || blood_oxygen_support == -3 || blood_oxygen_support == -2|| blood_oxygen_support == -32) {
            supportData.setSpo2H(EFunctionStatus.SUPPORT);
            if (4 == blood_oxygen_support){
                supportData.setSpo2HBreathBreak(EFunctionStatus.SUPPORT);
            }
            if (blood_oxygen_support == 2 || blood_oxygen_support == -2 || blood_oxygen_support == 5 || blood_oxygen_support == -3) {
                supportData.setSpo2HAdjuster(EFunctionStatus.SUPPORT);
            } else {
                supportData.setSpo2HAdjuster(EFunctionStatus.UNSUPPORT);
            }
            // The low-oxygen reminder is persisted as true for every supported value except -2 and
            // -3, and as false when SpO2 is unsupported.
            VpSpSaveUtil.getVpSpVariInstance(context).saveSPOH2LowRemain(blood_oxygen_support != -2 && blood_oxygen_support != -3);
        } else {
            VpSpSaveUtil.getVpSpVariInstance(context).saveSPOH2LowRemain(false);
            supportData.setSpo2H(EFunctionStatus.UNSUPPORT);
            supportData.setSpo2HAdjuster(EFunctionStatus.UNSUPPORT);
        }
        if(turn_night_manual_set_support == 1){
            supportData.setNightTurnSetting(EFunctionStatus.SUPPORT);
        } else {
            supportData.setNightTurnSetting(EFunctionStatus.UNSUPPORT);
        }
        // Read on each call, so the result for women's byte 2 follows the phone's default locale
        // at parse time.
        String language = Locale.getDefault().getLanguage();
        // 0 disables and 1 or 3 enable; 2 depends on the locale, and any other value disables.
        // E.g. byte 2 with default language "fr" gives UNSUPPORT, with "en" gives SUPPORT.
        if (woman_support == 0) {
            supportData.setWomen(EFunctionStatus.UNSUPPORT);
        } else if (woman_support == 1 || woman_support == 3) {
            supportData.setWomen(EFunctionStatus.SUPPORT);
        } else {
            if (woman_support == 2 && ( language.equals("zh") ||  language.equals("en") )){//只有中英文才支持女性
                supportData.setWomen(EFunctionStatus.SUPPORT);
            }else {
                supportData.setWomen(EFunctionStatus.UNSUPPORT);
            }
        }
        if(new_blood_support == 1){
            supportData.setAngioAdjuster(EFunctionStatus.SUPPORT);
        } else {
            supportData.setAngioAdjuster(EFunctionStatus.UNSUPPORT);
        }
        // 0 and -2 disable both alarm features; any other value enables the second alarm, and the
        // text alarm only for 5 or 6. E.g. 3 gives alarm2 SUPPORT and text alarm UNSUPPORT.
        if(msg == 0 || msg == -2){
            supportData.setTextAlarm(EFunctionStatus.UNSUPPORT);
            supportData.setAlarm2(EFunctionStatus.UNSUPPORT);
        } else {
            if(msg == 0x05 || msg == 0x06){
                supportData.setTextAlarm(EFunctionStatus.SUPPORT);
            } else {
                supportData.setTextAlarm(EFunctionStatus.UNSUPPORT);
            }
            supportData.setAlarm2(EFunctionStatus.SUPPORT);
        }
        if(screen_light_support == 1){
            supportData.setScreenLight(EFunctionStatus.SUPPORT);
        } else {
            supportData.setScreenLight(EFunctionStatus.UNSUPPORT);
        }
        if(week_target_sport_support == 1){
            supportData.setNewCalcSport(EFunctionStatus.SUPPORT);
        } else {
            supportData.setNewCalcSport(EFunctionStatus.UNSUPPORT);
        }

    }

    /**
     * Part 2 stores the protocol version and contact message length as numbers and maps the
     * remaining bytes to flags, days and style numbers.
     */
    private void parseSupportPacket2(byte[] data) {
        int[] values = VpBleByteUtil.byte2HexToIntArr(data);
        byte model_count_down_support = data[1];
        byte watch_day_support = data[2];
        int contact_msg_length = values[3];
        byte hid_support1 = data[4];
        byte sportmodel_support = data[5];

        byte sport_day_stone_support = data[6];

        byte heartbeat_upgrade_support = data[7];
        byte hrv_support = data[8];
        byte weather_support = data[9];
        int originProtocolVersion = values[10];
        byte  light = data[12];
        byte accurate_sleep = data[13];

        byte ecgType = data[15];
        byte multSport = data[16];
        byte lowPower = data[17];


        String s = "originProtocolVersion:" + originProtocolVersion;

        supportData.setOriginProtcolVersion(originProtocolVersion);
        supportData.setContactMsgLength(contact_msg_length);

        if (model_count_down_support == 1) {
            supportData.setCountDown(EFunctionStatus.SUPPORT);
        } else {
            supportData.setCountDown(EFunctionStatus.UNSUPPORT);
        }
        // The watch-day count is stored only when its byte is nonzero; zero leaves the object's
        // value.
        if (watch_day_support !=0) {
            int watch_day = values[2];
            supportData.setWathcDay(watch_day);
        }
        if (hid_support1 == 0) {
            supportData.setHidFuction(EFunctionStatus.UNSUPPORT);
        } else {
            supportData.setHidFuction(EFunctionStatus.SUPPORT);
        }
        //watch ui
        int watchuistyle = values[6];
        // The screen style is read from byte 6, the same byte held in sport_day_stone_support.
        // Values 0 and 1 mean no style function, and 2 and above enable it.
        supportData.setScreenstyle(watchuistyle);
        if (watchuistyle<2) {
            supportData.setScreenStyleFunction(EFunctionStatus.UNSUPPORT);
        } else {
            supportData.setScreenStyleFunction(EFunctionStatus.SUPPORT);
        }

        //心率
        if (heartbeat_upgrade_support==0) {
            supportData.setBeathFunction(EFunctionStatus.UNSUPPORT);
        } else {
            supportData.setBeathFunction(EFunctionStatus.SUPPORT);
        }
        // The weather style number is stored whatever it is, but the weather flag is set only for
        // bytes 0 to 3; any other value leaves the flag unchanged.
        supportData.setWeatherStyle(values[9]);;
        //天气
        if (weather_support==0) {
            supportData.setWeatherFunction(EFunctionStatus.UNSUPPORT);
        } else if (weather_support==1 || weather_support==3 || weather_support==2){
            supportData.setWeatherFunction(EFunctionStatus.SUPPORT);
        }

        //HRV
        if (hrv_support == 0) {
            // HRV is set only for bytes 0 and 1; other values leave the flag unchanged.
            supportData.setHrvFunction(EFunctionStatus.UNSUPPORT);
        }else if (hrv_support == 1) {
            supportData.setHrvFunction(EFunctionStatus.SUPPORT);
        }
		//sport model
        if (sportmodel_support==0){
            supportData.setSportModel(EFunctionStatus.UNSUPPORT);
        }else {
            supportData.setSportModel(EFunctionStatus.SUPPORT);
            // The sport-model day count is recorded only when sport model is supported.
            supportData.setSportmodelday(values[5]);
        }
        if (light==0){
            supportData.setScreenLightTime(EFunctionStatus.UNSUPPORT);

        }else {
            supportData.setScreenLightTime(EFunctionStatus.SUPPORT);
        }
        if (ecgType==0){
            supportData.setEcg(EFunctionStatus.UNSUPPORT);
        }else
        {
            supportData.setEcg(EFunctionStatus.SUPPORT);
        }
        // The ECG byte is stored as read, including 0, in addition to the flag.
        supportData.setEcgType(ecgType);

        if (accurate_sleep==0){
            supportData.setPrecisionSleep(EFunctionStatus.UNSUPPORT);
        }else {
            supportData.setPrecisionSleep(EFunctionStatus.SUPPORT);
        }
        if (multSport==0){
            supportData.setMultSportModel(EFunctionStatus.UNSUPPORT);
        }else {
            supportData.setMultSportModel(EFunctionStatus.SUPPORT);
        }
        if (lowPower==0){
            supportData.setLowPower(EFunctionStatus.UNSUPPORT);
        }else {
            supportData.setLowPower(EFunctionStatus.SUPPORT);
        }

    }

    /**
     * Part 3 stores transfer type, watch-face counts, music, temperature and CPU numbers, and sets
     * find-device, AGPS and blood-glucose flags.
     */
    private void parseSupportPacket3(byte[] data) {
        int[] values = VpBleByteUtil.byte2HexToIntArr(data);
        int bigDataTranType = values[1];
        byte watch_ui_coustom_support = data[2];

        int Build_DateTime = values[4];
        int music = values[6];
        int temptureType = values[7];
        int findDevice = values[8];
        int bloodGlucose=values[15];
        int cpuType = values[16];

        int agps = values[9];
        supportData.setBigDataTranType(bigDataTranType);
        // One byte carries two 4-bit counts: the high nibble is the server count and the low
        // nibble the custom count. The mask also cancels sign extension, e.g. byte 0xA5 (-91): -91
        // >> 4 = -6, & 0xf = 10, low nibble 5.
        int watchUiServerCount = ((watch_ui_coustom_support >> 4) & 0xf);
        int watchUiOwnerCount = (watch_ui_coustom_support & 0xf);
        supportData.setWatchUiServerCount(watchUiServerCount);
        supportData.setWatchUiCoustomCount(watchUiOwnerCount);
        supportData.setMusicStyle(music);

        supportData.setTemptureType(temptureType);
        supportData.setCpuType(cpuType);
        if (findDevice == 0) {
            supportData.setFindDeviceByPhone(EFunctionStatus.UNSUPPORT);
        } else {
            supportData.setFindDeviceByPhone(EFunctionStatus.SUPPORT);
        }
        // AGPS is only ever set to SUPPORT here; a zero byte leaves the field as the object had
        // it.
        if (agps != 0) {
            supportData.setAgps(EFunctionStatus.SUPPORT);
        }
        String s="血糖功能-----------------》  "+bloodGlucose;
        // Any value outside 0 to 2 leaves both glucose fields unchanged.
        switch (bloodGlucose) {
            case 0:
                supportData.setBloodGlucose(EFunctionStatus.UNSUPPORT);
                supportData.setBloodGlucoseAdjusting(EFunctionStatus.UNSUPPORT);
                break;
            case 1:
                supportData.setBloodGlucose(EFunctionStatus.SUPPORT);
                supportData.setBloodGlucoseAdjusting(EFunctionStatus.UNSUPPORT);
                break;
            case 2:
                supportData.setBloodGlucose(EFunctionStatus.SUPPORT);
                supportData.setBloodGlucoseAdjusting(EFunctionStatus.SUPPORT);
                break;
            default:
                break;
        }



    }

    private void dispatchPacket(byte[] data) {
        // Frames shorter than 20 bytes are ignored, and so are unknown part numbers. handler still
        // notifies the listener and saves afterwards.
        if (data.length < 20) return;
        int dataPkg = data[19];
        switch (dataPkg) {
            case 1:
                parseSupportPacket1(data);
                break;
            case 2:
                parseSupportPacket2(data);
                break;
            case 3:
                parseSupportPacket3(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void handler(byte[] datas) {
        // Part 1 discards the previous result so flags from an earlier reply do not carry over.
        // Later parts merge into the existing object, or into a new empty one if no part 1 has
        // been seen.
        byte dataPkg = datas[19];
        if (dataPkg == 0x01) {
            supportData =null;
        }
        if(supportData == null) {
            supportData = new FunctionDeviceSupportData();
        }
        dispatchPacket(datas);
        // The listener and the saved copy are updated after every frame. After part 1 they
        // therefore see the object before parts 2 and 3 are merged.
        listener.onFunctionSupportDataChange(supportData);
        VpSpSaveUtil.getVpSpVariInstance(context).saveDeviceFunctionA7(supportData);
    }
}
