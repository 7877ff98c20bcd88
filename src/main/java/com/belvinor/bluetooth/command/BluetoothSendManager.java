/*
 * Builds byte packets for commands sent to a Bluetooth wearable, one static method per command.
 * Each builder packs its arguments into a small payload and passes it, with a command byte and a
 * sub-command byte, to L2Bean.buildFrame. It then asks CommandFrame.buildPacket for a header
 * stamped with the shared packetCounter, advances that counter, and returns
 * BleUtils.finishPacket(header, frame). Map-based builders read optional keys and fall back to
 * fixed defaults when a key is absent or holds another type. setPersonalInfo also copies its
 * values into the static weight and height fields and stores them through BleUtils.saveParam.
 */
package com.belvinor.bluetooth.command;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps only static state; getInstance hands out a shared object, but every command builder is
 * static, so callers get the same result either way.
 */
public class BluetoothSendManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BluetoothSendManager instance;
    /**
     * Sequence number passed to CommandFrame.buildPacket for every packet. Each builder reads it
     * first and increments it afterwards, so the first packet carries 0, the next 1, and so on.
     * All builders share it, and nothing here resets or wraps it.
     */
    private static int packetCounter = 0;
    /**
     * Holds the last weight passed through setPersonalInfo; it starts at 170 until that method
     * overwrites it.
     */
    public static int weight = 170;
    /**
     * Holds the last height passed through setPersonalInfo; it starts at 60 until that method
     * overwrites it.
     */
    public static int height = 60;

    /**
     * Creates the instance on the first call and returns that same object afterwards; both the
     * method modifier and the inner block lock on the class object.
     */
    public static synchronized BluetoothSendManager getInstance() {
        if (instance == null) {

            synchronized (BluetoothSendManager.class) {
                if (instance == null) {

                    instance = new BluetoothSendManager();
                }
            }
        }
        return instance;
    }


    /**
     * 设置设备时间
     */
    public static byte[] setDeviceTime() {
        // Takes the phone's current time in the default time zone, so the device clock follows the
        // phone's local time.
        Calendar calendar = Calendar.getInstance();
        int year = (calendar.get(Calendar.YEAR));
        // Calendar months count from 0, so January (0) is sent as 1 and December (11) as 12.
        int month = (calendar.get(Calendar.MONTH) + 1);//一月从0开始
        int day = (calendar.get(Calendar.DATE));
        int hour = (calendar.get(Calendar.HOUR_OF_DAY));
        int min = (calendar.get(Calendar.MINUTE));
        int second = (calendar.get(Calendar.SECOND));


        // Six single bytes in the order year, month, day, hour, minute, second, with the year
        // stored as an offset from 2000. A year of 2031 becomes 31, and 14:05:09 sends 14, 5, 9 in
        // the last three bytes.
        byte[] Data = {(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) min, (byte) second};

        L2Bean l2Bean = new L2Bean();
        // Command 0x02 with sub-command 0x20 carries the time; setDeviceTimeFromDate uses the same
        // pair and the same six-byte layout.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x20, Data);

        CommandFrame entity = new CommandFrame();
        // The header is built from the current counter value and the finished frame; the counter
        // then moves on so the next packet gets a new number.
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        // Joins the header and the frame into the single array the caller transmits.
        return BleUtils.finishPacket(header, data);
    }

    /**
     * Produces the same packet as setDeviceTime, but for a caller-supplied Date read in the
     * default time zone; a null date fails inside Calendar.setTime.
     */
    public static byte[] setDeviceTimeFromDate(Date  date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = (calendar.get(Calendar.YEAR));
        int month = (calendar.get(Calendar.MONTH) + 1);//一月从0开始
        int day = (calendar.get(Calendar.DATE));
        int hour = (calendar.get(Calendar.HOUR_OF_DAY));
        int min = (calendar.get(Calendar.MINUTE));
        int second = (calendar.get(Calendar.SECOND));
        byte[] Data = {(byte) (year - 2000), (byte) month, (byte) day, (byte) hour, (byte) min, (byte) second};

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x20, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }



    /**
     * 获取固件版本
     */
    public static byte[] getFirmwareVersion() {
        L2Bean l2Bean = new L2Bean();

        // This query has no payload, so null is passed as the data argument.
        byte[] data = l2Bean.buildFrame((byte) 0x01, (byte) 0x12, null);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 通知手环升级开始
     */
    public static byte[] setFirmwareUpdateStart() {
        L2Bean l2Bean = new L2Bean();
        // Uses command 0x01 like getFirmwareVersion, but sub-command 0x10 instead of 0x12, again
        // with no payload.
        byte[] data = l2Bean.buildFrame((byte) 0x01, (byte) 0x10, null);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 拍照开关
     */
    public static byte[] setTakePhotoState(int state) {
        byte[] Data = new byte[1];
        // Only the low 8 bits of state are sent: 1 goes out as 0x01, and 257 would also go out as
        // 0x01.
        Data[0] = (byte) state;

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x04, (byte) 0x46,Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    public static byte[] setStepGoal(int step) {//设置目标运动步数
        // The goal is written as four big-endian bytes, ByteBuffer's default order, so 10000
        // becomes 00 00 27 10.
        byte[] Data = ByteBuffer.allocate(4).putInt(step).array();

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x22, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 查找设备命令
     */
    public static byte[] setFindDevice() {
        L2Bean l2Bean = new L2Bean();

        // Command 0x05 with sub-command 0x50 and no payload.
        byte[] data = l2Bean.buildFrame((byte) 0x05, (byte) 0x50, null);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 读取设备配置
     */
    public static byte[] getDeviceConfiguration() {
        L2Bean l2Bean = new L2Bean();
        // A read request under command 0x02, the same command byte as the settings writers, with
        // sub-command 0x2E and no payload.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x2E, null);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置闹钟
     */
    public static byte[] setAlarmClock(List<HashMap<String, Object>> clocks) {
        // Fixed room for five alarms of five bytes each. Slots without an alarm stay zero, so a
        // two-alarm list fills 10 bytes and leaves 15 zero bytes.
        byte[] Data = new byte[25];

        // Lists longer than five are cut to their first five entries, and an empty list sends 25
        // zero bytes.
        int count = 5;
        if (clocks.size() < 5)
            count = clocks.size();
        //enable hour min repeat type
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> hashMap = clocks.get(i);
            // Each field keeps its default unless the map holds a value of the expected type. The
            // defaults are disabled, 09:00, repeat "0" and type 0, so a map with only hour 7 sends
            // 07:00, disabled.
            int enable = 0;
            if (hashMap.containsKey("enable")
                    && (hashMap.get("enable") instanceof Boolean)
                    && hashMap.get("enable") != null)
                enable = (boolean) hashMap.get("enable") ? 1 : 0;
            int hour = 9;
            if (hashMap.containsKey("hour")
                    && (hashMap.get("hour") instanceof Integer)
                    && hashMap.get("hour") != null)
                hour = (int) hashMap.get("hour");
            int min = 0;
            if (hashMap.containsKey("minute")
                    && (hashMap.get("minute") instanceof Integer)
                    && hashMap.get("minute") != null)
                min = (int) hashMap.get("minute");
            // The repeat pattern arrives as a String and is reduced to one byte by
            // BleUtils.encodeRepeat when the slot is written.
            String repeat = 0 + "";
            if (hashMap.containsKey("repeat")
                    && (hashMap.get("repeat") instanceof String)
                    && hashMap.get("repeat") != null)
                repeat = (String) hashMap.get("repeat");
            int type = 0;
            if (hashMap.containsKey("type")
                    && (hashMap.get("type") instanceof Integer)
                    && hashMap.get("type") != null)
                type = (int) hashMap.get("type");
            // Alarm i starts at byte 5*i in the order hour, minute, repeat, type, enable; the
            // third alarm (i = 2) occupies bytes 10 to 14.
            Data[0 + 5 * i] = (byte) hour;
            Data[1 + 5 * i] = (byte) min;
            Data[2 + 5 * i] = (byte) BleUtils.encodeRepeat(repeat);
            Data[3 + 5 * i] = (byte) type;
            Data[4 + 5 * i] = (byte) enable;
        }


        L2Bean l2Bean = new L2Bean();
        // Alarms go under command 0x02 with sub-command 0x21.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x21, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置个人信息
     */
    public static byte[] setPersonalInfo(Context context, HashMap<String, Object> hashMap) {
        // A null map produces no packet: the method returns null, and nothing is saved or changed.
        if (hashMap == null)
            return null;
        // Defaults are used when a key is missing or not an Integer: gender 1, weight 60, height
        // 170, age 18 and goal 10000.
        int gender = 1;
        if (hashMap.containsKey("sex")
                && (hashMap.get("sex") instanceof Integer)
                && hashMap.get("sex") != null)
            gender = (int) hashMap.get("sex");
        int weight = 60;
        if (hashMap.containsKey("weight")
                && (hashMap.get("weight") instanceof Integer)
                && hashMap.get("weight") != null)
            weight = (int) hashMap.get("weight");
        int height = 170;
        if (hashMap.containsKey("height")
                && (hashMap.get("height") instanceof Integer)
                && hashMap.get("height") != null)
            height = (int) hashMap.get("height");
        int age = 18;
        if (hashMap.containsKey("age")
                && (hashMap.get("age") instanceof Integer)
                && hashMap.get("age") != null)
            age = (int) hashMap.get("age");
        int step = 10000;
        if (hashMap.containsKey("goal")
                && (hashMap.get("goal") instanceof Integer)
                && hashMap.get("goal") != null)
            step = (int) hashMap.get("goal");

        // Eight bytes: gender, weight, height and age as one byte each, then the goal as a
        // big-endian int. Gender 1, weight 72, height 180, age 30 and goal 8000 give 01 48 B4 1E
        // 00 00 1F 40; 180 fits because the cast keeps the low 8 bits.
        byte[] Data = ByteBuffer.allocate(8).put((byte) gender).put((byte) weight).put((byte) height).put((byte) age).putInt(step).array();

        // The static fields and stored values are updated before the packet is framed, so they
        // reflect the new values even if the caller never sends the packet.
        BluetoothSendManager.weight = weight;
        BluetoothSendManager.height = height;
        // Each value is handed to BleUtils.saveParam with the given context under its own key.
        BleUtils.saveParam(context, "height", height);
        BleUtils.saveParam(context, "weight", weight);
        BleUtils.saveParam(context, "age", age);
        BleUtils.saveParam(context, "", gender);
        BleUtils.saveParam(context, "goal", step);


        L2Bean l2Bean = new L2Bean();
        // Personal data goes under command 0x02 with sub-command 0x23.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x23, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置久坐提醒
     */
    public static byte[] setDeviceSendentaryReminder(HashMap<String, Object> hashMap) {
        // A null map returns null instead of a packet.
        if (hashMap == null)
            return null;
        // All fields default to 0 (disabled, repeat "0") when absent or of another type.
        int enable = 0;
        if (hashMap.containsKey("enable")
                && (hashMap.get("enable") instanceof Boolean)
                && hashMap.get("enable") != null)
            enable = (boolean) hashMap.get("enable") ? 1 : 0;
        int start = 0;
        if (hashMap.containsKey("start")
                && (hashMap.get("start") instanceof Integer)
                && hashMap.get("start") != null)
            start = (int) hashMap.get("start");
        int end = 0;
        if (hashMap.containsKey("end")
                && (hashMap.get("end") instanceof Integer)
                && hashMap.get("end") != null)
            end = (int) hashMap.get("end");
        String repeat = 0 + "";
        if (hashMap.containsKey("repeat")
                && (hashMap.get("repeat") instanceof String)
                && hashMap.get("repeat") != null)
            repeat = (String) hashMap.get("repeat");
        int threshold = 0;
        if (hashMap.containsKey("threshold")
                && (hashMap.get("threshold") instanceof Integer)
                && hashMap.get("threshold") != null)
            threshold = (int) hashMap.get("threshold");
        int time = 0;
        if (hashMap.containsKey("time")
                && (hashMap.get("time") instanceof Integer)
                && hashMap.get("time") != null)
            time = (int) hashMap.get("time");
        // Six bytes in the order enable, start, end, repeat, threshold, time. Start and end are
        // single bytes here, unlike the hour and minute pairs the drink-water and do-not-disturb
        // builders send.
        byte[] Data = {(byte) enable, (byte) start, (byte) end, (byte) BleUtils.encodeRepeat(repeat), (byte) threshold, (byte) time};

        L2Bean l2Bean = new L2Bean();
        // Sedentary reminder uses command 0x02 with sub-command 0x25.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x25, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置定时喝水提醒
     */
    public static byte[] setDeviceDrinkWaterReminder(HashMap<String, Object> hashMap) {
        // A null map returns null instead of a packet.
        if (hashMap == null)
            return null;
        int enable = 0;
        if (hashMap.containsKey("enable")
                && (hashMap.get("enable") instanceof Boolean)
                && hashMap.get("enable") != null)
            enable = (boolean) hashMap.get("enable") ? 1 : 0;
        int startHour = 0;
        if (hashMap.containsKey("startHour")
                && (hashMap.get("startHour") instanceof Integer)
                && hashMap.get("startHour") != null)
            startHour = (int) hashMap.get("startHour");
        int startMin = 0;
        if (hashMap.containsKey("startMin")
                && (hashMap.get("startMin") instanceof Integer)
                && hashMap.get("startMin") != null)
            startMin = (int) hashMap.get("startMin");
        int endHour = 0;
        if (hashMap.containsKey("endHour")
                && (hashMap.get("endHour") instanceof Integer)
                && hashMap.get("endHour") != null)
            endHour = (int) hashMap.get("endHour");
        int endMin = 0;
        if (hashMap.containsKey("endMin")
                && (hashMap.get("endMin") instanceof Integer)
                && hashMap.get("endMin") != null)
            endMin = (int) hashMap.get("endMin");
        String repeat = 0 + "";
        if (hashMap.containsKey("repeat")
                && (hashMap.get("repeat") instanceof String)
                && hashMap.get("repeat") != null)
            repeat = (String) hashMap.get("repeat");
        int interval = 0;
        if (hashMap.containsKey("interval")
                && (hashMap.get("interval") instanceof Integer)
                && hashMap.get("interval") != null)
            interval = (int) hashMap.get("interval");
        // Seven bytes: enable, start hour, start minute, end hour, end minute, encoded repeat,
        // interval. For 08:30 to 18:00 every 60 with enable true, the bytes are 1, 8, 30, 18, 0,
        // repeat, 60.
        byte[] Data = {(byte) enable, (byte) startHour, (byte) startMin, (byte) endHour, (byte) endMin, (byte) BleUtils.encodeRepeat(repeat), (byte) interval};

        L2Bean l2Bean = new L2Bean();
        // Drink-water reminder uses command 0x02 with sub-command 0x28.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x28, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置勿扰提醒
     */
    public static byte[] setDeviceDisturb(HashMap<String, Object> hashMap) {
        // A null map returns null instead of a packet.
        if (hashMap == null)
            return null;
        int enable = 0;
        if (hashMap.containsKey("enable")
                && (hashMap.get("enable") instanceof Boolean)
                && hashMap.get("enable") != null)
            enable = (boolean) hashMap.get("enable") ? 1 : 0;
        int startHour = 0;
        if (hashMap.containsKey("startHour")
                && (hashMap.get("startHour") instanceof Integer)
                && hashMap.get("startHour") != null)
            startHour = (int) hashMap.get("startHour");
        int startMin = 0;
        if (hashMap.containsKey("startMin")
                && (hashMap.get("startMin") instanceof Integer)
                && hashMap.get("startMin") != null)
            startMin = (int) hashMap.get("startMin");
        int endHour = 0;
        if (hashMap.containsKey("endHour")
                && (hashMap.get("endHour") instanceof Integer)
                && hashMap.get("endHour") != null)
            endHour = (int) hashMap.get("endHour");
        int endMin = 0;
        if (hashMap.containsKey("endMin")
                && (hashMap.get("endMin") instanceof Integer)
                && hashMap.get("endMin") != null)
            endMin = (int) hashMap.get("endMin");
        // Five bytes: enable, then start hour and minute, then end hour and minute. There is no
        // repeat byte here, unlike the drink-water reminder.
        byte[] Data = {(byte) enable, (byte) startHour, (byte) startMin, (byte) endHour, (byte) endMin};

        L2Bean l2Bean = new L2Bean();
        // Do-not-disturb uses command 0x02 with sub-command 0x2A.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x2A, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置设备报警模式
     */
    public static byte[] setDeviceAlertMode(int alertMode) {
        byte[] Data = new byte[1];
        // Only the low 8 bits of the mode are sent.
        Data[0] = (byte) alertMode;

        L2Bean l2Bean = new L2Bean();
        // Shares the pair 0x06/0x60 with setDeviceNotificationData; here the payload is just the
        // single mode byte.
        byte[] data = l2Bean.buildFrame((byte) 0x06, (byte) 0x60, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 获取手环健康数据
     */
    public static byte[] getDeviceHealthData(int type, String time) {
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec = 0;
        // A string without any dash returns null, and a null string throws here. The check only
        // requires one dash, so any non-numeric part still reaches parseInt and throws
        // NumberFormatException.
        if (!time.contains("-"))
            return null;
        // Parts fill year, month, day, hour, minute, second in order, and missing trailing parts
        // stay 0. Three parts therefore give a midnight timestamp, and the year is stored as an
        // offset from 2000 like in setDeviceTime.
        String[] date = time.split("-");
        if (date.length >= 1)
            year = Integer.parseInt(date[0]) - 2000;
        if (date.length >= 2)
            month = Integer.parseInt(date[1]);
        if (date.length >= 3)
            day = Integer.parseInt(date[2]);
        if (date.length >= 4)
            hour = Integer.parseInt(date[3]);
        if (date.length >= 5)
            min = Integer.parseInt(date[4]);
        if (date.length >= 6)
            sec = Integer.parseInt(date[5]);
        // Seven bytes: the requested data type, then the six time fields.
        byte[] Data = new byte[7];
        Data[0] = (byte) type;
        Data[1] = (byte) year;
        Data[2] = (byte) month;
        Data[3] = (byte) day;
        Data[4] = (byte) hour;
        Data[5] = (byte) min;
        Data[6] = (byte) sec;

        L2Bean l2Bean = new L2Bean();
        // Health data requests go under command 0x0a with sub-command 0xA0.
        byte[] data = l2Bean.buildFrame((byte) 0x0a, (byte) 0xA0, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    public static byte[] getDeviceRealData(int type) {
        // Only types 0x02 and 0x03 are accepted; any other value returns null and does not advance
        // the counter.
        if (type != 0x02 && type != 0x03)
            return null;

        byte[] Data = new byte[1];
        Data[0] = (byte) type;

        L2Bean l2Bean = new L2Bean();
        // Real-time requests use command 0x0a, like the health-data query, but sub-command 0xB0.
        byte[] data = l2Bean.buildFrame((byte) 0x0a, (byte) 0xB0, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置设备气象
     */
    public static byte[] setDeviceMeteorological(int temp, int humi, int pm25) {
        // Each value is cut to one byte, so a negative temperature is sent in two's complement: -5
        // becomes 0xFB.
        byte[] Data = {(byte) temp, (byte) humi, (byte) pm25};

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x0e, (byte) 0xE1, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置天气信息
     */
    public static byte[] setDeviceWeatherData(HashMap<String, Object>... weatherData) {
        // A null or empty argument list returns null.
        if (weatherData == null || weatherData.length <= 0)
            return null;
        // Starts with three bytes per day. The first map decides whether each day carries a
        // fourth, air-quality byte.
        byte[] Data = new byte[weatherData.length * 3];
        boolean hasAqi = false;
        for (int i = 0; i < weatherData.length; i++) {
            HashMap<String, Object> weather = weatherData[i];
            // A null entry is skipped and leaves its slot as zeros.
            if (weather == null)
                continue;
            int high = 0;
            if (weather.containsKey("highTem")
                    && (weather.get("highTem") instanceof Integer)
                    && weather.get("highTem") != null)
                high = (int) weather.get("highTem");
            int low = 0;
            if (weather.containsKey("lowTem")
                    && (weather.get("lowTem") instanceof Integer)
                    && weather.get("lowTem") != null)
                low = (int) weather.get("lowTem");
            int code = 0;
            if (weather.containsKey("code")
                    && (weather.get("code") instanceof Integer)
                    && weather.get("code") != null)
                code = (int) weather.get("code");
            // When the extra air-quality entry is present as an Integer, it supplies the fourth
            // byte for that day.
            int aqi = 0;
            if (weather.containsKey("")
                    && (weather.get("") instanceof Integer)
                    && weather.get("") != null) {
                aqi = (int) weather.get("");
                // Only the first entry can switch the layout, and the array is replaced before any
                // byte is written, so nothing is lost. If later maps lack the value, their fourth
                // byte is 0; if only later maps have it, the three-byte layout stays and the value
                // is not sent.
                if (i == 0) {
                    Data = new byte[weatherData.length * 4];
                    hasAqi = true;
                }
            }

            // With the fourth byte, day i starts at 4*i, so day 1 fills bytes 4 to 7; without it,
            // day 1 fills bytes 3 to 5.
            int stride = hasAqi ? 4 : 3;
            Data[0 + i * stride] = (byte) high;
            Data[1 + i * stride] = (byte) low;
            Data[2 + i * stride] = (byte) code;
            if (hasAqi) {
                Data[3 + i * stride] = (byte) aqi;
            }
        }

        L2Bean l2Bean = new L2Bean();
        // Weather goes under command 0x03 with sub-command 0x30.
        byte[] data = l2Bean.buildFrame((byte) 0x03, (byte) 0x30, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置自动心率监测
     */
    public static byte[] setDeviceAutoHeartMonitor(HashMap<String, Object> hashMap) {
        // A null map returns null instead of a packet.
        if (hashMap == null)
            return null;
        int enable = 0;
        if (hashMap.containsKey("enable")
                && (hashMap.get("enable") instanceof Boolean)
                && hashMap.get("enable") != null)
            enable = (boolean) hashMap.get("enable") ? 1 : 0;
        int startHour = 0;
        if (hashMap.containsKey("startHour")
                && (hashMap.get("startHour") instanceof Integer)
                && hashMap.get("startHour") != null)
            startHour = (int) hashMap.get("startHour");
        int startMin = 0;
        if (hashMap.containsKey("startMin")
                && (hashMap.get("startMin") instanceof Integer)
                && hashMap.get("startMin") != null)
            startMin = (int) hashMap.get("startMin");
        int endHour = 0;
        if (hashMap.containsKey("endHour")
                && (hashMap.get("endHour") instanceof Integer)
                && hashMap.get("endHour") != null)
            endHour = (int) hashMap.get("endHour");
        int endMin = 0;
        if (hashMap.containsKey("endMin")
                && (hashMap.get("endMin") instanceof Integer)
                && hashMap.get("endMin") != null)
            endMin = (int) hashMap.get("endMin");
        int interval = 0;
        if (hashMap.containsKey("interval")
                && (hashMap.get("interval") instanceof Integer)
                && hashMap.get("interval") != null)
            interval = (int) hashMap.get("interval");
        // Six bytes: enable, start hour, start minute, end hour, end minute, interval, with every
        // absent field sent as 0.
        byte[] Data = {(byte) enable, (byte) startHour, (byte) startMin, (byte) endHour, (byte) endMin, (byte) interval};

        L2Bean l2Bean = new L2Bean();
        // Automatic heart-rate monitoring uses command 0x02 with sub-command 0x2C.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x2C, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置单位
     */
    public static byte[] setDeviceUnit(int distanceUnit, int timeUnit) {
        byte[] Data = new byte[2];
        // Two raw bytes, distance unit then time unit, each cut to its low 8 bits.
        Data[0] = (byte) distanceUnit;
        Data[1] = (byte) timeUnit;

        L2Bean l2Bean = new L2Bean();
        // Units go under command 0x02 with sub-command 0x01.
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x01, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置手势
     */
    public static byte[] setDeviceGesture(int value, boolean switchState, boolean balance) {
        // Three bytes: the gesture value, then the two flags as 1 or 0.
        byte[] Data = {(byte) value, (byte) (switchState ? 1 : 0), (byte) (balance ? 1 : 0)};

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x04, (byte) 0x4A, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 设置系统时间，语言等
     */
    public static byte[] setSystemData(Context context) {
        // Reads the system 12/24-hour setting; a missing or empty value is treated as 24-hour.
        String time12Or24 = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (TextUtils.isEmpty(time12Or24))
            time12Or24 = "24";
        String language = BleUtils.getLanguage();
        // Logs the language string at error level under the tag "language" before it is mapped.
        Log.e("language", language);
        int timeFormat = 0;
        // Only the exact string "12" selects format 1; every other value sends 0.
        if (time12Or24.equals("12"))
            timeFormat = 1;
        // Maps the language string from BleUtils.getLanguage to a code through an ordered chain of
        // tests. The first test that matches decides the code, so reordering branches changes the
        // result, and 24 is the fallback when none match.
        int languageCode = 0;
        if (language.equals(""))
            languageCode = 0;
        else if (language.contains(""))
            languageCode = 1;
        else if (language.contains(""))
            languageCode = 2;
        else if (language.contains(""))
            languageCode = 3;
        else if (language.contains(""))
            languageCode = 4;
        else if (language.contains(""))
            languageCode = 5;
        else if (language.contains(""))
            languageCode = 6;
        else if (language.contains(""))
            languageCode = 7;
        else if (language.contains(""))
            languageCode = 8;
        else if (language.contains(""))
            languageCode = 9;
        else if (language.contains(""))
            languageCode = 10;
        else if (language.contains(""))
            languageCode = 11;
        else if (language.contains(""))
            languageCode = 12;
        else if (language.contains(""))
            languageCode = 13;
        else if (language.contains(""))
            languageCode = 15;
        else if (language.contains(""))
            languageCode = 16;
        else if (language.contains(""))
            languageCode = 17;
        else if (language.contains(""))
            languageCode = 18;
        else if (language.contains(""))
            languageCode = 19;
        else if (language.contains(""))
            languageCode = 20;
        else if (language.contains(""))
            languageCode = 21;
        else if (language.contains(""))
            languageCode = 22;
        else if (language.contains(""))
            languageCode = 23;
        else
            languageCode = 24;
        // Two bytes: the time format flag, then the language code.
        byte[] Data = {(byte) timeFormat, (byte) languageCode};

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x02, (byte) 0x27, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }


    /**
     * 绑定命令
     */
    public static byte[] setBindDevice() {
        // The bind payload is thirteen bytes, all zero.
        byte[] Data = new byte[13];

        L2Bean l2Bean = new L2Bean();
        byte[] data = l2Bean.buildFrame((byte) 0x04, (byte) 0x44, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }


    /**
     * 发送通知数据
     */
    public static byte[] setDeviceNotificationData(int type, String content) {
        // The text passes through BleUtils.normalizeText before it is encoded.
        content = BleUtils.normalizeText(content);
        byte[] byteSMS = null;

        String charSet = "Unicode";
        // The charset is chosen by API level, so the byte layout of the text differs between
        // devices below and at or above API 27.
        if (Build.VERSION.SDK_INT >= 27) {
            charSet = "UnicodeLittleUnmarked";//作用同java 中的little endian 输出
        }

        try {
            byteSMS = content.getBytes(charSet);
        } catch (UnsupportedEncodingException e1) {
            // On an encoding failure only the stack trace is printed, and byteSMS is left null.
            e1.printStackTrace();
        }

        // The payload is the type byte followed by the encoded text. "Hi" in the little-endian
        // form gives type, 48 00, 69 00, five bytes in all.
        byte[] Data = new byte[byteSMS.length + 1];
        Data[0] = (byte) type;
        System.arraycopy(byteSMS, 0, Data, 1, byteSMS.length);

        L2Bean l2Bean = new L2Bean();
        // Notifications use command 0x06 with sub-command 0x60, the same pair as
        // setDeviceAlertMode.
        byte[] data = l2Bean.buildFrame((byte) 0x06, (byte) 0x60, Data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

    /**
     * 恢复出厂设置
     */
    public static byte[] setFactoryReset() {
        L2Bean l2Bean = new L2Bean();
        // Factory reset is command 0x0c with sub-command 0xC7 and no payload.
        byte[] data = l2Bean.buildFrame((byte) 0x0c, (byte) 0xC7, null);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }


    /**
     * 自定义命令发送
     * */
    public static byte[] setCustomizeCommandData(int cmd, int subcmd, byte[] data){

        L2Bean l2Bean = new L2Bean();
        // Caller values pass straight through; cmd and subcmd are cut to their low byte, so 0x1A5
        // is sent as 0xA5.
        byte[] bytes = l2Bean.buildFrame((byte) cmd, (byte) subcmd, data);

        CommandFrame entity = new CommandFrame();
        byte[] header = CommandFrame.buildPacket(packetCounter, bytes);
        packetCounter++;

        return BleUtils.finishPacket(header, bytes);
    }



    /*a2d 命令分割线**************************************************************************************************/
    
	public static byte[] BLE_COMMAND_a2d_synMotionSetting_pack(int stepActiveTime, int sitRemindTime, int drinkwaterTime, int sleepTime) {
        // Uses command 0x02/0x22, the same pair as setStepGoal, but with four single bytes instead
        // of a four-byte int.
        byte[] Data = {(byte) stepActiveTime, (byte) sitRemindTime, (byte) drinkwaterTime, (byte) sleepTime};

		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		byte[] data = l2Bean.buildFrame((byte)(0x02), (byte)(0x22), Data);

		CommandFrame entity = new CommandFrame();
        // buildPacket is reached through the instance here, but it is the same static method the
        // other builders call on the class, so the result is unchanged.
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}


	public static byte[] BLE_COMMAND_a2d_setUnBindDevice_pack() {
		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		// Unbind is command 0x04 with sub-command 0x42 and no payload, next to bind at 0x44.
		byte[] data = l2Bean.buildFrame((byte)(0x04), (byte)(0x42), null);

		CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}

	public static byte[] BLE_COMMAND_a2d_setsleeptime_pack(int sleepStarthour, int sleepStartmin, int wakeTime, int sleepCycleLong, int alarmHour, int alarmMin) {
        // Six single bytes in the parameter order, each cut to its low 8 bits.
        byte[] Data = {(byte) sleepStarthour, (byte) sleepStartmin, (byte) wakeTime, (byte) sleepCycleLong, (byte) alarmHour, (byte) alarmMin};

		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		// Sleep time goes under command 0x02 with sub-command 0x31.
		byte[] data = l2Bean.buildFrame((byte)(0x02), (byte)(0x31), Data);

		CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}

    public static byte[] setDeviceModeParams(int command, int params) {
        byte[] Data = new byte[2];
        Data[0] = (byte) command;
        // Two raw bytes, the mode command then its parameter, sent under command 0x02 with
        // sub-command 0x24.
        Data[1] = (byte) params;

        L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
        byte[] data = l2Bean.buildFrame((byte)(0x02), (byte)(0x24), Data);

        CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

        return BleUtils.finishPacket(header, data);
    }

	public static byte[] BLE_COMMAND_a2d_setFlashCommand_pack(int startByteAddress, int dataByteCount) {
        // Two big-endian ints, address then count: address 0x00012000 and count 256 give 00 01 20
        // 00 00 00 01 00.
        byte[] Data = ByteBuffer.allocate(8).putInt(startByteAddress).putInt(dataByteCount).array();

		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		// The flash commands share command byte 0x14. This one uses sub-command 0x01, the chunk
		// sender 0x03, the inquiry 0x05 and the erase 0x07.
		byte[] data = l2Bean.buildFrame((byte)(0x14), (byte)(0x01), Data);

		CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}

    //发送flash数据
    public static byte[] BLE_COMMAND_a2d_sendFlashData_pack(int totalSize, int nextSize, byte[] mFlashData) {
        // The checksum covers only the raw flash bytes, not the eight-byte prefix added below.
        int checksum = BleUtils.checksum(mFlashData);

        // An eight-byte prefix precedes the chunk: total size, next size, chunk length and
        // checksum, each as two bytes.
        byte[] data = new byte[8 + mFlashData.length];
        // Total and next sizes are stored as big-endian 16-bit values, and only their low 16 bits
        // survive, so 70000 would be sent as 0x1170.
        data[0] = (byte) ((totalSize >> 8) & 0xff);
        data[1] = (byte) (totalSize & 0xff);
        data[2] = (byte) ((nextSize >> 8) & 0xff);
        data[3] = (byte) (nextSize & 0xff);

        /**
         * 数据包总长度
         */
        data[4] = (byte) (mFlashData.length >> 8 & 0xff);
        // The chunk length uses the same two-byte big-endian form: a 300-byte chunk gives 01 2C.
        data[5] = (byte) (mFlashData.length & 0xff);
        /**
         * 数据包校验和
         *
         */
        data[6] = (byte) (checksum >> 8 & 0xff);
        // Only the low 16 bits of the checksum are sent, high byte first.
        data[7] = (byte) (checksum & 0xff);

        // The flash bytes follow the prefix starting at offset 8.
        System.arraycopy(mFlashData, 0, data, 8, mFlashData.length);

        L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
        // Sent under command 0x14 with sub-command 0x03; the whole prefixed chunk becomes the
        // frame payload.
        byte[] data2 = l2Bean.buildFrame((byte)(0x14), (byte)(0x03), data);

        CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data2);
        packetCounter++;

        return BleUtils.finishPacket(header, data2);
    }


	public static byte[] BLE_COMMAND_a2d_inquireFlashCommand_pack(int optionValue) {
        byte[] Data = new byte[1];
        // The option is sent as one byte with sub-command 0x05.
        Data[0] = (byte)optionValue;


		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		byte[] data = l2Bean.buildFrame((byte)(0x14), (byte)(0x05), Data);

		CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}

	public static byte[] setFlashEraseCommand(int startAddress, byte eraseSize) {
        // Five bytes: the start address as a big-endian int, then the erase size byte exactly as
        // given.
        byte[] Data = ByteBuffer.allocate(5).putInt(startAddress).put(eraseSize).array();

		L2Bean l2Bean = new L2Bean();//cmd, subcmd, data
		byte[] data = l2Bean.buildFrame((byte)(0x14), (byte)(0x07), Data);

		CommandFrame entity = new CommandFrame();
        byte []header= entity.buildPacket(packetCounter, data);
        packetCounter++;

		return BleUtils.finishPacket(header, data);
	}

}
