/*
 * Defines the shared base for watch operations: one method per read or setting request, each
 * taking the BluetoothClient, the target device address and a BleWriteResponse callback. Every
 * method other than the three send methods writes nothing to the device here, so a call only has
 * an effect once a subclass overrides it. The send methods are the common write paths: send
 * targets the main service's write characteristic, and sendWithResponse and sendWithoutResponse
 * target the UI service. The context field is filled through setContext, which OperateFactory
 * calls on every operate it hands out.
 */
package com.evmero.protocol;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.ble.BleActionUtil;
import com.evmero.protocol.ble.BleProfile;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.base.IOperate;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.listener.data.IAutoDetectOriginDataListener;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.listener.data.IECGReadIdListener;
import com.evmero.protocol.model.G15QRCode;
import com.evmero.protocol.model.datas.FunctionSocailMsgData;
import com.evmero.protocol.model.datas.HealthRemind;
import com.evmero.protocol.model.datas.MusicData;
import com.evmero.protocol.model.datas.PersonInfoData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.UICustomSetData;
import com.evmero.protocol.model.datas.UIDataAGPS;
import com.evmero.protocol.model.datas.UIDataCustom;
import com.evmero.protocol.model.datas.UIDataG15Img;
import com.evmero.protocol.model.datas.UIDataServer;
import com.evmero.protocol.model.datas.WeatherData2;
import com.evmero.protocol.model.datas.weather.WeatherData;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EEcgDataType;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.ESportType;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.HealthRemindType;
import com.evmero.protocol.model.settings.Alarm2Setting;
import com.evmero.protocol.model.settings.AlarmSetting;
import com.evmero.protocol.model.settings.AllSetSetting;
import com.evmero.protocol.model.settings.AutoDetectStateSetting;
import com.evmero.protocol.model.settings.BpSetting;
import com.evmero.protocol.model.settings.BreathBreakRemindSetting;
import com.evmero.protocol.model.settings.ChantingSetting;
import com.evmero.protocol.model.settings.CheckWearSetting;
import com.evmero.protocol.model.settings.ContentSetting;
import com.evmero.protocol.model.settings.CountDownSetting;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.DeviceTimeSetting;
import com.evmero.protocol.model.settings.GpsLatLongSetting;
import com.evmero.protocol.model.settings.GpsLatLongSettingFromApp;
import com.evmero.protocol.model.settings.HeartWaringSetting;
import com.evmero.protocol.model.settings.KaabaSetting;
import com.evmero.protocol.model.settings.LongSeatSetting;
import com.evmero.protocol.model.settings.LowPowerSetting;
import com.evmero.protocol.model.settings.NightTurnWristSetting;
import com.evmero.protocol.model.settings.ScreenSetting;
import com.evmero.protocol.model.settings.SoldierContentSetting;
import com.evmero.protocol.model.settings.TextAlarm2Setting;
import com.evmero.protocol.model.settings.WeatherStatusSetting;
import com.evmero.protocol.model.settings.WomenSetting;
import com.evmero.protocol.util.VpBleByteUtil;

import java.util.List;

/**
 * Declares no abstract method, so a subclass overrides only the requests it supports, and any
 * other call does nothing instead of failing.
 */
public abstract class BleOperateBase implements IOperate
{

    /**
     * Android context given through setContext and held for subclasses, since nothing in this
     * class reads it. When the object comes from OperateFactory, this is whatever the factory held
     * at that moment, which may be null.
     */
    protected Context context;

    /**
     * Read requests share one shape: mClient performs the write, mDeviceAddress picks the device
     * and mResponse takes the write callback. The base versions write nothing and never invoke
     * mResponse, so a caller relying on that callback gets none from a subclass that doesn't
     * override the method.
     */
    public void readDeviceStatus(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readDeviceInfo(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSleepData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readHeartData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readStepData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readBloodPressure(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * readAlarms has the alarm setters further down (setAlarm2, setAlarmList,
     * setAlarm2ListWithListener) as counterparts, but the base shares no alarm state between them.
     */
    public void readAlarms(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSportData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readTemperature(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readFatigue(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSpo2(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readBreath(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readWeather(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * The settings readers from here down to readDrink take no payload, like the health-data
     * readers above. Any command bytes must therefore come from the override itself.
     */
    public void readCustomSetting(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readScreenSetting(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readLanguage(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readGpsSetting(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readPersonInfo(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readLongSeat(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readHeartWaring(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readDrink(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * Writes action unchanged to BleProfile.WRITE_UUID under BleProfile.SERVICE_UUID using
     * mClient.write, the acknowledged write, and returns 0 at once. The return value is constant
     * and says nothing about success; the caller learns the result only through mResponse. This is
     * the IOperate entry point for ordinary command and setting packets, as opposed to the UI
     * channel used by the next two methods.
     */
    @Override
    public int send(byte[] action, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "onWrite,action=" + BleActionUtil.getActionName(BleProfile.ACTION_TABLE, action) + ",value=" + VpBleByteUtil.byte2HexForShow(action);
        // The service and characteristic UUIDs come from BleProfile, so changing them there
        // redirects every packet that goes through send.
        mClient.write(mDeviceAddress, BleProfile.SERVICE_UUID, BleProfile.WRITE_UUID, action, mResponse);
        return 0;
    }

    /**
     * Same as send, but aimed at the UI service's UI_WRITE_UUID characteristic. It still uses
     * mClient.write, so each packet is acknowledged, and it also returns 0 whatever the outcome.
     */
    public int sendWithResponse(byte[] action, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "onWrite,sendUi action=" + BleActionUtil.getActionName(BleProfile.ACTION_TABLE, action) + ",value=" + VpBleByteUtil.byte2HexForShow(action);
        mClient.write(mDeviceAddress, BleProfile.UI_SERVICE_UUID, BleProfile.UI_WRITE_UUID, action, mResponse);
        return 0;
    }

    /**
     * Uses writeNoRsp on the separate UI_WRITE_NO_RSP_UUID characteristic, so the peripheral
     * returns no GATT acknowledgement for each packet; mResponse is still handed to the client.
     * action.length is read before the write, so a null action throws NullPointerException and
     * nothing is sent.
     */
    public int sendWithoutResponse(byte[] action, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "onWrite,sendUi action=" + BleActionUtil.getActionName(BleProfile.ACTION_TABLE, action) + " ,value.length =  " + action.length + ",value=" + VpBleByteUtil.byte2HexForShow(action);
        mClient.writeNoRsp(mDeviceAddress, BleProfile.UI_SERVICE_UUID, BleProfile.UI_WRITE_NO_RSP_UUID, action, mResponse);
        return 0;
    }

    /**
     * Stores the reference as given, and a later call replaces it. OperateFactory calls this each
     * time it returns an operate, so a cached operate picks up the factory's current context on
     * every lookup.
     */
    public void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * The generic setters (setDefault, setIntValue, setIntLongValue and setStringValue and
     * setBoolValue further down) let one signature serve many commands. What a plain int, long,
     * string or boolean means is decided only by the overriding subclass.
     */
    public void setDefault(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void setIntValue(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int value)
    {

    }

    /**
     * queryid and timeStampSec are passed straight through to overrides. The base does no range
     * check, so a negative id or a seconds value beyond the int range reaches the override
     * unchanged.
     */
    public void setIntLongValue(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int queryid, long timeStampSec)
    {

    }

    /**
     * IOperate's entry point for bytes received from the device. The base ignores them, so replies
     * to an operate that doesn't override this are dropped without any error.
     */
    @Override
    public void handler(byte[] value)
    {

    }

    /**
     * Takes the action bytes together with the listener for that action. The base stores neither,
     * so a subclass must keep both itself if its handler is to route replies to the right
     * listener.
     */
    public void setDataListener(byte[] action, IListener dataListener)
    {

    }

    public void setUiFromTypeWithId(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int msgid, EUIFromType euiFromType)
    {

    }

    public void setQrCode(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, G15QRCode g15QRCode)
    {

    }

    public void setSocialMsg(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, FunctionSocailMsgData functionSocailMsgData)
    {

    }

    public void setMusic(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, MusicData musicData)
    {

    }

    public void setPersonInfo(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, PersonInfoData personInfoData)
    {

    }

    /**
     * The methods that take a listener (this one, setEcgRead, the ECG detect calls and
     * setAlarm2ListWithListener) receive the callback alongside the write arguments. The base
     * neither keeps nor calls it, so such a listener fires only if the method is overridden.
     */
    public void setAutoDetectOrigin(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, TimeData timeData, IAutoDetectOriginDataListener iAutoDetectOriginDataListener)
    {

    }

    public void setEcgRead(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, TimeData timeData, EEcgDataType eEcgDataType, IECGReadIdListener iecgReadIdListener)
    {

    }

    public void setUiCustom(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UICustomSetData uiCustomSetData)
    {

    }

    /**
     * packet is passed through untouched; the base places no bound on it, so any paging or index
     * rule belongs to the override.
     */
    public void setAgps(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataAGPS uiDataAGPS, int packet)
    {

    }

    public void setUiCustomData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataCustom uiDataCustom)
    {

    }

    public void setUiImage(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataG15Img uiDataG15Img)
    {

    }

    public void setUiServer(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataServer uiDataServer)
    {

    }

    /**
     * setWeather takes a single WeatherData, while setWeatherList below takes a list of
     * WeatherData2. These are distinct types and distinct methods, so supporting both needs two
     * overrides.
     */
    public void setWeather(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, WeatherData weatherData)
    {

    }

    public void setBpDetectModel(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, EBPDetectModel ebpDetectModel)
    {

    }

    public void setLanguage(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, ELanguage eLanguage)
    {

    }

    public void setSportType(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, ESportType eSportType)
    {

    }

    public void setUiFromType(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, EUIFromType eUIFromType)
    {

    }

    public void setAlarm2(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, Alarm2Setting alarm2Setting)
    {

    }

    public void setAllSet(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, AllSetSetting allSetSetting)
    {

    }

    public void setAutoDetectState(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, AutoDetectStateSetting autoDetectStateSetting)
    {

    }

    public void setBp(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, BpSetting bpSetting)
    {

    }

    public void setBreathBreakRemind(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, BreathBreakRemindSetting breathBreakRemindSetting)
    {

    }

    public void setChanting(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, ChantingSetting chantingSetting)
    {

    }

    public void setCheckWear(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, CheckWearSetting checkWearSetting)
    {

    }

    public void setContent(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, ContentSetting contentSetting)
    {

    }

    public void setCountDown(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, CountDownSetting countDownSetting)
    {

    }

    public void setCustom(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, CustomSetting customSetting)
    {

    }

    public void setDeviceTime(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, DeviceTimeSetting deviceTimeSetting)
    {

    }

    public void setGpsLatLong(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, GpsLatLongSetting gpsLatLongSetting)
    {

    }

    public void setGpsLatLongFromApp(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, GpsLatLongSettingFromApp gpsLatLongSettingFromApp)
    {

    }

    public void setHeartWaring(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, HeartWaringSetting heartWaringSetting)
    {

    }

    public void setKaaba(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, KaabaSetting kaabaSetting)
    {

    }

    public void setLongSeat(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, LongSeatSetting longSeatSetting)
    {

    }

    public void setLowPower(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, LowPowerSetting lowPowerSetting)
    {

    }

    public void setNightTurnWrist(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, NightTurnWristSetting nightTurnWristSetting)
    {

    }

    public void setScreen(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, ScreenSetting screenSetting)
    {

    }

    public void setSoldierContent(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, SoldierContentSetting soldierContentSetting)
    {

    }

    public void setTextAlarm2(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, TextAlarm2Setting textAlarm2Setting)
    {

    }

    /**
     * The extra flag byte is the only difference from setTextAlarm2. Both are empty here and
     * neither calls the other, so overriding one does not cover calls to the other.
     */
    public void setTextAlarm2WithFlag(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, TextAlarm2Setting textAlarm2Setting, byte flag)
    {

    }

    public void setWeatherStatus(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, WeatherStatusSetting weatherStatusSetting)
    {

    }

    public void setWomen(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, WomenSetting womenSetting)
    {

    }

    public void setStringValue(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, String value)
    {

    }

    public void setStringDeviceTime(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, String text, boolean enabled, DeviceTimeSetting deviceTimeSetting)
    {

    }

    /**
     * List variants take the whole list in one call. An empty or null list is not checked here, so
     * its handling is left entirely to the override.
     */
    public void setTextAlarm2List(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, List<TextAlarm2Setting> textAlarm2SettingList)
    {

    }

    public void setAlarm2ListWithListener(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, List<Alarm2Setting> alarm2SettingList, IAlarm2DataReadListener listener)
    {

    }

    public void setBoolValue(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    public void setEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }

    public void setTimeRange(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean isOpen, TimeData startTime, TimeData endTime)
    {

    }

    /**
     * setRawBytes and sendRawBytes below both accept raw bytes but write nothing in the base. In
     * this class, only send, sendWithResponse and sendWithoutResponse put bytes on the link.
     */
    public void setRawBytes(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, byte[] data)
    {

    }

    public void setAlarmList(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, List<AlarmSetting> alarmSettingList)
    {

    }

    /**
     * Parameter order differs from most methods here: the payload comes first and the client,
     * address and callback follow. setHealthRemindType, setCustomString, setAutoConnect,
     * setBluetoothState, readCustomString and setCustomStringB use the same order. The base calls
     * healthRemind.toString(), so a null healthRemind throws NullPointerException even though
     * nothing is sent.
     */
    public void setHealthRemind(HealthRemind healthRemind, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "设置健康提醒：" + healthRemind.toString();
    }

    public void setHealthRemindType(HealthRemindType healthRemindType, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void setCustomString(String protocolId, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * setAutoConnect and setBluetoothState take only primitive flags, so unlike setHealthRemind
     * they cannot throw on a null payload. They still send nothing unless overridden.
     */
    public void setAutoConnect(boolean isAutoConnect, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "设置设备BT是否自动连接 isAutoConnect：" + isAutoConnect;
    }

    public void setBluetoothState(boolean isAutoConnect, boolean isBTOpen, boolean isAudioOpen, boolean isClearPairInfo, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {
        String tipString = "设置设备BT状态 isAutoConnect：" + isAutoConnect + " isBTOpen ：" + isBTOpen + " isAudioOpen ：" + isAudioOpen + " isClearPairInfo ：" + isClearPairInfo;
    }

    /**
     * startOperate, stopOperate, cancelOperate and confirmOperate carry no payload, so an override
     * has only its own state to decide what to write. The base keeps no state that enforces start
     * before stop or confirm.
     */
    public void startOperate(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * setIndex, setLevel and setCount are further single-int setters like setIntValue. The base
     * places no range on value, so zero or negative numbers pass straight to the override.
     */
    public void setIndex(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int value)
    {

    }

    /**
     * startUiImage, sendUiImagePacket and finishUiImage all take the same UIDataG15Img type, so
     * one object can be carried through a start, packet and finish sequence. The base imposes no
     * order and holds no transfer state between the calls.
     */
    public void startUiImage(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataG15Img uiDataG15Img)
    {

    }

    public void startBpDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, EBPDetectModel ebpDetectModel)
    {

    }

    /**
     * Takes the same Alarm2Setting type as setAlarm2. The base does not check that such an alarm
     * exists, so identifying it is left to the override.
     */
    public void deleteAlarm2(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, Alarm2Setting alarm2Setting)
    {

    }

    /**
     * updateBp and setBp take the same BpSetting and are both empty here, so an override must
     * supply each one separately.
     */
    public void updateBp(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, BpSetting bpSetting)
    {

    }

    /**
     * setSwitchState, setOpen, setEnabled and setActive are separate boolean setters with the same
     * signature as setBoolValue. Each is its own method, so overriding one does not handle calls
     * to the others.
     */
    public void setSwitchState(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    /**
     * startEcgDetect, stopEcgDetect, readEcgDetect and setEcgDetect share one parameter list, so
     * an override can receive enable and option values that contradict its name. Nothing here
     * checks them.
     */
    public void startEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }

    public void sendRawBytes(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, byte[] data)
    {

    }

    public void readCustomString(String protocolId, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void stopOperate(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void setLevel(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int value)
    {

    }

    public void sendUiImagePacket(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataG15Img uiDataG15Img)
    {

    }

    public void setWeatherList(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, List<WeatherData2> weatherData2List)
    {

    }

    public void setOpen(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    public void stopEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }

    public void cancelOperate(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void setCount(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int value)
    {

    }

    public void finishUiImage(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, UIDataG15Img uiDataG15Img)
    {

    }

    public void setEnabled(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    public void readEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }

    public void confirmOperate(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void setActive(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    /**
     * A second block of payload-free readers. Each readable item has its own method rather than
     * one read keyed by an id, so adding a readable item means adding a method here and overriding
     * it.
     */
    public void readVersion(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readFunction(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readBattery(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readPassword(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readMusic(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSos(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readCountDown(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readNightTurn(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readWomen(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readLowPower(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readCheckWear(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSportModel(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readHeadGsensor(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readFindPhone(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readTakePhoto(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readOriginData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readEcgData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readHrvData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readPpgData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readUiData(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readSyncTime(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * Hooks the operations of package ecg override (read, toggle, value, second name form).
     */
    public void readR(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * Like readR, takes no payload and writes nothing in the base.
     */
    public void readN(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    public void readH(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * setBoolValueD, setIntValueB and setCustomStringB are separate methods from setBoolValue,
     * setIntValue and setCustomString, not overloads. An override of the unsuffixed form does not
     * handle calls to these.
     */
    public void setBoolValueD(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean value)
    {

    }

    public void setIntValueB(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, int value)
    {

    }

    /**
     * Keeps setCustomString's value-first parameter order.
     */
    public void setCustomStringB(String value, BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse)
    {

    }

    /**
     * setPttEcgDetect and stopPttEcgDetect are separate from setEcgDetect and stopEcgDetect, so an
     * override of one pair leaves the other pair doing nothing.
     */
    public void setPttEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }

    public void stopPttEcgDetect(BluetoothClient mClient, String mDeviceAddress, BleWriteResponse mResponse, boolean enable, IECGDetectListener listener, boolean option)
    {

    }
}
