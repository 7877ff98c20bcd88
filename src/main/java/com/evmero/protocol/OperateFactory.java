/*
 * Maps a string operation flag to the BleOperateBase subclass that handles it, and hands out
 * instances with the factory's Android context attached. createOperate is the single entry point:
 * it compares the flag against a fixed set of literals, builds a new operate for most of them and
 * returns a cached one for five flags, then calls setContext on whatever it returns. The cached
 * operates are kept per factory instance and created lazily by their getters under a lock on the
 * OperateFactory class. setContext should come before createOperate, because the context is copied
 * into an operate only when createOperate returns it.
 */
package com.evmero.protocol;

import android.content.Context;

import com.evmero.protocol.operate.AllSettingOperate;
import com.evmero.protocol.operate.AlarmOperate;
import com.evmero.protocol.operate.BatteryLowPowerOperate;
import com.evmero.protocol.operate.BigDataTarnOperate;
import com.evmero.protocol.operate.BpModelSettingOperate;
import com.evmero.protocol.operate.BpOperate;
import com.evmero.protocol.operate.BreathReadOperate;
import com.evmero.protocol.operate.ChangeWatchLanguageOperate;
import com.evmero.protocol.operate.CheckWearOperate;
import com.evmero.protocol.operate.CountDownOperate;
import com.evmero.protocol.operate.CustomProtocolSettingOperate;
import com.evmero.protocol.operate.CustomSettingOperate;
import com.evmero.protocol.ecg.DeviceFunctionOperate;
import com.evmero.protocol.operate.DeviceMsgOperate;
import com.evmero.protocol.ecg.DrinkOperate;
import com.evmero.protocol.operate.FatigueReadOperate;
import com.evmero.protocol.ecg.FindPhoneByWatchOperate;
import com.evmero.protocol.operate.FindWatchByPhoneOperate;
import com.evmero.protocol.operate.FunctionBpOperate;
import com.evmero.protocol.operate.GpsLatLonOperate;
import com.evmero.protocol.operate.HeadGsensorOperate;
import com.evmero.protocol.operate.HeartReadOperate;
import com.evmero.protocol.operate.HeartWaringOperate;
import com.evmero.protocol.operate.LongSeatOperate;
import com.evmero.protocol.ecg.MusicOperate;
import com.evmero.protocol.ecg.NightTurnWristOperate;
import com.evmero.protocol.ecg.PersonInfoOperate;
import com.evmero.protocol.operate.PwdConfirmOperate;
import com.evmero.protocol.operate.PwdModifyOperate;
import com.evmero.protocol.operate.ReadBatteryOperate;
import com.evmero.protocol.operate.ReadCurrentSportModelOperate;
import com.evmero.protocol.operate.ReadCurrentSportOperate;
import com.evmero.protocol.ecg.RenameOperate;
import com.evmero.protocol.operate.ScreenLightOperate;
import com.evmero.protocol.operate.ScreenLightTimeOperate;
import com.evmero.protocol.operate.ScreenStyleOperate;
import com.evmero.protocol.operate.SosOperate;
import com.evmero.protocol.operate.Spo2hBreathBreakRemindOperate;
import com.evmero.protocol.operate.Spo2hReadOperate;
import com.evmero.protocol.operate.SportModelOpenCloseOperate;
import com.evmero.protocol.operate.SyncTimeOperate;
import com.evmero.protocol.operate.TakePhotoOperate;
import com.evmero.protocol.operate.TempetureDetectOperate;
import com.evmero.protocol.ecg.WeatherOperate;
import com.evmero.protocol.operate.WomenMenseOperate;

/**
 * 指令（intent）工厂
 */
public class OperateFactory {

    /**
     * Starts as null, so until setContext is called every operate that is handed out gets a null
     * context.
     */
    private Context context = null;

    /**
     * Lazily created shared operates. They are volatile so that a thread reading a non-null value
     * outside the lock sees a fully constructed object, which the double-checked getters below
     * rely on.
     */
    private volatile BpOperate bpOperate = null;
    private volatile CustomSettingOperate customSettingOperate = null;
    private volatile RenameOperate renameOperate = null;
    private volatile DeviceFunctionOperate deviceFunctionOperate = null;
    private volatile DeviceMsgOperate deviceMsgOperate = null;

    //创建操作对象
    BleOperateBase createOperate(String operateFlag) {

        BleOperateBase bleOperate = null;

        if (operateFlag.equals("pwd_comfirm_oprate")) {  //确认密码
            bleOperate = new PwdConfirmOperate();
        } else if (operateFlag.equals("pwd_modify_oprate")) {  //修改密码
            bleOperate = new PwdModifyOperate();
        } else if (operateFlag.equals("device_msg_oprate")) {  //设备信息
            // Cached branches: device_msg_oprate, device_function, custom_setting_oprate and
            // bp_oprate return the same object on every call from this factory. State one caller
            // leaves in that object is therefore seen by the next; the other flags get a fresh
            // object each time.
            deviceMsgOperate = getDeviceMsgOperate();
            bleOperate = deviceMsgOperate;
        } else if (operateFlag.equals("device_function")) {  //设备配置信息
            deviceFunctionOperate = getDeviceFunctionOperate();
            bleOperate = deviceFunctionOperate;
        } else if (operateFlag.equals("custom_setting_oprate")) {  //用户配置信息
            customSettingOperate = getCustomSettingOperate();
            bleOperate = customSettingOperate;
        } else if (operateFlag.equals("alarm_oprate")) {  //设置闹钟
            bleOperate = new AlarmOperate();
        } else if (operateFlag.equals("heart_read_oprate")) {  //读取心跳记录
            bleOperate = new HeartReadOperate();
        } else if (operateFlag.equals("change_watch_language_oprate")) { //设置手表语言
            bleOperate = new ChangeWatchLanguageOperate();
        } else if (operateFlag.equals("bp_oprate")) {    //读取血压记录
            bpOperate = getBpOperate();
            bleOperate = bpOperate;
        } else if (operateFlag.equals("bp_model_setting_oprate")) {    //血压模式设置
            bleOperate = new BpModelSettingOperate();
        } else if (operateFlag.equals("take_photo_oprate")) {    //设备拍照
            bleOperate = new TakePhotoOperate();
        } else if (operateFlag.equals("read_current_sport_oprate")) {    //读取当前运动
            bleOperate = new ReadCurrentSportOperate();
        } else if (operateFlag.equals("read_current_sport_sportmodel_oprate")) {    //读取当前运动模式
            bleOperate = new ReadCurrentSportModelOperate();
        } else if (operateFlag.equals("person_info_oprate")) {    //个人信息设置
            bleOperate = new PersonInfoOperate();
        } else if (operateFlag.equals("long_seat_oprate")) {    //长时间坐着
            bleOperate = new LongSeatOperate();
        } else if (operateFlag.equals("read_battery_oprate")) {    //读取电量
            bleOperate = new ReadBatteryOperate();
        } else if (operateFlag.equals("night_turn_opeate")) {    //夜间翻腕
            bleOperate = new NightTurnWristOperate();
        } else if (operateFlag.equals("find_watch_by_phon_oprate")) {    //找手表
            bleOperate = new FindWatchByPhoneOperate();
        } else if (operateFlag.equals("heart_waring_oprate")) {    //心率报警
            bleOperate = new HeartWaringOperate();
        } else if (operateFlag.equals("breath_read_oprate")) {    //读取呼吸率
            bleOperate = new BreathReadOperate();
        } else if (operateFlag.equals("spo2h_read_oprate")) {    //读取血氧
            bleOperate = new Spo2hReadOperate();
        } else if (operateFlag.equals("fatigue_read_oprate")) {    //读取疲劳度
            bleOperate = new FatigueReadOperate();
        } else if (operateFlag.equals("drink_oprate")) {    //喝水
            bleOperate = new DrinkOperate();
        } else if (operateFlag.equals("women_mense_setting_oprate")) {    //女性信息配置
            bleOperate = new WomenMenseOperate();
        } else if (operateFlag.equals("count_down_oprate")) {    //倒计时
            bleOperate = new CountDownOperate();
        } else if (operateFlag.equals("screen_style_oprate")) {    //屏幕模式风格
            bleOperate = new ScreenStyleOperate();
        } else if (operateFlag.equals("screen_ligth_time_oprate")) {    //屏幕亮度 和时间参数
            bleOperate = new ScreenLightTimeOperate();
        } else if (operateFlag.equals("screen_ligth_oprate")) {    //屏幕亮度
            bleOperate = new ScreenLightOperate();
        } else if (operateFlag.equals("sport_model_openclose_oprate")
                || operateFlag.equals("sport_model_crc_oprate")
                ) {    //运动模式开关 或 运动模式crc
            // Both sport model flags map to the same class and each call builds a new instance, so
            // the object's type does not tell which flag selected it.
            bleOperate = new SportModelOpenCloseOperate();
        } else if (operateFlag.equals("all_setting_oprate")) {    //全部设置
            bleOperate = new AllSettingOperate();
        } else if (operateFlag.equals("spo2h_breath_break_remind_oprate")) {    //呼吸暂停
            bleOperate = new Spo2hBreathBreakRemindOperate();
        } else if (operateFlag.equals("head_gsensor")) {    //头部重力感应
            bleOperate = new HeadGsensorOperate();
        } else if (operateFlag.equals("battery_lowpower_oprate")) {   //低电量
            bleOperate = new BatteryLowPowerOperate();
        } else if (operateFlag.equals("function_bp_oprate")) {   //血压功能相关
            bleOperate = new FunctionBpOperate();
        } else if (operateFlag.equals("custom_protocol_setting_oprate")) {   //自定义协议配置
            bleOperate = new CustomProtocolSettingOperate();
        } else if (operateFlag.equals("check_wear_oprate")) {   //检测佩戴
            bleOperate = new CheckWearOperate();
        } else if (operateFlag.equals("sos_oprate")) {   //一键sos
            bleOperate = new SosOperate();
        } else if (operateFlag.equals("sync_time_oprate")) {   //同步时间
            bleOperate = new SyncTimeOperate();
        } else if (operateFlag.equals("function_big_data_tarn")) {   //大数据
            bleOperate = new BigDataTarnOperate();
        } else if (operateFlag.equals("find_phone_by_watch_operate")) {   //找手机
            bleOperate = new FindPhoneByWatchOperate();
        } else if (operateFlag.equals("gps_lat_lon_oprate")) {   // gps经纬度
            bleOperate = new GpsLatLonOperate();
        } else if (operateFlag.equals("tempture_detect_oprate")) {   // 温度检测
            bleOperate = new TempetureDetectOperate();
        } else if (operateFlag.equals("music_oprate")) {   // 音乐控制
            bleOperate = new MusicOperate();
        } else if (operateFlag.equals("weather_oprateweather_oprate")) {   // 天气
            bleOperate = new WeatherOperate();
        } else if (operateFlag.equals("rename_operate")) {   //rename服务
            // rename_operate is the fifth cached flag; the getter both creates and stores the
            // shared instance.
            bleOperate = getRenameOperate();
        } else {
            // Fallback for every flag not matched above.
            bleOperate = new AlarmOperate();
        }
        // Runs for every branch, cached or new, so a cached operate's context is overwritten with
        // the factory's current one on each lookup. bleOperate cannot be null here, because every
        // branch, including the fallback, assigns it.
        bleOperate.setContext(context);
        return bleOperate;
    }

    /**
     * Double-checked lazy creation: the unlocked test avoids locking once the object exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     * The lock is OperateFactory.class, shared by all factory instances and all five getters,
     * while the fields belong to one instance, so separate factories each get their own BpOperate.
     */
    public BpOperate getBpOperate() {
        if (bpOperate == null) {
            synchronized (OperateFactory.class) {
                if (bpOperate == null) {
                    bpOperate = new BpOperate();
                }
            }
        }
        return bpOperate;
    }

    /**
     * Operates already handed out keep their old context until createOperate returns them again.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Public, so a caller can reach the shared instance without going through createOperate. An
     * object obtained this way gets no context from the factory until createOperate also returns
     * it.
     */
    public CustomSettingOperate getCustomSettingOperate() {
        if (customSettingOperate == null) {
            synchronized (OperateFactory.class) {
                if (customSettingOperate == null) {
                    customSettingOperate = new CustomSettingOperate();
                }
            }
        }
        return customSettingOperate;
    }


    /**
     * Same pattern as getBpOperate; createOperate's device_function branch goes through here.
     */
    public DeviceFunctionOperate getDeviceFunctionOperate() {
        if (deviceFunctionOperate == null) {
            synchronized (OperateFactory.class) {
                if (deviceFunctionOperate == null) {
                    deviceFunctionOperate = new DeviceFunctionOperate();
                }
            }
        }
        return deviceFunctionOperate;
    }

    /**
     * Same lock and pattern as the other getters; reached directly or through createOperate with
     * rename_operate.
     */
    public RenameOperate getRenameOperate() {
        if (renameOperate == null) {
            synchronized (OperateFactory.class) {
                if (renameOperate == null) {
                    renameOperate = new RenameOperate();
                }
            }
        }
        return renameOperate;
    }

    /**
     * Same pattern; backs the device_msg_oprate branch of createOperate.
     */
    public DeviceMsgOperate getDeviceMsgOperate() {
        if (deviceMsgOperate == null) {
            synchronized (OperateFactory.class) {
                if (deviceMsgOperate == null) {
                    deviceMsgOperate = new DeviceMsgOperate();
                }
            }
        }
        return deviceMsgOperate;
    }
}
