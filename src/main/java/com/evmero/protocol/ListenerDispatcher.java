/*
 * Holds one optional callback per kind of device reply and routes each incoming packet, tagged by
 * an operation key string, to the callback registered for that key. Callers first register
 * callbacks through the setters, each of which only overwrites one field, then call dispatch once
 * per packet; these fields are the only state the two sides share. Most keys end in a call to the
 * supplied BleOperateBase's setDataListener with the packet and the chosen callback. A few keys
 * look at the sub-command byte at packet index 1 to choose among several callbacks, and some pass
 * the packet to a newly created CommandSender or call a callback method directly.
 */
package com.evmero.protocol;

import com.evmero.protocol.ecg.CommandSender;
import com.evmero.protocol.listener.data.IAlarmDataListener;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.listener.data.IAppReportGpsDataListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.listener.data.IBPFunctionListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.IBreathDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.IChantingDataListener;
import com.evmero.protocol.listener.data.ICheckWearDataListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.ICustomProtocolStateListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IDeviceRenameListener;
import com.evmero.protocol.listener.data.IDrinkDataListener;
import com.evmero.protocol.listener.data.IFatigueDataListener;
import com.evmero.protocol.listener.data.IFindDeviceDatalistener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IG15MessageListener;
import com.evmero.protocol.listener.data.IGpsLatLonDataListener;
import com.evmero.protocol.listener.data.IHeartDataListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.IKaaBaDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.listener.data.IReportGpsDataListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.listener.data.IScreenLightListener;
import com.evmero.protocol.listener.data.IScreenLightTimeListener;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.ISpo2hBreathBreakRemainListener;
import com.evmero.protocol.listener.data.ISpo2hDataListener;
import com.evmero.protocol.listener.data.ISportDataListener;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.listener.data.ITemptureDetectDataListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.listener.data.IWomenDataListener;

/**
 * Every listener field starts as null, so before any setter runs, most keys find no listener and
 * dispatch does nothing with them. The custom_setting_oprate and rename_operate branches still
 * call setDataListener, passing null, and send_content_to_watch_oprate reaches the later branch
 * that passes g15MessageListener.
 */
public class ListenerDispatcher {
    /**
     * Takes gps_lat_lon_oprate packets whose byte at index 1 is 1. The next four fields take
     * sub-command values 2, 3, 4 and 5 of the same key, in that order.
     */
    IGpsLatLonDataListener gpsLatLonListener;
    IChantingDataListener chantingListener;
    IKaaBaDataListener kaaBaListener;
    IReportGpsDataListener reportGpsListener;
    IAppReportGpsDataListener appReportGpsListener;
    IScreenLightTimeListener screenLightTimeListener;
    ICheckWearDataListener checkWearListener;
    IScreenStyleListener screenStyleListener;
    ISportModelStateListener sportModelStateListener;
    IAllSetDataListener allSetDataListener;
    ISpo2hBreathBreakRemainListener spo2hBreathBreakRemainListener;
    IBreathDataListener breathListener;
    /**
     * Is never given to setDataListener. Instead it goes to a new CommandSender for sos_oprate
     * sub-commands 1 and 4 and for the four notification keys handled near the end of dispatch.
     */
    IDeviceControlPhoneModelState deviceControlPhoneModelState;
    ILowPowerListener lowPowerListener;
    ICustomProtocolStateListener customProtocolStateListener;
    IBPFunctionListener bpFunctionListener;
    IUIBaseInfoListener uiBaseInfoListener;
    IUIOprateListener uiOprateListener;
    IWeatherStatusDataListener weatherStatusListener;
    /**
     * Is assigned only by setResponseListener, not by a setter named after it, and is used only
     * for sos_oprate packets whose sub-command byte is 5.
     */
    IResponseListener sosResponseListener;
    /**
     * Is passed to setDataListener for sync_time_oprate, unlike sendContentResponseListener below,
     * whose response method dispatch calls directly.
     */
    IResponseListener syncTimeResponseListener;
    /**
     * Is not passed to setDataListener. When its key arrives with byte 1 equal to -1, dispatch
     * calls response directly with the byte at index 2.
     */
    IResponseListener sendContentResponseListener;
    /**
     * Is reached only through the last send_content_to_watch_oprate branch, which dispatch enters
     * only while sendContentResponseListener is null.
     */
    IG15MessageListener g15MessageListener;
    IDeviceRenameListener deviceRenameListener;
    /**
     * Serves both pwd_comfirm_oprate and pwd_modify_oprate, so one registration covers confirming
     * and modifying.
     */
    IPwdDataListener pwdDataListener;
    /**
     * Serves device_msg_oprate. While this is set, the later CommandSender branch that also lists
     * device_msg_oprate never sees that key.
     */
    ISocialMsgDataListener socialMsgListener;
    IDeviceFuctionDataListener deviceFunctionListener;
    IHeartDataListener heartDataListener;
    ITemptureDetectDataListener temptureDetectListener;
    IBPDetectDataListener bpDetectListener;
    IBPSettingDataListener bpSettingListener;
    /**
     * Serves three keys: head_gsensor, read_current_sport_sportmodel_oprate and
     * read_current_sport_oprate.
     */
    ISportDataListener sportDataListener;
    IBatteryDataListener batteryListener;
    IPersonInfoDataListener personInfoListener;
    ICameraDataListener cameraListener;
    IAlarmDataListener alarmListener;
    ILongSeatDataListener longSeatListener;
    ILanguageDataListener languageListener;
    INightTurnWristeDataListener nightTurnWristListener;
    ICustomSettingDataListener customSettingListener;
    IFindDeviceDatalistener findDeviceDataListener;
    IHeartWaringDataListener heartWaringListener;
    ISpo2hDataListener spo2hDataListener;
    IFatigueDataListener fatigueListener;
    IDrinkDataListener drinkListener;
    /**
     * Takes priority over findDeviceListener for find_phone_by_watch_operate. When this is set,
     * only its no-argument findPhone method runs and the packet bytes are not forwarded.
     */
    IFindPhonelistener findPhoneListener;
    IFindDevicelistener findDeviceListener;
    IWomenDataListener womenDataListener;
    ICountDownListener countDownListener;
    IScreenLightListener screenLightListener;

    // Checks the sub-command byte at index 1 of the packet
    private boolean isSubtype0(byte[] packet) {
        // Returns false for a null or one-byte packet instead of throwing, so callers need no
        // length check of their own.
        return packet != null && packet.length >= 2 && packet[1] == 0;
    }

    /**
     * Used only for the function_big_data_tarn key, where a value of 1 selects uiOprateListener.
     */
    private boolean isSubtype1(byte[] packet) {
        return packet != null && packet.length >= 2 && packet[1] == 1;
    }

    /**
     * Paired with isSubtype3. Either value 2 or 3 selects uiBaseInfoListener in the
     * function_big_data_tarn branch.
     */
    private boolean isSubtype2(byte[] packet) {
        return packet != null && packet.length >= 2 && packet[1] == 2;
    }

    /**
     * Example: the packet {0x00, 0x03} matches here and reaches uiBaseInfoListener, while {0x00,
     * 0x04} matches none of the four helpers and is dropped.
     */
    private boolean isSubtype3(byte[] packet) {
        return packet != null && packet.length >= 2 && packet[1] == 3;
    }


    public void setAlarmListener(IAlarmDataListener alarmDataListener) {

        alarmListener = alarmDataListener;

    }

    public void setAllSetDataListener(IAllSetDataListener allSetDataListener) {

        this.allSetDataListener = allSetDataListener;

    }

    public void setAppReportGpsListener(IAppReportGpsDataListener appReportGpsDataListener) {

        appReportGpsListener = appReportGpsDataListener;

    }

    public void setBPDetectListener(IBPDetectDataListener bPDetectDataListener) {

        bpDetectListener = bPDetectDataListener;

    }

    public void setBPFunctionListener(IBPFunctionListener BPFunctionListener) {

        bpFunctionListener = BPFunctionListener;

    }

    public void setBPSettingListener(IBPSettingDataListener BPSettingDataListener) {

        bpSettingListener = BPSettingDataListener;

    }

    public void setBatteryListener(IBatteryDataListener batteryDataListener) {

        batteryListener = batteryDataListener;

    }

    public void setBreathListener(IBreathDataListener breathDataListener) {

        breathListener = breathDataListener;

    }

    public void setCameraListener(ICameraDataListener cameraDataListener) {

        cameraListener = cameraDataListener;
    }

    public void setChantingListener(IChantingDataListener chantingDataListener) {

        chantingListener = chantingDataListener;

    }

    public void setCheckWearListener(ICheckWearDataListener checkWearDataListener) {

        checkWearListener = checkWearDataListener;

    }

    /**
     * Takes effect on the next dispatch call, because dispatch reads the field fresh each time;
     * passing null unregisters it, and count_down_oprate is then ignored.
     */
    public void setCountDownListener(ICountDownListener countDownListener) {

        this.countDownListener = countDownListener;

    }

    public void setCustomProtocolStateListener(ICustomProtocolStateListener customProtocolStateListener) {

        this.customProtocolStateListener = customProtocolStateListener;

    }

    /**
     * The custom_setting_oprate branch does not check this value for null, so whatever is stored
     * here, null included, reaches setDataListener.
     */
    public void setCustomSettingListener(ICustomSettingDataListener customSettingDataListener) {

        customSettingListener = customSettingDataListener;

    }

    /**
     * One value serves sos_oprate sub-commands 1 and 4 and the keys auto_callback_oprate,
     * pnone_message and knock_notify_oprate, plus device_msg_oprate while socialMsgListener is
     * null.
     */
    public void setDeviceControlPhoneModelState(IDeviceControlPhoneModelState deviceControlPhoneModelState) {

        this.deviceControlPhoneModelState = deviceControlPhoneModelState;

    }

    public void setDeviceFunctionListener(IDeviceFuctionDataListener deviceFuctionDataListener) {

        deviceFunctionListener = deviceFuctionDataListener;

    }

    /**
     * The rename_operate branch forwards this value even when it is null, so the key is always
     * passed to setDataListener.
     */
    public void setDeviceRenameListener(IDeviceRenameListener deviceRenameListener) {

        this.deviceRenameListener = deviceRenameListener;
    }

    public void setDrinkListener(IDrinkDataListener drinkDataListener) {

        drinkListener = drinkDataListener;

    }

    public void setFatigueListener(IFatigueDataListener fatigueDataListener) {

        fatigueListener = fatigueDataListener;

    }

    public void setFindDeviceDataListener(IFindDeviceDatalistener findDeviceDatalistener) {

        findDeviceDataListener = findDeviceDatalistener;

    }

    /**
     * Is used for find_phone_by_watch_operate only while findPhoneListener is null, and then
     * receives the packet through setDataListener.
     */
    public void setFindDeviceListener(IFindDevicelistener findDevicelistener) {

        findDeviceListener = findDevicelistener;

    }

    public void setFindPhoneListener(IFindPhonelistener findPhonelistener) {

        findPhoneListener = findPhonelistener;

    }

    /**
     * The other four location-related setters below fill the sub-command slots 2 to 5 that share
     * this one key.
     */
    public void setGpsLatLonListener(IGpsLatLonDataListener gpsLatLonDataListener) {

        gpsLatLonListener = gpsLatLonDataListener;

    }

    public void setHeartDataListener(IHeartDataListener heartDataListener) {

        this.heartDataListener = heartDataListener;

    }

    public void setHeartWaringListener(IHeartWaringDataListener heartWaringDataListener) {

        heartWaringListener = heartWaringDataListener;

    }

    public void setKaaBaListener(IKaaBaDataListener kaaBaDataListener) {

        kaaBaListener = kaaBaDataListener;

    }

    public void setLanguageListener(ILanguageDataListener languageDataListener) {
        languageListener = languageDataListener;
    }

    public void setLongSeatListener(ILongSeatDataListener longSeatDataListener) {
        longSeatListener = longSeatDataListener;
    }

    public void setLowPowerListener(ILowPowerListener lowPowerListener) {

        this.lowPowerListener = lowPowerListener;

    }

    public void setNightTurnWristListener(INightTurnWristeDataListener nightTurnWristeDataListener) {

        nightTurnWristListener = nightTurnWristeDataListener;

    }

    public void setPersonInfoListener(IPersonInfoDataListener personInfoDataListener) {

        personInfoListener = personInfoDataListener;

    }

    public void setPwdDataListener(IPwdDataListener pwdDataListener) {

        this.pwdDataListener = pwdDataListener;

    }

    public void setReportGpsListener(IReportGpsDataListener reportGpsDataListener) {

        reportGpsListener = reportGpsDataListener;

    }

    /**
     * The registered object gets only the single status byte at index 2, and only for packets
     * whose byte 1 is -1 (0xFF read as a signed byte).
     */
    public void setSendContentResponseListener(IResponseListener iResponseListener) {

        sendContentResponseListener = iResponseListener;

    }

    public void setScreenLightListener(IScreenLightListener screenLightListener) {

        this.screenLightListener = screenLightListener;

    }

    public void setScreenLightTimeListener(IScreenLightTimeListener screenLightTimeListener) {

        this.screenLightTimeListener = screenLightTimeListener;

    }

    public void setScreenStyleListener(IScreenStyleListener screenStyleListener) {

        this.screenStyleListener = screenStyleListener;

    }

    public void setSocialMsgListener(ISocialMsgDataListener socialMsgDataListener) {

        socialMsgListener = socialMsgDataListener;

    }

    public void setSpo2hBreathBreakRemainListener(ISpo2hBreathBreakRemainListener spo2hBreathBreakRemainListener) {

        this.spo2hBreathBreakRemainListener = spo2hBreathBreakRemainListener;

    }

    public void setSpo2hDataListener(ISpo2hDataListener spo2hDataListener) {

        this.spo2hDataListener = spo2hDataListener;

    }

    /**
     * Registering one listener here covers all three sport keys routed to the same field.
     */
    public void setSportDataListener(ISportDataListener sportDataListener) {

        this.sportDataListener = sportDataListener;

    }

    /**
     * Serves both sport_model_openclose_oprate and sport_model_crc_oprate, which dispatch tests in
     * a single branch.
     */
    public void setSportModelStateListener(ISportModelStateListener sportModelStateListener) {

        this.sportModelStateListener = sportModelStateListener;

    }

    /**
     * Replacing this between packets is seen by the next sync_time_oprate packet.
     */
    public void setSyncTimeResponseListener(IResponseListener iResponseListener) {

        syncTimeResponseListener = iResponseListener;

    }

    public void setTemptureDetectListener(ITemptureDetectDataListener temptureDetectDataListener) {

        temptureDetectListener = temptureDetectDataListener;

    }

    /**
     * Receives function_big_data_tarn packets with sub-command 2 or 3. While this is null, those
     * packets are dropped and are not offered to uiOprateListener.
     */
    public void setUIBaseInfoListener(IUIBaseInfoListener uIBaseInfoListener) {

        uiBaseInfoListener = uIBaseInfoListener;

    }

    /**
     * Receives only sub-command 1 of function_big_data_tarn.
     */
    public void setUIOprateListener(IUIOprateListener uIOprateListener) {

        uiOprateListener = uIOprateListener;

    }

    public void setWeatherStatusListener(IWeatherStatusDataListener weatherStatusDataListener) {

        weatherStatusListener = weatherStatusDataListener;

    }

    public void setWomenDataListener(IWomenDataListener womenDataListener) {

        this.womenDataListener = womenDataListener;

    }

    /**
     * Routes one packet by operation key. The chain is ordered and the first matching branch wins.
     * Most branches also require their listener to be non-null, so a key whose listener is unset
     * keeps falling through and may match a later branch with the same key. Keys that match
     * nothing are ignored. operationKey must be non-null, since operationKey.equals is called on it.
     */
    public void dispatch(String operationKey, byte[] packet, BleOperateBase operateBase) {
        // pwd_modify_oprate, further down, goes to this same listener.
        if (operationKey.equals("pwd_comfirm_oprate") && pwdDataListener != null) {
            operateBase.setDataListener(packet, pwdDataListener);
        } else if (operationKey.equals("sync_time_oprate") && syncTimeResponseListener != null) {
            operateBase.setDataListener(packet, syncTimeResponseListener);
        } else if (operationKey.equals("device_function") && deviceFunctionListener != null) {
            operateBase.setDataListener(packet, deviceFunctionListener);
        } else if (operationKey.equals("device_msg_oprate") && socialMsgListener != null) {
            operateBase.setDataListener(packet, socialMsgListener);
        } else if (operationKey.equals("pwd_modify_oprate") && pwdDataListener != null) {
            operateBase.setDataListener(packet, pwdDataListener);
        } else if (operationKey.equals("tempture_detect_oprate") && temptureDetectListener != null) {
            operateBase.setDataListener(packet, temptureDetectListener);
        } else if (operationKey.equals("heart_read_oprate") && heartDataListener != null) {
            operateBase.setDataListener(packet, heartDataListener);
        } else if (operationKey.equals("bp_oprate") && bpDetectListener != null) {
            operateBase.setDataListener(packet, bpDetectListener);
        } else if (operationKey.equals("bp_model_setting_oprate") && bpSettingListener != null) {
            operateBase.setDataListener(packet, bpSettingListener);
        } else if (operationKey.equals("head_gsensor") && sportDataListener != null) {
            operateBase.setDataListener(packet, sportDataListener);
        } else if (operationKey.equals("read_current_sport_sportmodel_oprate") && sportDataListener != null) {
            operateBase.setDataListener(packet, sportDataListener);
        } else if (operationKey.equals("read_current_sport_oprate") && sportDataListener != null) {
            operateBase.setDataListener(packet, sportDataListener);
        } else if (operationKey.equals("read_battery_oprate") && batteryListener != null) {
            operateBase.setDataListener(packet, batteryListener);
        } else if (operationKey.equals("take_photo_oprate") && cameraListener != null) {
            operateBase.setDataListener(packet, cameraListener);
        } else if (operationKey.equals("alarm_oprate") && alarmListener != null) {
            operateBase.setDataListener(packet, alarmListener);
        } else if (operationKey.equals("person_info_oprate") && personInfoListener != null) {
            operateBase.setDataListener(packet, personInfoListener);
        } else if (operationKey.equals("long_seat_oprate") && longSeatListener != null) {
            operateBase.setDataListener(packet, longSeatListener);
        } else if (operationKey.equals("change_watch_language_oprate") && languageListener != null) {
            operateBase.setDataListener(packet, languageListener);
        } else if (operationKey.equals("night_turn_opeate") && nightTurnWristListener != null) {
            operateBase.setDataListener(packet, nightTurnWristListener);
        } else if (operationKey.equals("custom_setting_oprate")) {
            operateBase.setDataListener(packet, customSettingListener);
        } else if (operationKey.equals("gps_lat_lon_oprate")) {
            if (packet != null && packet.length >= 2) {

                // The switch compares the signed byte at index 1. Example: {0x10, 0x03, ...}
                // selects kaaBaListener, while {0x10, 0x06, ...} falls to the default and nothing
                // happens.
                switch (packet[1]) {
                    case (byte) 1:
                        if (gpsLatLonListener != null) {
                            operateBase.setDataListener(packet, gpsLatLonListener);
                        }
                        break;
                    case (byte) 2:
                        if (chantingListener != null) {
                            operateBase.setDataListener(packet, chantingListener);
                        }
                        break;
                    case (byte) 3:
                        if (kaaBaListener != null) {
                            operateBase.setDataListener(packet, kaaBaListener);
                        }
                        break;
                    case (byte) 4:
                        if (reportGpsListener != null) {
                            operateBase.setDataListener(packet, reportGpsListener);
                        }
                        break;
                    case (byte) 5:
                        if (appReportGpsListener != null) {
                            operateBase.setDataListener(packet, appReportGpsListener);
                        }
                        break;
                    default:
                }

            }
        } else if (operationKey.equals("find_watch_by_phon_oprate") && findDeviceDataListener != null) {
            operateBase.setDataListener(packet, findDeviceDataListener);
        } else if (operationKey.equals("heart_waring_oprate") && heartWaringListener != null) {
            operateBase.setDataListener(packet, heartWaringListener);
        } else if (operationKey.equals("spo2h_read_oprate") && spo2hDataListener != null) {
            operateBase.setDataListener(packet, spo2hDataListener);
        } else if (operationKey.equals("fatigue_read_oprate") && fatigueListener != null) {
            operateBase.setDataListener(packet, fatigueListener);
        } else if (operationKey.equals("drink_oprate") && drinkListener != null) {
            operateBase.setDataListener(packet, drinkListener);
        } else if (operationKey.equals("find_phone_by_watch_operate")) {
            if (isSubtype0(packet)) {
                if (findPhoneListener != null) {
                    findPhoneListener.findPhone();
                } else if (findDeviceListener != null) {
                    operateBase.setDataListener(packet, findDeviceListener);
                }
            }

        } else if (operationKey.equals("women_mense_setting_oprate") && womenDataListener != null) {
            operateBase.setDataListener(packet, womenDataListener);
        } else if (operationKey.equals("count_down_oprate") && countDownListener != null) {
            operateBase.setDataListener(packet, countDownListener);
        } else if (operationKey.equals("screen_style_oprate") && screenStyleListener != null) {
            operateBase.setDataListener(packet, screenStyleListener);
        } else if (operationKey.equals("screen_ligth_time_oprate") && screenLightTimeListener != null) {
            operateBase.setDataListener(packet, screenLightTimeListener);
        } else if (operationKey.equals("screen_ligth_oprate") && screenLightListener != null) {
            operateBase.setDataListener(packet, screenLightListener);
        } else if (operationKey.equals("check_wear_oprate") && checkWearListener != null) {
            operateBase.setDataListener(packet, checkWearListener);
        } else if (operationKey.equals("all_setting_oprate") && allSetDataListener != null) {
            operateBase.setDataListener(packet, allSetDataListener);
        } else if (operationKey.equals("breath_read_oprate") && breathListener != null) {
            operateBase.setDataListener(packet, breathListener);
        } else if ((operationKey.equals("sport_model_openclose_oprate") || operationKey.equals("sport_model_crc_oprate")) && sportModelStateListener != null) {
            operateBase.setDataListener(packet, sportModelStateListener);
        } else if (operationKey.equals("battery_lowpower_oprate") && lowPowerListener != null) {
            operateBase.setDataListener(packet, lowPowerListener);
        } else if (operationKey.equals("custom_protocol_setting_oprate") && customProtocolStateListener != null) {
            operateBase.setDataListener(packet, customProtocolStateListener);
        } else if (operationKey.equals("function_big_data_tarn")) {
            if (isSubtype2(packet) || isSubtype3(packet)) {
                if (uiBaseInfoListener != null) {
                    operateBase.setDataListener(packet, uiBaseInfoListener);
                }
            } else if (isSubtype1(packet) && uiOprateListener != null) {
                operateBase.setDataListener(packet, uiOprateListener);
            }

        } else if (operationKey.equals("weather_oprateweather_oprate") && weatherStatusListener != null) {
            operateBase.setDataListener(packet, weatherStatusListener);
        } else if (operationKey.equals("send_content_to_watch_oprate") && sendContentResponseListener != null) {
            // Reads indexes 1 and 2 with no null or length check, so packets for this key must be
            // non-null and have at least three bytes whenever byte 1 is -1. Other sub-command
            // values are dropped while this listener is set.
            if (packet[1] == -1) {
                sendContentResponseListener.response(packet[2]);
            }
        } else if (operationKey.equals("function_bp_oprate") && bpFunctionListener != null) {
            operateBase.setDataListener(packet, bpFunctionListener);
        } else if (operationKey.equals("spo2h_breath_break_remind_oprate") && spo2hBreathBreakRemainListener != null) {
            operateBase.setDataListener(packet, spo2hBreathBreakRemainListener);
        } else if (operationKey.equals("sos_oprate")) {
            // Reads packet[1] directly, unlike the isSubtype helpers, so the packet must be
            // non-null with at least two bytes. The branch claims the key even when no listener is
            // set.
            switch (packet[1]) {
                case (byte) 1:
                case (byte) 4:
                    if (deviceControlPhoneModelState != null) {
                        (new CommandSender()).handleData(operationKey, packet, deviceControlPhoneModelState);
                    }
                    break;
                case (byte) 5:
                    if (sosResponseListener != null) {
                        // Sub-command 5 takes the same setDataListener path as most keys, using
                        // the listener stored by setResponseListener.
                        operateBase.setDataListener(packet, sosResponseListener);
                    }
                    break;
                default:
                    break;
            }
        } else if (operationKey.equals("auto_callback_oprate") || operationKey.equals("pnone_message") || operationKey.equals("knock_notify_oprate") || operationKey.equals("device_msg_oprate")) {
            if (deviceControlPhoneModelState != null) {
                (new CommandSender()).handleData(operationKey, packet, deviceControlPhoneModelState);
            }
        } else if (operationKey.equals("send_content_to_watch_oprate")) {
            operateBase.setDataListener(packet, g15MessageListener);
        } else if (operationKey.equals("rename_operate")) {
            operateBase.setDataListener(packet, deviceRenameListener);
        }

    }

    /**
     * Sets the listener for sos_oprate sub-command 5; the other two response listeners have their
     * own setters.
     */
    public void setResponseListener(IResponseListener iResponseListener) {
        sosResponseListener = iResponseListener;
    }

}
