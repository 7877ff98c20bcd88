/*
 * Reads stored temperature records from the device one day at a time and hands them to an
 * ITemptureDataListener. startRead remembers the client, address and settings, arms a 70-second
 * timeout for the requested day, clears the packet buffer and sends the read command.
 * readWithListener feeds each reply to handler, which buffers it, reports progress and calls
 * completeDay when the packet counters show the day is done. completeDay is reached from handler
 * or the timeout and claims pendingDay so each day is processed once. It then parses the buffered
 * packets and either starts the next day or finishes. watchDays is static, so the latest
 * startRead's day count is shared by every instance.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.data.ITemptureDataListener;
import com.evmero.protocol.model.datas.TemptureData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.settings.ReadOriginSetting;
import com.evmero.protocol.util.DecimalUtil;
import com.evmero.protocol.util.VpBleByteUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TemperatureOriginReader extends BleOperateBase {

    //读到的温度数据
    List<byte[]> packets = Collections.synchronizedList(new ArrayList<byte[]>());

    ITemptureDataListener temptureDataListener;

    BluetoothClient bluetoothClient;
    String deviceAddress;
    BleWriteResponse writeResponse;

    Timer timer;

    private static int watchDays = 3;

    // 是否只读取一天
    private boolean readOneDay = false;

    // Day still waiting to be completed, or -1 once it has been claimed.
    private volatile int pendingDay = -1;

    /**
     * In one-day mode progress is packetNumber / total. Otherwise each day gets 1 / watchDays of
     * the bar: with three days, day 1 and packet 5 of 10 give 1/3 + 0.5 × 1/3 = 0.5. A zero
     * counter counts the day as finished.
     */
    private float calcProgress(int day, float dayFloat, int dayIntSum) {
        float allProgress = 1;
        float oneDayProgress;
        if (readOneDay) {
            if (dayIntSum != 0 && dayFloat != 0) {
                allProgress = dayFloat / dayIntSum;
            }

        } else {
            oneDayProgress = (1.0f) / (watchDays);
            if (dayIntSum == 0 || dayFloat == 0) {
                allProgress = oneDayProgress * day + oneDayProgress;
            } else {
                allProgress = oneDayProgress * day + (dayFloat / dayIntSum) * oneDayProgress;

            }
        }
        return allProgress;
    }

    private TemptureData parseTemptureData(byte[] value) {
        int[] bytes = VpBleByteUtil.byte2HexToIntArr(value);
        String[] intStrs = VpBleByteUtil.byte2HexToStrArr(value);
        // Byte 2 is the day, bytes 3-4 and 5-6 are two 16-bit values, and bytes 7 to 10 are month,
        // day, hour and minute. Body and ambient temperature are in bytes 11-12 and 13-14.
        int day = bytes[2];
        // The hex strings are joined with the higher index first, so each pair is read low byte
        // first: byte 3 = 0x10 and byte 4 = 0x00 give "0010", which is 16.
        int fat = Integer.valueOf(intStrs[4] + intStrs[3], 16);
        int protein = Integer.valueOf(intStrs[6] + intStrs[5], 16);
        int month = bytes[7];
        int dayOfMonth = bytes[8];
        int hour = bytes[9];
        int minute = bytes[10];
        Calendar cal = Calendar.getInstance();
        TimeData todayTime = new TimeData();
        // The packet carries no year, so the current calendar year is used.
        todayTime.setYear(cal.get(Calendar.YEAR));
        todayTime.setMonth(month);
        todayTime.setDay(dayOfMonth);
        todayTime.setHour(hour);
        todayTime.setMinute(minute);

        int temperatureBodyInt = Integer.valueOf(intStrs[12] + intStrs[11], 16);
        int temperatureEnvInt = Integer.valueOf(intStrs[14] + intStrs[13], 16);
        // Temperatures arrive in tenths of a degree, so 365 becomes 36.5 before rounding to one
        // decimal.
        float celsiusbody = temperatureBodyInt * 1.0f / 10;
        float celsiusEnv = temperatureEnvInt * 1.0f / 10;
        float localTemperatureBody = DecimalUtil.round(String.valueOf(celsiusbody), 1);
        float localTemperatureEnv = DecimalUtil.round(String.valueOf(celsiusEnv), 1);

        // A body temperature outside 12 to 48 drops the packet. So do an hour of 24 or more, a
        // minute of 60 or more, or a zero fat value below.
        if (!isValidTemperature(localTemperatureBody)) {
            return null;
        }

        TemptureData temptureData = null;
        if (hour < 24 && minute < 60 && fat != 0) {
            temptureData = new TemptureData(fat, protein, todayTime, false, localTemperatureBody, localTemperatureEnv);
            String log = "[tempture data]数据,细节" + day + "天：" + temptureData.toString();
        }
        return temptureData;
    }

    private void finishRead() {
        if (timer != null) {
            timer.cancel();
        }
        // The listener always sees 1 before onReadOriginComplete, even when the last day ended by
        // timeout.
        temptureDataListener.onReadOriginProgress(1f);
        temptureDataListener.onReadOriginComplete();
    }

    private void cancelDayTimeout(int day) {
        String log = "[tempture data]，取消" + day + "天的超时判断";
        if (timer != null) {
            timer.cancel();
        }
    }

    private void dispatchPackets(List<byte[]> copy) {
        // An empty buffer sends nothing. Otherwise a list is sent even if every packet in it was
        // dropped.
        if (copy == null || copy.isEmpty()) {
            return;
        }
        List<TemptureData> list = new ArrayList<TemptureData>();
        for (int i = 0; i < copy.size(); i++) {
            TemptureData temptureData = parseTemptureData(copy.get(i));
            if (temptureData != null) {
                list.add(temptureData);
            }
        }
        temptureDataListener.onTemptureDataListDataChange(list);
    }

    private byte[] buildReadCommand(ReadOriginSetting setting) {
        // The other 15 bytes stay zero; byte 2 holds the day, and bytes 3 and 4 hold the two
        // halves of the position.
        byte[] rawDataBlockRead = new byte[20];
        rawDataBlockRead[0] = (byte) 0x88;
        rawDataBlockRead[1] = (byte) 0x01;
        rawDataBlockRead[2] = VpBleByteUtil.loUint16((short) setting.getDay());
        rawDataBlockRead[3] = VpBleByteUtil.loUint16((short) setting.getPosition());
        rawDataBlockRead[4] = VpBleByteUtil.hiUint16((short) setting.getPosition());
        return rawDataBlockRead;
    }

    private void restartDay(int dayIndex) {
        // Armed before startRead sends the command, so a reply that arrives quickly already finds
        // its day pending.
        pendingDay = dayIndex;
        scheduleTimeout(dayIndex);
        if (!packets.isEmpty()) {
            packets.clear();
        }
    }

    private void scheduleTimeout(int dayIndex) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // If the day is still pending after 70 seconds, it is completed with whatever packets were
        // buffered.
        timer.schedule(new DayTimeoutTask(dayIndex), 70 * 1000);
        String log = "温度数据读取处理，添加" + dayIndex + "天的超时判断";
    }

    private void completeDay(int day) {
        String startLog = "[tempture data]，[tempture data]," + day + "天，读取结束";
        synchronized (this) {
            // Check and reset happen under one lock, so when the final packet and the timeout race
            // for the same day, only the first gets past. A stale timeout for an earlier day also
            // stops here.
            if (day != pendingDay) {
                return;
            }
            pendingDay = -1;
        }
        List<byte[]> copy = null;

        long start = System.currentTimeMillis();
        // dispatchPackets parses this copy, so the shared buffer can be cleared and refilled for
        // the next day without touching it.
        copy = copyPackets(packets);
        String copyLog = "[tempture data]，" + copy.size() + ",拷贝时长：" + (System.currentTimeMillis() - start);
        cancelDayTimeout(day);
        //数据处理
        dispatchPackets(copy);
        //结束
        String endLog = "[tempture data]," + day + "天，读取结束";
        int nextDay = day + 1;
        // Days run from the requested index up to watchDays - 1: with watchDays 3, a read started
        // at day 0 covers days 0, 1 and 2. One-day mode always stops after the first day.
        if (nextDay <= (watchDays - 1) && !readOneDay) {//读下一天
            if (packets != null && !packets.isEmpty()){
                packets.clear();
            }
            readDay(nextDay);
        } else {//全部结束
            finishRead();
        }
    }

    private void readDay(int day) {
        // Follow-on days always start at position 1 with the same mode and day count.
        ReadOriginSetting setting = new ReadOriginSetting(day, 1, readOneDay, watchDays);
        startRead(bluetoothClient, deviceAddress, writeResponse, setting);
    }

    public void startRead(BluetoothClient mClient, String deviceAddress, BleWriteResponse response, ReadOriginSetting setting) {

        this.bluetoothClient = mClient;
        this.deviceAddress = deviceAddress;
        this.writeResponse = response;

        int dayIndex = setting.getDay();
        this.readOneDay = setting.isReadOneDay();

        readOneDay = setting.isReadOneDay();
        // Overwrites the static day count that calcProgress and completeDay read for every
        // instance.
        watchDays = setting.getWatchday();

        String dayLog = "温度数据读取处理，ORIGIN_DATA_DAY:" + watchDays;
        restartDay(dayIndex);

        byte[] data = buildReadCommand(setting);
        String commandLog = "温度数据读取处理：" + VpBleByteUtil.byte2HexForShow(data);
        super.send(data, mClient, deviceAddress, response);
    }

    public void readWithListener(byte[] data, ITemptureDataListener listener) {
        this.temptureDataListener = listener;
        handler(data);
    }

    /**
     * Both bounds are inclusive: 12.0 and 48.0 pass, 11.9 does not.
     */
    public boolean isValidTemperature(float temperature) {
        if (temperature < 12 || temperature > 48) {
            return false;
        }
        return true;
    }

    public List<byte[]> copyPackets(List<byte[]> packets) {
        // Iterating a synchronizedList needs the list's own lock, and each packet is cloned so the
        // copy shares no arrays with the buffer.
        synchronized (packets) {
            List<byte[]> pks = new ArrayList<byte[]>(packets.size());
            for (byte[] pk : packets) {
                pks.add(pk.clone());
            }
            return pks;
        }
    }

    @Override
    public void handler(byte[] re) {
        // Shorter packets are ignored entirely, with no progress update or completion check.
        if (re.length < 20) {
            return;
        }
        packets.add(re);
        // Bytes 3-4 hold the day's packet total and bytes 5-6 the number of this packet.
        int dailyTotalPackets = VpBleByteUtil.twoByteToUnsignedInt(re[4], re[3]);
        int packetNumber = VpBleByteUtil.twoByteToUnsignedInt(re[6], re[5]);
        float allProgress = calcProgress(re[2], packetNumber, dailyTotalPackets);
        //进度日期回调
        temptureDataListener.onReadOriginProgressDetail(re[2], "", dailyTotalPackets, packetNumber);
        //进度回调
        temptureDataListener.onReadOriginProgress(allProgress);

        // Equal total and packet number mean this packet is the last of the day.
        if (re[3] == re[5] && re[4] == re[6]) {//各种情况下读取结束
            int[] esBytes = VpBleByteUtil.byte2HexToIntArr(re);
            int readDay = esBytes[2];
            completeDay(readDay);
        } else if ((re[3] == re[4] && re[3] == 0) || (re[5] == re[6] && re[5] == 0)) {

            //读取结束
            int[] esBytes = VpBleByteUtil.byte2HexToIntArr(re);
            // Reached when either the total or the packet number is zero; the day is ended the
            // same way.
            int readDay = esBytes[2];
            completeDay(readDay);

            String fiveminsRecordCount = "5分钟温度[体温]数据," + readDay + "天，为空读取结束||只有一包读取结束";
        }
    }

    class DayTimeoutTask extends TimerTask {

        int day;

        public DayTimeoutTask(int day) {
            this.day = day;
        }

        @Override
        public void run() {
            // Runs on the Timer's thread, so a timed-out day's listener callbacks and the next
            // day's request come from that thread.
            completeDay(day);
        }

    }
}
