/*
 * Reads several days of five-minute health records from a BLE wearable, one day at a time.
 * startRead sends a 20-byte request for a day and arms a 35-second timer. handler stores every
 * 20-byte packet, reports block progress, and on the day's end packet calls onDayRead. onDayRead
 * runs once per day, from the end packet or the timer. It copies and parses the stored packets and
 * turns them into OriginData3, Spo2hOriginData, optional HRVOriginData and half-hour summaries for
 * the listener, then requests the next day until the day limit or readOneDay stops it. The packet
 * list and timeoutTask are shared between the Timer thread and the thread calling handler.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;
import com.evmero.protocol.model.datas.HRVOriginData;
import com.evmero.protocol.model.datas.HalfHourBpData;
import com.evmero.protocol.model.datas.HalfHourRateData;
import com.evmero.protocol.model.datas.HalfHourSportData;
import com.evmero.protocol.model.datas.OriginData3;
import com.evmero.protocol.model.datas.OriginHalfHourData;
import com.evmero.protocol.model.datas.Spo2hOriginData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.datas.ecg.FiveMinuteData;
import com.evmero.protocol.model.datas.ecg.HRVFiveMinuteData;
import com.evmero.protocol.model.datas.ecg.Spo2hMinuteData;
import com.evmero.protocol.model.datas.ecg.SportFiveMinuteData;
import com.evmero.protocol.model.settings.ReadOriginSetting;
import com.evmero.protocol.util.DayIndexUtil;
import com.evmero.protocol.util.HalfHourDataBuilder;
import com.evmero.protocol.util.SportUtil;
import com.evmero.protocol.util.VpBleByteUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OriginDataReader extends BleOperateBase {
    /**
     * Static, so every reader instance shares one value; startRead overwrites it from each
     * setting, and onDayRead uses it as the exclusive upper bound of the day index.
     */
    private static int watchDay = 3; //连接手环的手表传过来的最大
    BluetoothClient bluetoothClient;
    String macAddress;
    BleWriteResponse writeResponse;
    IOriginData3Listener listener;

    Timer timer;
    ReadTimeoutTask timeoutTask;
    FiveMinuteParser parser;

    /**
     * Synchronized because handler appends packets while the timer thread may copy them in
     * onDayRead.
     */
    List<byte[]> packets = Collections.synchronizedList(new ArrayList<byte[]>());
    private boolean readOneDay = false;
    /**
     * When false, each Spo2hOriginData carries only its time and oxygen value.
     */
    boolean fullData = false;
    boolean hrvEnabled = false;
    /**
     * Starts at 0; set from each block's first packet and reset to -1 after an end packet, so a
     * later end packet with no first packet reads the day from the end packet itself.
     */
    int readingDay = 0;
    int allBlock = 1;
    /**
     * -1 means no block seen yet, so the next first or middle packet always triggers a progress
     * callback.
     */
    int currentBlock = -1;

    /**
     * Re-entered by requestReadOrigin for each following day with the stored client, address,
     * callback and flags; only the setting changes.
     */
    public void startRead(BluetoothClient client, String deviceAddress, BleWriteResponse writeResponse, ReadOriginSetting readOriginSetting, boolean
            fullData, boolean hrvEnabled) {
        this.bluetoothClient = client;
        this.macAddress = deviceAddress;
        this.writeResponse = writeResponse;

        int day = readOriginSetting.getDay();
        this.readOneDay = readOriginSetting.isReadOneDay();

        this.fullData = fullData;
        this.hrvEnabled = hrvEnabled;

        this.watchDay = readOriginSetting.getWatchday();
        String dayMsg = "数据DF读取处理，ORIGIN_DATA_DAY:" + watchDay;
        // Arms the timeout and empties the packet list before the request goes out, so no packet
        // of the new day can arrive before the list is cleared.
        startDay(day);

        byte[] receiveBytes = buildReadCommand(readOriginSetting);
        String cmdMsg = "数据DF读取处理：" + VpBleByteUtil.byte2HexForShow(receiveBytes);
        parser = new FiveMinuteParser();

        super.send(receiveBytes, client, deviceAddress, writeResponse);
    }


    /**
     * The listener must be an IOriginData3Listener or the cast throws; the UUID bytes then go
     * through handler, which stops after super.handler for arrays shorter than 20 bytes.
     */
    @Override
    public void setDataListener(byte[] serviceUUID, IListener listener) {
        this.listener = (IOriginData3Listener) listener;
        handler(serviceUUID);
    }

    /**
     * Builds a 20-byte request: byte 0 is -33, bytes 1 and 2 hold the position split by loUint16
     * and hiUint16, byte 3 holds loUint16 of the day, and bytes 4 to 19 stay zero.
     */
    public byte[] buildReadCommand(ReadOriginSetting readOriginSetting) {
        int day = readOriginSetting.getDay();
        byte[] ecgHistoryDataCmd = new byte[20];
        ecgHistoryDataCmd[0] = -33;
        ecgHistoryDataCmd[1] = VpBleByteUtil.loUint16((short) readOriginSetting.getPosition());
        ecgHistoryDataCmd[2] = VpBleByteUtil.hiUint16((short) readOriginSetting.getPosition());
        ecgHistoryDataCmd[3] = VpBleByteUtil.loUint16((short) day);
        return ecgHistoryDataCmd;
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        // Packets shorter than 20 bytes get only the base handling and are neither stored nor
        // counted.
        if (data.length < 20) {
            return;
        }

        //交错保存读取到的五分钟原始数据
        packets.add(data);


        int[] results = VpBleByteUtil.byte2HexToIntArr(data);
        // Bytes 1 and 2 both equal to 0xFF mark the end of the day's data.
        if (data[1] == data[2] && data[2] == (byte) 0xFF) {
            if (readingDay == -1) {
                readingDay = results[0 + 7];
            }
            // This local total shadows the field and is used only for the final progress callback;
            // the field keeps the value from the last first packet.
            int allBlock = VpBleByteUtil.twoByteToUnsignedInt(data[4], data[3]);

            String endMsg = "数据DF读取处理，结束包:" + VpBleByteUtil.byte2HexForShow(data);
            String endBlockMsg = "数据DF读取处理，结束包:allBlock->" + allBlock;
            // Passing the total as both count and current block reports the day as fully read.
            listener.onReadOriginProgressDetail(readingDay, DayIndexUtil.getDateByOffset(-readingDay), allBlock, allBlock);

            // onDayRead ignores a day that does not match the pending timeout task, so an end
            // packet for an unexpected day saves nothing.
            onDayRead(readingDay);
            currentBlock = -1;
            readingDay = -1;

        } else if (data[3] == 0) {
            readingDay = results[0 + 7];
            int currentBlock = VpBleByteUtil.twoByteToUnsignedInt(data[2], data[1]);
            this.allBlock = VpBleByteUtil.twoByteToUnsignedInt(data[5], data[4]);
            String firstMsg = "数据DF读取处理，首包:" + VpBleByteUtil.byte2HexForShow(data) + ",readingDay:" + readingDay;
            String firstBlockMsg = "数据DF读取处理，首包:currentBlock->" + currentBlock + ",allBlock->" + this.allBlock + ",currentBlock package " +
                    "index:" + (data[3] & 0xFF) + ",currentBlock package all index:" + (data[6] & 0xFF);
            // Progress fires only when the block number changes, so the many packets of one block
            // report once.
            if (this.currentBlock != currentBlock)
                listener.onReadOriginProgressDetail(readingDay, DayIndexUtil.getDateByOffset(-readingDay), this.allBlock, currentBlock);
            this.currentBlock = currentBlock;
        } else {
            int currentBlock = VpBleByteUtil.twoByteToUnsignedInt(data[2], data[1]);
            String middleMsg = "数据DF读取处理，中间包:" + VpBleByteUtil.byte2HexForShow(data);
            String middleBlockMsg = "数据DF读取处理，中间包:currentBlock->" + currentBlock + ",currentBlock package index:" + (data[3] & 0xFF);
            if (this.currentBlock != currentBlock)
                listener.onReadOriginProgressDetail(readingDay, DayIndexUtil.getDateByOffset(-readingDay), this.allBlock, currentBlock);
            this.currentBlock = currentBlock;
        }


    }

    /**
     * Resets per-day state: a fresh timeout for this day, an empty packet list and a new parser.
     */
    private void startDay(int day) {

        startTimeout(day);
        if (!packets.isEmpty()) packets.clear();
        parser = new FiveMinuteParser();
    }

    /**
     * 处理超时读不完情况，专门添加一个定时器，启动35秒后强制进入下一流程
     */
    class ReadTimeoutTask extends TimerTask {
        int day;

        public ReadTimeoutTask(int day) {
            this.day = day;
        }

        /**
         * Runs on the Timer thread after 35 seconds; the day it carries matches timeoutTask.day,
         * so whatever packets arrived are saved and the next day is requested.
         */
        @Override
        public void run() {
            onDayRead(day);
        }
    }

    /**
     * A cancelled Timer cannot schedule again, so each day gets a new Timer after the old one is
     * cancelled.
     */
    private void startTimeout(int day) {
        if (timer != null) timer.cancel();
        timer = new Timer();
        timeoutTask = new ReadTimeoutTask(day);
        timer.schedule(timeoutTask, 35 * 1000);
        String timeoutMsg = "数据DF读取处理，添加" + day + "天的超时判断";
    }

    /**
     * Cancels any pending timeout first, so the timer cannot start another day after completion is
     * reported; full progress is sent before the completion callback.
     */
    private void onReadComplete() {
        if (timer != null) timer.cancel();
        listener.onReadOriginProgress(1f);
        listener.onReadOriginComplete();
    }

    /**
     * Clearing timeoutTask makes any later onDayRead call for the same day return at the guard.
     */
    private void cancelTimeout(int day) {
        String cancelMsg = "数据DF读取处理，取消" + day + "天的超时判断";
        if (timer != null) timer.cancel();
        timeoutTask = null;
    }

    /**
     * Synchronized because the end packet and the timer can call it at the same time; the guard
     * below lets only the first caller through.
     */
    private synchronized void onDayRead(int day) {
        // The day is saved once: by its end packet or by its timeout, whichever comes first.
        if (timeoutTask == null || timeoutTask.day != day) return;

        String readEndMsg = "数据DF读取处理，5分钟原始[心率]数据," + readingDay + "天，读取结束";
        long s = System.currentTimeMillis();
        List<byte[]> copy = copyPackets(packets);
        String copyMsg = "数据DF读取处理，" + copy.size() + ",拷贝时长：" + (System.currentTimeMillis() - s);
        // The timeout is cancelled before the slow save, so the timer cannot save the day a second
        // time while parsing runs.
        cancelTimeout(day);

        saveDayData(copy, day);

        String dayEndMsg = "5分钟原始[心率]数据," + day + "天，读取结束";

        int nextDay = day + 1;
        // With watchDay 3, days 0 and 1 each request the next day, and day 2 gives nextDay 3 > 2,
        // which completes the read; readOneDay completes after any single day.
        if (nextDay > watchDay - 1 || readOneDay) {
            onReadComplete();
        } else {
            if (packets != null && !packets.isEmpty()) {
                packets.clear();
            }
            // Starts the next day through startRead, which also arms that day's timeout.
            requestReadOrigin(nextDay);
        }
    }

    /**
     * An empty packet list or an empty parse result returns with no listener callback, so such a
     * day delivers nothing.
     */
    private void saveDayData(List<byte[]> copy, int day) {
        if (copy == null || copy.isEmpty()) {
            return;
        }

        List<FiveMinuteData> fiveMinuteDataList = parser.parseAll(copy);
        String saveStartMsg = "数据DF读取处理，开始保存第" + day + "天数据,原始byte共" + copy.size() + "条";

        if (fiveMinuteDataList == null || fiveMinuteDataList.isEmpty()) {
            return;
        }
        //优化后5分钟原始数据
        List<OriginData3> fiveMinuteDataListNew = buildOriginData3List(fiveMinuteDataList);
        //优化后血氧数据

        if (hrvEnabled) {
            // HRV records go to the listener before the five-minute, oxygen and half-hour data.
            List<HRVOriginData> alarmHRVListNew = buildHrvList(fiveMinuteDataList);
            listener.onOriginHRVOriginListDataChange(alarmHRVListNew);
        }
        List<Spo2hOriginData> spo2hOriginListNew = buildSpo2OriginList(fiveMinuteDataList);
        String saveCountMsg = "数据DF读取处理，开始保存第" + day + "天数据,OriginData共" + fiveMinuteDataListNew.size() + "条";

        listener.onOriginFiveMinuteListDataChange(fiveMinuteDataListNew);
        listener.onOriginSpo2OriginListDataChange(spo2hOriginListNew);

        //30分钟原始数据计算
        OriginHalfHourData originHalfHourData = buildHalfHourData(fiveMinuteDataListNew, day);
        // buildHalfHourData returns null when no five-minute entry had a time, and that null is
        // passed to the listener.
        listener.onOriginHalfHourDataChange(originHalfHourData);
        String saveEndMsg = "数据DF读取处理，结束保存第" + day + "天数据";
    }

    /**
     * Entries without a time are dropped, so the result can be shorter than the parsed list.
     */
    private List<OriginData3> buildOriginData3List(List<FiveMinuteData> fiveMinuteDataList) {
        List<OriginData3> originData3List = new ArrayList<>();
        for (int i = 0; i < fiveMinuteDataList.size(); i++) {
            FiveMinuteData fiveMinuteData = fiveMinuteDataList.get(i);
            if (fiveMinuteData.getTimeBean() == null) {
                continue;
            }
            OriginData3 od = buildOriginData3(fiveMinuteData);
            if (od != null) {
                originData3List.add(od);
                String originMsg = "数据DF读取处理" + ":originData3= " + od.toString();
            }
        }
        return originData3List;
    }

    private List<Spo2hOriginData> buildSpo2OriginList(List<FiveMinuteData> fiveMinuteDataList) {
        String sizeMsg = "数据DF读取处理，fiveMinuteDataList:" + fiveMinuteDataList.size();
        List<Spo2hOriginData> spo2hOriginListNew = new ArrayList<>();
        for (int i = 0; i < fiveMinuteDataList.size(); i++) {
            FiveMinuteData fiveMinuteData = fiveMinuteDataList.get(i);
            List<Spo2hOriginData> spos2hOriginDatas = buildSpo2Items(fiveMinuteData);
            spo2hOriginListNew.addAll(spos2hOriginDatas);
        }
        String resultMsg = "数据DF读取处理，开始获取Spo2hOriginData:" + spo2hOriginListNew.size();

        return spo2hOriginListNew;
    }

    private List<HRVOriginData> buildHrvList(List<FiveMinuteData> fiveMinuteDataList) {
        String sizeMsg = "数据DF读取处理，fiveMinuteDataList:" + fiveMinuteDataList.size();

        List<HRVOriginData> alarmHRVListNew = new ArrayList<>();
        for (int i = 0; i < fiveMinuteDataList.size(); i++) {
            FiveMinuteData fiveMinuteData = fiveMinuteDataList.get(i);

            List<HRVOriginData> hrvOriginDatas = buildHrvItems(fiveMinuteData);
            if (hrvOriginDatas != null) alarmHRVListNew.addAll(hrvOriginDatas);
        }
        String resultMsg = "数据DF读取处理，" + "20 group alarmHRVlist:" + alarmHRVListNew.size();
        return alarmHRVListNew;
    }


    /**
     * Expects the entry to carry sport data, which is read without a null check; oxygen-related
     * fields stay unset when the entry has no Spo2hMinuteData.
     */
    private OriginData3 buildOriginData3(FiveMinuteData fiveMinuteData) {
        TimeData timeData = fiveMinuteData.getTimeBean();
        OriginData3 originData3 = new OriginData3();
        originData3.setDate(timeData.getDateForDb());
        originData3.setmTime(timeData);

        int[] gesture = new int[1];
        SportFiveMinuteData sportFiveMinuteData = fiveMinuteData.getSportFiveMinuteData();
        originData3.setSportValue(sportFiveMinuteData.getSport());

        gesture[0] = sportFiveMinuteData.getPose();
        originData3.setGesture(gesture);
        originData3.setStepValue(sportFiveMinuteData.getStep());
        int disInt = sportFiveMinuteData.getDis();
        int calInt = sportFiveMinuteData.getKal();
        // Distance is divided by 1000 and kept to 3 places, calories divided by 10 to 1 place: raw
        // 1234 gives 1.234 and raw 57 gives 5.7.
        double dis = SportUtil.getPositionDouble(disInt / 1000.0, 3);
        double cal = SportUtil.getPositionDouble(calInt / 10.0, 1);
        originData3.setDisValue(dis);
        originData3.setCalValue(cal);


        int[] bloodPressure = fiveMinuteData.getBp();

        // Blood pressure is set only from a two-value array: index 0 is the high value, index 1
        // the low.
        if (bloodPressure != null && bloodPressure.length == 2) {
            originData3.setHighValue(fiveMinuteData.getBp()[0]);
            originData3.setLowValue(fiveMinuteData.getBp()[1]);
        }

        int[] heartArr = fiveMinuteData.getHeart();
        int[] rateArr = fiveMinuteData.getRate();
        int[] breathes = fiveMinuteData.getBreath();
        int[] sleepStates = fiveMinuteData.getSleep();
        int bloodGlucoseInt = fiveMinuteData.getBloodGlucose();
        // Raw glucose is in hundredths: 560 becomes 5.6.
        float bloodGlucoseDouble = bloodGlucoseInt / 100f;

        originData3.setPpgs(rateArr);
        originData3.setEcgs(heartArr);
        originData3.setResRates(breathes);//呼吸率
        originData3.setSleepStates(sleepStates);//睡眠粗略状态
        originData3.setBloodGlucose(bloodGlucoseDouble);

        Spo2hMinuteData spo2hMinuteData = fiveMinuteData.getSpo2HMinuteData();
        if (null == spo2hMinuteData) return originData3;
        originData3.setOxygens(spo2hMinuteData.getSpo2hValue());
        originData3.setApneaResults(spo2hMinuteData.getApneaCount());//呼吸暂停次数
        originData3.setHypoxiaTimes(spo2hMinuteData.getHypoxiaTime());//低氧次数
        originData3.setIsHypoxias(spo2hMinuteData.getApneaResult());//呼吸暂停结果
        originData3.setCardiacLoads(spo2hMinuteData.getCardiacLoad());//心脏负荷

        //校验标志位
        originData3.setCorrects(spo2hMinuteData.getCheckFlag());

        return originData3;


    }

    /**
     * Splits one five-minute entry into one record per minute; an entry without oxygen data or
     * time yields an empty list.
     */
    private List<Spo2hOriginData> buildSpo2Items(FiveMinuteData fiveMinuteData) {
        List<Spo2hOriginData> spo2hOriginDataList = new ArrayList<>();
        Spo2hMinuteData spo2hMinuteData = fiveMinuteData.getSpo2HMinuteData();
        if (spo2hMinuteData == null) {
            return spo2hOriginDataList;
        }
        TimeData timeData = fiveMinuteData.getTimeBean();
        if (timeData == null) {
            return spo2hOriginDataList;
        }
        int[] rateArr = fiveMinuteData.getRate();
        int[] hearts = fiveMinuteData.getHeart();
        int[] breaths = fiveMinuteData.getBreath();
        int[] sportArrays = fiveMinuteData.getSleepSport();
        HRVFiveMinuteData hrvFiveMinuteData = fiveMinuteData.getHrvFiveMinuteData();
        int[] hrvArr = null;
        if (hrvFiveMinuteData != null) {
            hrvArr = hrvFiveMinuteData.getHrv5();
        }

        int[] oxygens = spo2hMinuteData.getSpo2hValue();
        int[] apneaResults = spo2hMinuteData.getApneaCount();//呼吸暂停次数
        int[] isHypoxias = spo2hMinuteData.getApneaResult();//呼吸暂停结果
        int[] hypoxiaTimes = spo2hMinuteData.getHypoxiaTime();//低氧次数
        int[] cardiacLoad = spo2hMinuteData.getCardiacLoad();
        int[] corrects = spo2hMinuteData.getCheckFlag();

        int oxygen;
        int apneaResult;
        int isHypoxia;
        int hypoxiaTime;
        int cardiac;
        int correct;
        int step;
        int respirationRate;
        int sportValue;

        int heart;
        int hrv_value;

        // Produces at most 5 records; the other per-minute arrays are indexed with the same i, so
        // each must hold at least as many values as are read here.
        for (int i = 0; i < Math.min(oxygens.length, 5); i++) {
            cardiac = cardiacLoad[i];
            oxygen = oxygens[i];//血氧
            apneaResult = apneaResults[i];//呼吸暂停次数
            isHypoxia = isHypoxias[i];//呼吸暂停结果
            hypoxiaTime = hypoxiaTimes[i];//低氧次数
            correct = corrects[i];
            hrv_value = hrvArr != null ? hrvArr[i] : 0;
            step = 0;
            respirationRate = breaths[i];
            // Sport is 0 when the sleep-sport array is missing or empty.
            sportValue = sportArrays == null || sportArrays.length <= 0 ? 0 : sportArrays[i];

            heart = hearts[i];
            // A heart value below 30 or above 200 is replaced by the same minute's value from the
            // rate array: 25 becomes rateArr[i].
            if (heart < 30 || heart > 200) {
                heart = rateArr[i];
            }


            // Record i is stamped i minutes after the entry's time, so 10:00:00 gives 10:00
            // through 10:04.
            TimeData timeBeanNew = addSeconds(timeData, i * 60);
            Spo2hOriginData spo2hOrigin = new Spo2hOriginData();
            spo2hOrigin.setDate(timeBeanNew.getDateForDb());
            spo2hOrigin.setmTime(timeBeanNew);
            spo2hOrigin.setOxygenValue(oxygen);
            // Without fullData only time and oxygen are filled; hypopnea and steps are always 0,
            // and the check flag goes into temp1.
            if (fullData) {
                spo2hOrigin.setHeartValue(heart);
                spo2hOrigin.setSportValue(sportValue);

                spo2hOrigin.setApneaResult(apneaResult);
                spo2hOrigin.setIsHypoxia(isHypoxia);
                spo2hOrigin.setHypoxiaTime(hypoxiaTime);
                spo2hOrigin.setHypopnea(0);
                spo2hOrigin.setCardiacLoad(cardiac);
                spo2hOrigin.sethRVariation(hrv_value);
                spo2hOrigin.setStepValue(step);
                spo2hOrigin.setRespirationRate(respirationRate);
                spo2hOrigin.setTemp1(correct);
            }
            spo2hOriginDataList.add(spo2hOrigin);
        }

        return spo2hOriginDataList;
    }


    /**
     * One record per value in the five-minute HRV array, each one minute after the entry's time;
     * pack numbers and tempOne are always 0.
     */
    private List<HRVOriginData> buildHrvItems(FiveMinuteData fiveMinuteData) {
        List<HRVOriginData> alarmHRVListNew = new ArrayList<>();
        HRVFiveMinuteData hrvFiveMinuteData = fiveMinuteData.getHrvFiveMinuteData();
        TimeData timeBean = fiveMinuteData.getTimeBean();

        if (hrvFiveMinuteData == null || timeBean == null) {
            return alarmHRVListNew;
        }
        int hrvType = hrvFiveMinuteData.getHrvType();

        int[] hrvArr = hrvFiveMinuteData.getHrv5();

        int[] rateArr = hrvFiveMinuteData.getRr50();
        for (int i = 0; i < hrvArr.length; i++) {
            TimeData timeBeanNew = addSeconds(timeBean, i * 60);
            HRVOriginData hrvOriginData = new HRVOriginData();
            hrvOriginData.setDate(timeBeanNew.getDateForDb());
            hrvOriginData.setmTime(timeBeanNew);
            hrvOriginData.setTempOne(0);
            hrvOriginData.setHrvValue(hrvArr[i]);

            // Record i takes the 10 values starting at index i*10, so the RR array must hold at
            // least 10 values per HRV value.
            hrvOriginData.setRate(formatRateSegment(rateArr, i));
            hrvOriginData.setCurrentPackNumber(0);
            hrvOriginData.setAllCurrentPackNumber(0);
            hrvOriginData.setHrvType(hrvType);

            alarmHRVListNew.add(hrvOriginData);

        }
        return alarmHRVListNew;
    }

    /**
     * Joins 10 consecutive values with commas and no trailing comma: timePoint 2 uses indices 20
     * through 29.
     */
    private String formatRateSegment(int[] originRate, int timePoint) {
        int startLen = timePoint * 10;
        int endLen = startLen + 10;
        String rate = "";
        for (int i = startLen; i < endLen; i++) {
            int rateStr = originRate[i];
            rate += rateStr;
            if (i != endLen - 1) {
                rate += ",";
            }
        }
        return rate;
    }

    /**
     * Rate and sport half-hour lists get the day index, the blood-pressure list and step total use
     * only the records.
     */
    private OriginHalfHourData buildHalfHourData(List<OriginData3> fiveMinuteDataListNew, int day) {
        if (fiveMinuteDataListNew == null || fiveMinuteDataListNew.isEmpty()) {
            return null;
        }
        HalfHourDataBuilder halfHourDataBuilder = new HalfHourDataBuilder();
        List<HalfHourRateData> halfHourRateDataList = halfHourDataBuilder.getHalfHourRateList(fiveMinuteDataListNew, day);
        List<HalfHourSportData> halfHourSportDataList = halfHourDataBuilder.getHalfHourSportList(fiveMinuteDataListNew, day);
        List<HalfHourBpData> halfHourBpDatas = halfHourDataBuilder.getHalfHourBpList(fiveMinuteDataListNew);
        int totalStep = halfHourDataBuilder.getTotalStep(fiveMinuteDataListNew);
        return new OriginHalfHourData(halfHourRateDataList, halfHourSportDataList, halfHourBpDatas, totalStep);

    }


    /**
     * Converts the 1-based month to Calendar's 0-based month and back, letting Calendar roll over:
     * 23:59:00 on 31 December plus 60 seconds gives 00:00:00 on 1 January of the next year.
     */
    public TimeData addSeconds(TimeData timeData, int seconds) {
        int year = timeData.getYear();
        int month = timeData.getMonth() - 1;
        int day = timeData.getDay();
        int hour = timeData.getHour();
        int minute = timeData.getMinute();
        int second = timeData.getSecond();
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, day, hour, minute, second);
        calendar.add(Calendar.SECOND, seconds); // 使用的秒作为时间间隔

        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH) + 1;
        int newDay = calendar.get(Calendar.DATE);
        int newHour = calendar.get(Calendar.HOUR_OF_DAY);
        int newMinute = calendar.get(Calendar.MINUTE);
        int newSecond = calendar.get(Calendar.SECOND);
        return new TimeData(newYear, newMonth, newDay, newHour, newMinute, newSecond);
    }

    /**
     * Builds a fresh setting for the next day from the stored readOneDay and watchDay.
     */
    private void requestReadOrigin(int day) {
        startRead(bluetoothClient, macAddress, writeResponse, new ReadOriginSetting(day, 1, readOneDay, watchDay), fullData, hrvEnabled);
    }

    /**
     * Returns clones, so the caller's data stays unchanged when the shared list is cleared or
     * receives more packets.
     */
    public List<byte[]> copyPackets(List<byte[]> packets) {
        List<byte[]> copy = new ArrayList<byte[]>(packets.size());
        // Iterating a synchronized list needs its own lock held; without it, a packet added by
        // handler during the loop could throw ConcurrentModificationException.
        synchronized (packets) {
            for (byte[] packet : packets) {
                copy.add(packet.clone());
            }
        }
        return copy;
    }
}
