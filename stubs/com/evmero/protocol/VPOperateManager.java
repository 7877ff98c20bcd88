// Stand-in for the absent entry point of the vendor watch SDK (com.evmero.protocol.VPOperateManager): every call
// becomes frames written to the watch over the BluetoothClient, built by the SDK's operations (OperateFactory);
// frames from the watch are routed by their first byte (BleProfile.ACTION_TABLE) through ListenerDispatcher,
// or straight to the operation of a running read.
package com.evmero.protocol;

import android.content.Context;

import com.evmero.protocol.ble.BleProfile;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.ecg.OadUpgradeManager;
import com.evmero.protocol.ecg.OriginDataReader;
import com.evmero.protocol.listener.base.IABleConnectStatusListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IFindDeviceDatalistener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.IMtuChangeListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;
import com.evmero.protocol.listener.data.IOriginDataListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.ISportDataListener;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.listener.oad.OnFindOadDeviceListener;
import com.evmero.protocol.listener.oad.OnUpdateCheckListener;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.MusicData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.PersonInfoData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.UICustomSetData;
import com.evmero.protocol.model.datas.UIDataAGPS;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataG15Img;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.ESportType;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.ETimeMode;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.settings.CountDownSetting;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.settings.HeartWaringSetting;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.model.settings.OadSetting;
import com.evmero.protocol.model.settings.ReadOriginSetting;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.evmero.protocol.operate.BigDataTarnOperate;
import com.evmero.protocol.shareprence.VpSpGetUtil;
import com.evmero.protocol.shareprence.VpSpSaveUtil;
import com.evmero.protocol.util.HalfHourDataBuilder;
import com.evmero.protocol.sleep.SleepDataParser;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VPOperateManager {
    public static Context mContext;
    /** Set once the watch answered the password check. */
    public static boolean isPasswordConfirmBack;
    private static VPOperateManager instance;

    private interface Route {
        void on(byte[] frame);
    }

    private final BluetoothClient client;
    private final OperateFactory factory = new OperateFactory();
    private final ListenerDispatcher dispatcher = new ListenerDispatcher();
    private final Map<String, BleOperateBase> operates = new HashMap<>();
    private final Map<Integer, Route> routes = new HashMap<>();
    private final boolean autoConnectBTBySdk = false;
    private String mac;

    private VPOperateManager(Context context) {
        client = new BluetoothClient(context);
        factory.setContext(context);
    }

    public static synchronized VPOperateManager getMangerInstance(Context context) {
        if (instance == null) {
            mContext = context.getApplicationContext();
            instance = new VPOperateManager(mContext);
        }
        return instance;
    }

    public static VPOperateManager getInstance() {
        return instance;
    }

    public boolean isAutoConnectBTBySdk() {
        return autoConnectBTBySdk;
    }

    private synchronized BleOperateBase operate(String flag) {
        BleOperateBase op = operates.get(flag);
        if (op == null) {
            op = factory.createOperate(flag);
            operates.put(flag, op);
        }
        return op;
    }

    private synchronized void route(int code, Route route) {
        if (route == null) routes.remove(code);
        else routes.put(code, route);
    }

    /** A frame from the watch on the main channel. */
    void onFrame(byte[] frame) {
        if (frame == null || frame.length == 0) return;
        int code = frame[0] & 0xff;
        Route route;
        synchronized (this) {
            route = routes.get(code);
        }
        if (route != null) {
            route.on(frame);
            return;
        }
        String flag = BleProfile.ACTION_TABLE.get(code);
        if (flag != null) dispatcher.dispatch(flag, frame, operate(flag));
    }

    private void sendMain(byte[] frame, IBleWriteResponse response) {
        client.write(mac, BleProfile.SERVICE_UUID, BleProfile.WRITE_UUID, frame, response);
    }

    // ---- link ----

    /** Connects, then turns on the notifications of the main channel; code 0 = done in both responses. */
    public void connectDevice(String address, IConnectResponse connectResponse, INotifyResponse notifyResponse) {
        mac = address;
        client.connect(address, (code, profile) -> {
            boolean oad = false;
            if (profile != null) {
                oad = true;
                for (BluetoothGattService s : profile.getServices()) if (BleProfile.SERVICE_UUID.equals(s.getUuid())) oad = false;
            }
            connectResponse.connectState(code, profile, oad);
            if (code != BluetoothClient.REQUEST_SUCCESS || oad) return;
            client.notify(address, BleProfile.SERVICE_UUID, BleProfile.NOTIFY_UUID, new BleNotifyResponse() {
                @Override
                public void onResponse(int c) {
                    notifyResponse.notifyState(c);
                }

                @Override
                public void onNotify(UUID service, UUID character, byte[] value) {
                    onFrame(value);
                }
            });
        });
    }

    public void connectDevice(String address, String name, IConnectResponse connectResponse, INotifyResponse notifyResponse) {
        connectDevice(address, connectResponse, notifyResponse);
    }

    public void registerConnectStatusListener(String address, IABleConnectStatusListener listener) {
        client.registerConnectStatusListener(address, listener);
    }

    public void disconnectWatch(IBleWriteResponse response) {
        if (mac != null) client.disconnect(mac);
        isPasswordConfirmBack = false;
        synchronized (this) {
            routes.clear();
        }
        response.onResponse(BluetoothClient.REQUEST_SUCCESS);
    }

    /** Password check with the phone's time; on success the watch is asked for its functions. */
    public void confirmDevicePwd(IBleWriteResponse response, IPwdDataListener pwdListener, IDeviceFuctionDataListener functionListener,
                                 ISocialMsgDataListener socialListener, String pwd, boolean is24Hour) {
        dispatcher.setPwdDataListener(data -> {
            isPasswordConfirmBack = true;
            pwdListener.onPwdDataChange(data);
            if (data.getmStatus() == com.evmero.protocol.model.enums.EPwdStatus.CHECK_AND_TIME_SUCCESS) {
                sendMain(new byte[]{(byte) CommandCodes.DEVICE_FUNCTION, CommandCodes.READ}, response);
            }
        });
        dispatcher.setDeviceFunctionListener(functionListener);
        dispatcher.setSocialMsgListener(socialListener);
        operate("pwd_comfirm_oprate").setStringDeviceTime(client, mac, response, pwd, is24Hour, now(is24Hour));
    }

    private static DeviceTimeSetting now(boolean is24Hour) {
        Calendar c = Calendar.getInstance();
        return new DeviceTimeSetting(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), c.get(Calendar.SECOND), is24Hour ? ETimeMode.MODE_24 : ETimeMode.MODE_12);
    }

    // ---- readings and settings ----

    public void readBattery(IBleWriteResponse response, IBatteryDataListener listener) {
        dispatcher.setBatteryListener(listener);
        operate("read_battery_oprate").readBattery(client, mac, response);
    }

    public void readSportStep(IBleWriteResponse response, ISportDataListener listener) {
        dispatcher.setSportDataListener(listener);
        operate("read_current_sport_oprate").readSportData(client, mac, response);
    }

    public void settingTime(IBleWriteResponse response, IResponseListener listener, DeviceTimeSetting setting) {
        dispatcher.setSyncTimeResponseListener(listener);
        operate("sync_time_oprate").setDeviceTime(client, mac, response, setting);
    }

    public void syncPersonInfo(IBleWriteResponse response, IPersonInfoDataListener listener, PersonInfoData data) {
        dispatcher.setPersonInfoListener(listener);
        operate("person_info_oprate").setPersonInfo(client, mac, response, data);
    }

    public void readScreenStyle(IBleWriteResponse response, IScreenStyleListener listener) {
        dispatcher.setScreenStyleListener(listener);
        operate("screen_style_oprate").readScreenSetting(client, mac, response);
    }

    public void settingScreenStyle(IBleWriteResponse response, IScreenStyleListener listener, int style, EUIFromType type) {
        dispatcher.setScreenStyleListener(listener);
        operate("screen_style_oprate").setUiFromTypeWithId(client, mac, response, style, type);
    }

    public void readHeartWarning(IBleWriteResponse response, IHeartWaringDataListener listener) {
        dispatcher.setHeartWaringListener(listener);
        operate("heart_waring_oprate").readHeartWaring(client, mac, response);
    }

    public void settingHeartWarning(IBleWriteResponse response, IHeartWaringDataListener listener, HeartWaringSetting setting) {
        dispatcher.setHeartWaringListener(listener);
        operate("heart_waring_oprate").setHeartWaring(client, mac, response, setting);
    }

    public void readLongSeat(IBleWriteResponse response, ILongSeatDataListener listener) {
        dispatcher.setLongSeatListener(listener);
        operate("long_seat_oprate").readLongSeat(client, mac, response);
    }

    public void settingLongSeat(IBleWriteResponse response, LongSeatSetting setting, ILongSeatDataListener listener) {
        dispatcher.setLongSeatListener(listener);
        operate("long_seat_oprate").setLongSeat(client, mac, response, setting);
    }

    public void readNightTurnWriste(IBleWriteResponse response, INightTurnWristeDataListener listener) {
        dispatcher.setNightTurnWristListener(listener);
        operate("night_turn_opeate").readR(client, mac, response);
    }

    public void settingNightTurnWriste(IBleWriteResponse response, INightTurnWristeDataListener listener, NightTurnWristSetting setting) {
        dispatcher.setNightTurnWristListener(listener);
        operate("night_turn_opeate").setNightTurnWrist(client, mac, response, setting);
    }

    public void readCountDown(IBleWriteResponse response, ICountDownListener listener) {
        dispatcher.setCountDownListener(listener);
        operate("count_down_oprate").readCountDown(client, mac, response);
    }

    public void settingCountDown(IBleWriteResponse response, CountDownSetting setting, ICountDownListener listener) {
        dispatcher.setCountDownListener(listener);
        operate("count_down_oprate").setCountDown(client, mac, response, setting);
    }

    public void readWeatherStatusInfo(IBleWriteResponse response, IWeatherStatusDataListener listener) {
        dispatcher.setWeatherStatusListener(listener);
        operate("weather_oprateweather_oprate").readDeviceStatus(client, mac, response);
    }

    public void settingWeatherStatusInfo(IBleWriteResponse response, WeatherStatusSetting setting, IWeatherStatusDataListener listener) {
        dispatcher.setWeatherStatusListener(listener);
        operate("weather_oprateweather_oprate").setWeatherStatus(client, mac, response, setting);
    }

    public void settingWeatherData(IBleWriteResponse response, WeatherData data, IWeatherStatusDataListener listener) {
        dispatcher.setWeatherStatusListener(listener);
        operate("weather_oprateweather_oprate").setWeather(client, mac, response, data);
    }

    public void readCustomSetting(IBleWriteResponse response, ICustomSettingDataListener listener) {
        dispatcher.setCustomSettingListener(listener);
        operate("custom_setting_oprate").readCustomSetting(client, mac, response);
    }

    public void changeCustomSetting(IBleWriteResponse response, ICustomSettingDataListener listener, CustomSetting setting) {
        dispatcher.setCustomSettingListener(listener);
        operate("custom_setting_oprate").setCustom(client, mac, response, setting);
    }

    public void readFindDevice(IBleWriteResponse response, IFindDeviceDatalistener listener) {
        dispatcher.setFindDeviceDataListener(listener);
        operate("find_watch_by_phon_oprate").readFindPhone(client, mac, response);
    }

    public void settingFindDevice(IBleWriteResponse response, IFindDeviceDatalistener listener, boolean open) {
        dispatcher.setFindDeviceDataListener(listener);
        operate("find_watch_by_phon_oprate").setOpen(client, mac, response, open);
    }

    public void settingDeviceLanguage(IBleWriteResponse response, ILanguageDataListener listener, ELanguage language) {
        dispatcher.setLanguageListener(listener);
        operate("change_watch_language_oprate").setLanguage(client, mac, response, language);
    }

    public void readDetectBP(IBleWriteResponse response, IBPSettingDataListener listener) {
        dispatcher.setBPSettingListener(listener);
        operate("bp_model_setting_oprate").readBloodPressure(client, mac, response);
    }

    public void clearDeviceData(IBleWriteResponse response) {
        operate("all_setting_oprate").setDefault(client, mac, response);
    }

    public void readAlarm2(IBleWriteResponse response, IAlarm2DataReadListener listener) {
        dispatcher.setAlarmListener(listener);
        operate("alarm_oprate").readAlarms(client, mac, response);
    }

    public void addAlarm2(IBleWriteResponse response, IAlarm2DataReadListener listener, Alarm2Setting setting) {
        dispatcher.setAlarmListener(listener);
        setting.setAlarmId(0);
        operate("alarm_oprate").setAlarm2(client, mac, response, setting);
    }

    public void modifyAlarm2(IBleWriteResponse response, IAlarm2DataReadListener listener, Alarm2Setting setting) {
        dispatcher.setAlarmListener(listener);
        operate("alarm_oprate").setAlarm2(client, mac, response, setting);
    }

    public void deleteAlarm2(IBleWriteResponse response, IAlarm2DataReadListener listener, Alarm2Setting setting) {
        dispatcher.setAlarmListener(listener);
        operate("alarm_oprate").deleteAlarm2(client, mac, response, setting);
    }

    // ---- phone and watch interplay ----

    public void settingFindPhoneListener(IFindPhonelistener listener) {
        dispatcher.setFindPhoneListener(listener);
    }

    public void settingDeviceControlPhone(IDeviceControlPhoneModelState state) {
        dispatcher.setDeviceControlPhoneModelState(state);
    }

    public void startFindDeviceByPhone(IBleWriteResponse response, IFindDevicelistener listener) {
        dispatcher.setFindDeviceListener(listener);
        operate("find_phone_by_watch_operate").setIntValueB(client, mac, response, 1);
    }

    public void stopFindDeviceByPhone(IBleWriteResponse response, IFindDevicelistener listener) {
        dispatcher.setFindDeviceListener(listener);
        operate("find_phone_by_watch_operate").setIntValueB(client, mac, response, 2);
    }

    public void startCamera(IBleWriteResponse response, ICameraDataListener listener) {
        dispatcher.setCameraListener(listener);
        operate("take_photo_oprate").startOperate(client, mac, response);
    }

    public void stopCamera(IBleWriteResponse response, ICameraDataListener listener) {
        dispatcher.setCameraListener(listener);
        operate("take_photo_oprate").stopOperate(client, mac, response);
    }

    public void offhookOrIdlePhone(IBleWriteResponse response) {
        operate("device_msg_oprate").stopOperate(client, mac, response);
    }

    public void sendSocialMsgContent(IBleWriteResponse response, ContentSetting content) {
        operate("device_msg_oprate").setContent(client, mac, response, content);
    }

    public void settingMusicData(IBleWriteResponse response, MusicData data, IDeviceControlPhoneModelState state) {
        if (state != null) dispatcher.setDeviceControlPhoneModelState(state);
        operate("music_oprate").setMusic(client, mac, response, data);
    }

    public void startMultSportModel(IBleWriteResponse response, ISportModelStateListener listener, ESportType type) {
        dispatcher.setSportModelStateListener(listener);
        operate("sport_model_openclose_oprate").setSportType(client, mac, response, type);
    }

    // ---- history ----

    public void readSportModelOrigin(IBleWriteResponse response, ISportModelOriginListener listener) {
        BleOperateBase op = operate("read_current_sport_sportmodel_oprate");
        route(CommandCodes.SPORT_MODEL_ORIGIN, frame -> op.setDataListener(frame, listener));
        op.readSportModel(client, mac, response);
    }

    /** One day of five-minute history (day 0 = today) through the SDK's reader. */
    public void readOriginDataSingleDay(IBleWriteResponse response, IOriginDataListener listener, int day, int position, int watchDay) {
        OriginDataReader reader = new OriginDataReader();
        reader.setContext(mContext);
        IOriginData3Listener adapter = new IOriginData3Listener() {
            @Override
            public void onReadOriginProgressDetail(int d, String date, int allPackage, int currentPackage) {
                listener.onReadOriginProgressDetail(d, date, allPackage, currentPackage);
            }

            @Override
            public void onReadOriginProgress(float progress) {
                listener.onReadOriginProgress(progress);
            }

            @Override
            public void onReadOriginComplete() {
                route(CommandCodes.ORIGIN, null);
                listener.onReadOriginComplete();
            }

            @Override
            public void onOriginFiveMinuteListDataChange(List<OriginData3> list) {
                for (OriginData3 d : list) {
                    d.setRateValue(HalfHourDataBuilder.heart(d));
                    listener.onOringinFiveMinuteDataChange(d);
                }
            }

            @Override
            public void onOriginHalfHourDataChange(OriginHalfHourData data) {
                if (data != null) listener.onOringinHalfHourDataChange(data);
            }

            @Override
            public void onOriginHRVOriginListDataChange(List<HRVOriginData> list) {
            }

            @Override
            public void onOriginSpo2OriginListDataChange(List<Spo2hOriginData> list) {
            }
        };
        route(CommandCodes.ORIGIN, frame -> reader.setDataListener(frame, adapter));
        reader.startRead(client, mac, response, new ReadOriginSetting(day, position, true, watchDay), false, false);
    }

    /**
     * Sleep of the last watchDay days: [0xD1, 0x02, day] per day; the watch answers with its sleep frames
     * (see SleepDataParser) and ends the day with [0xD1, 0xFF, day].
     */
    public void readSleepData(IBleWriteResponse response, ISleepDataListener listener, int watchDay) {
        SleepDataParser parser = new SleepDataParser(listener);
        List<byte[]> frames = new ArrayList<>();
        int[] day = {0};
        route(CommandCodes.SLEEP, frame -> {
            if (frame.length >= 3 && frame[1] == (byte) 0xFF) {
                parser.onRawData(day[0], new ArrayList<>(frames));
                frames.clear();
                listener.onSleepProgress((day[0] + 1) / (float) Math.max(1, watchDay));
                if (++day[0] < watchDay) {
                    sendMain(new byte[]{(byte) CommandCodes.SLEEP, CommandCodes.READ, (byte) day[0]}, response);
                } else {
                    route(CommandCodes.SLEEP, null);
                    listener.onReadSleepComplete();
                }
            } else {
                frames.add(frame);
                listener.onSleepProgressDetail(String.valueOf(day[0]), frames.size());
            }
        });
        sendMain(new byte[]{(byte) CommandCodes.SLEEP, CommandCodes.READ, 0}, response);
    }

    // ---- watch faces ----

    public void setOnUIDataNotify(BleNotifyResponse response) {
        client.notify(mac, BleProfile.UI_SERVICE_UUID, BleProfile.UI_NOTIFY_UUID, response);
    }

    public void setOnUIDataUnNotify(BleUnnotifyResponse response) {
        client.unnotify(mac, BleProfile.UI_SERVICE_UUID, BleProfile.UI_NOTIFY_UUID, response);
    }

    /** Negotiates the MTU; the listener gets the bytes one write may carry (kept for VpSpGetUtil). */
    public void changeMTU(int mtu, IMtuChangeListener listener) {
        client.requestMtu(mac, mtu, (code, value) -> {
            int length = code == BluetoothClient.REQUEST_SUCCESS ? value - 3 : 20;
            VpSpSaveUtil.getVpSpVariInstance(mContext).saveMtuValue(length);
            listener.onChangeMtuLength(length);
        });
    }

    public <T> void readWatchUiInfo(IBleWriteResponse response, EUIFromType type, IUIBaseInfoListener<T> listener) {
        dispatcher.setUIBaseInfoListener(listener);
        operate("function_big_data_tarn").setUiFromType(client, mac, response, type);
    }

    public void setCustomWacthUi(IBleWriteResponse response, UICustomSetData data, IUIBaseInfoListener<UIDataCustom> listener) {
        dispatcher.setUIBaseInfoListener(listener);
        operate("function_big_data_tarn").setUiCustom(client, mac, response, data);
    }

    private void intoUpdateMode(IBleWriteResponse response, EUIFromType type, int crc, long length, IUIOprateListener listener) {
        dispatcher.setUIOprateListener(listener);
        ((BigDataTarnOperate) operate("function_big_data_tarn")).enterUpdateMode(client, mac, response, type, crc, length);
    }

    public void makeDeviceIntoUpdateModeAGPS(IBleWriteResponse response, UIDataAGPS data, int crc, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.A_GPS, crc, data.getFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeAGPS(IBleWriteResponse response, UIDataCustom data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.CUSTOM, data.getCrc(), data.getFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeServer(IBleWriteResponse response, UIDataServer data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.SERVER, data.getImgCrcId(), data.getDataFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeG15ImgAppDownloadQRCode(IBleWriteResponse response, UIDataG15Img data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.G15_IMG_QR_CODE_APP_DOWNLOAD, data.getCrc(), data.getFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeG15ImgProfile(IBleWriteResponse response, UIDataG15Img data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.G15_IMG_PROFILE, data.getCrc(), data.getFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeG15ImgTheme1(IBleWriteResponse response, UIDataG15Img data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.G15_IMG_THEME_1, data.getCrc(), data.getFileLength(), listener);
    }

    public void makeDeviceIntoUpdateModeG15ImgTheme2(IBleWriteResponse response, UIDataG15Img data, IUIOprateListener listener) {
        intoUpdateMode(response, EUIFromType.G15_IMG_THEME_2, data.getCrc(), data.getFileLength(), listener);
    }

    private void sendUi(byte[] frame, IBleWriteResponse response) {
        operate("function_big_data_tarn").sendWithResponse(frame, client, mac, response);
    }

    public void startUiUpdate(IBleWriteResponse response, boolean isCustom) {
        sendUi(new byte[]{CommandCodes.UI_START, (byte) (isCustom ? 1 : 0)}, response);
    }

    public void startClearUi(IBleWriteResponse response, int address, long length) {
        sendUi(new byte[]{CommandCodes.UI_CLEAR, (byte) address, (byte) (address >> 8), (byte) (address >> 16), (byte) (address >> 24),
                (byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)}, response);
    }

    public void endUiUpdate(IBleWriteResponse response) {
        sendUi(new byte[]{CommandCodes.UI_END}, response);
    }

    public void checkUiCrc(IBleWriteResponse response, int crc) {
        sendUi(new byte[]{CommandCodes.UI_CRC, (byte) crc, (byte) (crc >> 8)}, response);
    }

    public void sendUiData(IBleWriteResponse response, byte[] block) {
        operate("function_big_data_tarn").sendWithoutResponse(block, client, mac, response);
    }

    // ---- firmware ----

    /** Restarts the watch in update mode ([0xF1, 0x01]); it comes back with its address plus one. */
    public void enterOad(IBleWriteResponse response) {
        sendMain(new byte[]{(byte) CommandCodes.OAD, CommandCodes.SET}, response);
    }

    public void findOadModelDevice(OadSetting setting, OnFindOadDeviceListener listener) {
        new OadUpgradeManager(mContext, setting, listener).startOad();
    }

    /** The vendor's firmware server is not part of this build: the check reports 12 (server unreachable). */
    public void checkVersionAndFile(OadSetting setting, OnUpdateCheckListener listener) {
        listener.onCheckFail(12);
    }

    public void startScanDevice(SearchResponse response) {
        client.search(response);
    }

    public void stopScanDevice() {
        client.stopSearch();
    }

    public ECpuType getCpuType() {
        return ECpuType.of(VpSpGetUtil.getVpSpVariInstance(mContext).getCpuType());
    }

    public ECPUPlatform getCPUPlatform() {
        return ECPUPlatform.of(VpSpGetUtil.getVpSpVariInstance(mContext).getCpuType());
    }
}
