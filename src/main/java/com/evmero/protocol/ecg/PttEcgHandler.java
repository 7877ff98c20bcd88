/*
 * Runs a PTT ECG measurement over BLE. setPttEcgDetect clears the buffers, sends the start packet
 * and schedules a timer. onRawData appends samples to originList and powerList and filters them
 * through JNIChange.ecgFilter at 500 samples and then every 250 more. Filtered points build up in
 * curveList, which the timer thread drains to the listener 25 at a time, with both sides locking
 * on the list. setPttEcgDetect must precede onRawData because it creates the JNIChange the filters
 * use.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.model.datas.EcgDetectInfo;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.EcgDetectState;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EECGResultType;
import com.evmero.protocol.util.VpBleByteUtil;
import com.evmero.protocol.util.convert.ByteSplitter;
import com.vp.cso.hrvreport.JNIChange;

import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

public  class PttEcgHandler extends BleOperateBase {

    /***=======PTT 心电图测量======*/
    IECGDetectListener listener;
    EcgDetectResult result = null;
    TimeData startTime;
    TimeData endTime;
    long startMillis;
    long endMillis;

    //命令
    byte startCmd = 0x03;
    byte stopCmd = 0x04;

    boolean withDisease = false;

    /**
     * A cancelled java.util.Timer rejects new tasks with IllegalStateException, so recreateTimer
     * swaps in a fresh one; stopPttEcgDetect cancels it and the next start replaces it.
     */
    java.util.Timer timer = new java.util.Timer();

    /**
     * originList holds raw samples and powerList holds the byte 17 value of the packet each sample
     * came from. Both grow together in onRawData, so index i in one matches index i in the other.
     */
    LinkedList<Integer> originList = new LinkedList<>();
    LinkedList<Integer> powerList = new LinkedList<Integer>();
    /**
     * Filtered points waiting to be sent. The filter methods write to it and the timer task reads
     * it on the timer's own thread, so every access locks on the list.
     */
    LinkedList<Integer> curveList = new LinkedList<Integer>();
    JNIChange jniChange ;

    /**
     * 开始测量.
     */
    @Override
    public void setPttEcgDetect(BluetoothClient mClient, String mac, BleWriteResponse response, boolean startOrStop, IECGDetectListener listener, boolean withDisease) {
        super.setPttEcgDetect(mClient, mac, response, startOrStop, listener, withDisease);
        this.listener = listener;
        this.withDisease = withDisease;
        jniChange = new JNIChange();
        //先结束
        reset();
        //再打开
        byte[] data = buildStartCommand(startCmd, startOrStop);
        super.send(data, mClient, mac, response);

        // 启动定时器

        startCurveTimer();
    }

    /**
     * 结束测量.
     */
    @Override
    public void stopPttEcgDetect(BluetoothClient mClient, String mac, BleWriteResponse response, boolean startOrStop, IECGDetectListener listener, boolean withDisease) {
        super.stopPttEcgDetect(mClient, mac, response, startOrStop, listener, withDisease);
        this.listener = listener;
        this.withDisease = withDisease;
        byte[] data = buildStartCommand(stopCmd, startOrStop);
        super.send(data, mClient, mac, response);
        //每次开启都要开一个定时器
        reset();
        timer.cancel();
    }

    public void recreateTimer(){
        if(timer != null){
            // Cancelling drops the old timer's scheduled curve task before an empty timer takes
            // its place.
            timer.cancel();
            timer = null;
        }
        this.timer = new java.util.Timer();
    }

    /**
     * Byte 0 is 0x93, byte 1 is 0x01, byte 2 is the command (0x03 start, 0x04 stop) and byte 3 is
     * the startOrStop flag; bytes 4 to 19 stay zero.
     */
    protected byte[] buildStartCommand(byte cmd, boolean startOrStop) {
        byte[] data = new byte[20];
        data[0] = (byte) 0x93;
        data[1] = (byte) 0x01;
        data[2] = cmd;
        data[3] = (byte) (startOrStop ? 0x01 : 0x00);
        return data;
    }

    /**
     * 数据返回.
     */
    public void handleNotify(byte[] value) {
        // Byte 1 must be 1 and byte 3 picks the sub-type; both are read before any length check,
        // so value needs at least 4 bytes. The 0x02 branch only stores the result; the listener
        // gets it on 0x04 or 0x03.
        int type = value[1];

        if (type == 1 && value[3] == (byte) 0x00) {
            result = null;
            startTime = new TimeData();
            startTime.setCurrentTime();
            startMillis = System.currentTimeMillis();
            EcgDetectInfo detectInfo = parseDetectInfo(value);
            listener.onEcgDetectInfoChange(detectInfo);

        } else if (type == 1 && value[3] == (byte) 0x01) {
            EcgDetectState stateInfo = parseState(value);
            listener.onEcgDetectStateChange(stateInfo);

        } else if (type == 1 && value[3] == (byte) 0x02) {
            result = parseResult(value);

        } else if (type == 1 && value[3] == (byte) 0x04) {
            if (result == null) {
                result = new EcgDetectResult();
            }
            endTime = new TimeData();
            endTime.setCurrentTime();
            endMillis = System.currentTimeMillis();

            result.setTimeBean(startTime);
            // Whole seconds since the 0x00 info notification, truncated, so 45,900 ms elapsed
            // gives 45; unlike the standard ECG result, no frequency is set.
            int duration = (int) ((endMillis - startMillis) / 1000);
            result.setDuration(duration);

            result.setSuccess(true);
            listener.onEcgDetectResultChange(result);

        } else if (type == 1 && value[3] == (byte) 0x03) {
            if (result == null) {
                result = new EcgDetectResult();
            }
            endTime = new TimeData();
            endTime.setCurrentTime();

            result.setSuccess(false);
            listener.onEcgDetectResultChange(result);
        }
    }


    public void onRawData(byte[] value) {
        // Packets under 20 bytes are dropped. Every sample ByteSplitter returns for a packet is
        // paired with that packet's byte 17 value, then the buffer is checked for a filter run.
        if (value == null || value.length < 20) {
            return;
        }
        int[] bytes = VpBleByteUtil.byte2HexToIntArr(value);

        //数据
        int[] intDatas = ByteSplitter.split(value,1);

        for (int data : intDatas) {
            originList.add(data);
            powerList.add(bytes[17]);
        }

        checkAndProcessBuffer();
    }


    private void reset() {
        if (!originList.isEmpty()) {
            originList.clear();
        }
        if (!powerList.isEmpty()) {
            powerList.clear();
        }
        // curveList is cleared under its lock because the old timer's task may still be reading
        // it.
        synchronized (curveList) {
            if (!curveList.isEmpty()) {
                curveList.clear();
            }
        }
        recreateTimer();
    }

    private void filterBatch750() {
        int size = 750;
        final int startId = 250;
        int[] inputData = new int[size];
        int[] power = new int[size];
        int[] outputData = new int[size];
        // keepLast trims both input lists to the newest 750 samples, for example from 1,000 to 750
        // by dropping the oldest 250.
        keepLast(originList, 750);
        keepLast(powerList, 750);
        for (int i = 0; i < originList.size(); i++) {//c复制
            inputData[i] =  originList.get(i);
        }
        for (int i = 0; i < originList.size(); i++) {//c复制
            power[i] =  powerList.get(i);
        }
        jniChange.ecgFilter(inputData, power, outputData, 250,
                100,
                30,
                124,
                1.00f,
                750,
                7,
                4,
                3);

        synchronized (curveList) {
            // The last 250 points already queued are removed and outputs 250 to 749 are appended,
            // so the old tail is replaced by recomputed values and 250 new points follow. If
            // curveList holds fewer than 250, nothing is removed and all 500 outputs are still
            // appended.
            trimTail(curveList, 250);
            for (int i = startId; i < size; i++) {
                curveList.add(outputData[i]);
            }
        }
        String message = "pttsize mCurveList:" + curveList.size();
    }

    private void filterFirst500() {
        int inputLength = 500;
        int[] inputData = new int[inputLength];
        int[] power = new int[inputLength];
        int[] outputData = new int[inputLength];
        // Runs only when the buffer holds exactly 500 samples, so these views cover the whole
        // list. originList stays at 500, so the next run comes at 750.
        List<Integer> collectList = originList.subList(0, 500);
        List<Integer> tmpPowerList = powerList.subList(0, 500);
        for (int i = 0; i < collectList.size(); i++) {//c复制
            inputData[i] =  collectList.get(i);
        }
        for (int i = 0; i < collectList.size(); i++) {//c复制
            power[i] = tmpPowerList.get(i);
        }
        jniChange.ecgFilter(inputData, power, outputData, 250,
                100,
                30,
                124,
                1.00f,
                500,
                7,
                4,
                3);
        synchronized (curveList) {
            for (int i = 0; i < inputLength; i++) {
                curveList.add(outputData[i]);
            }
        }
    }

    // 首次满500个点时滤波，之后每新增250个点再滤波一次
    private void checkAndProcessBuffer() {
        // Runs fire at sizes 500, then 750, then 1,000 for every later run: filterBatch750 cuts
        // the lists back to 750 and 250 new samples bring them to 1,000 again. A check fires only
        // when the size after a packet equals one of these values exactly.
        int size = originList.size();
        if (size == 500) {
            filterFirst500();
            String message = "pttsize addFirst500 mOriginList:" + originList.size() + ",mPowerList:" + powerList.size();
        } else if (size > 500 && (size - 500) % 250 == 0) {
            filterBatch750();
            String message = "pttsize addAfter500 mOriginList:" + originList.size() + ",mPowerList:" + powerList.size();
        }
    }

    /**
     * Removes from the head until the size equals keepLength; an empty list, or one not longer
     * than keepLength, is left as is.
     */
    public void keepLast(LinkedList<Integer> current, int keepLength) {
        if (current == null || current.isEmpty()) {
            return;
        }
        int v = current.size() - keepLength;
        if (keepLength > current.size()) {
            return;
        }
        for (int i = 0; i < v; i++) {
            current.pollFirst();
        }
    }

    /**
     * Removes trimLength items from the tail only when at least that many exist; otherwise nothing
     * is removed.
     */
    public void trimTail(LinkedList<Integer> currentList, int trimLength) {
        if (currentList == null || currentList.isEmpty()) {
            return;
        }
        if (trimLength > currentList.size()) {
            return;
        }
        for (int i = 0; i < trimLength; i++) {
            currentList.pollLast();
        }
    }

    /**
     * Returns null without removing anything when fewer than takeLength items exist, so a partial
     * chunk waits for a later tick.
     */
    public int[] takeFirst(LinkedList<Integer> currentList, int takeLength) {
        if (currentList == null || currentList.isEmpty()) {
            return null;
        }
        if (takeLength > currentList.size()) {
            return null;
        }
        int[] takesArray = new int[takeLength];
        for (int i = 0; i < takeLength; i++) {
            takesArray[i] = currentList.pollFirst();
        }
        return takesArray;
    }

    private void startCurveTimer() {
        if (listener == null) {
            return;
        }
        // The task runs on the Timer's background thread, so onEcgADCChange is called there and
        // not on the caller's thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                int[] tiems;
                synchronized (curveList) {
                    tiems =takeFirst(curveList, 25);
                }
                if (tiems == null || tiems.length == 0) {
                    return;
                }
                listener.onEcgADCChange( tiems);
            }
        };
        // The first run comes after 2,000 ms, then one every 100 ms; at 25 points a run that
        // drains 250 points per second.
        timer.schedule(timerTask, 2000, 100);
    }

    /**
     * Only replaces the timer and schedules nothing, so no curve output follows until
     * startCurveTimer runs again.
     */
    private void restart() {
        recreateTimer();
    }

    //=================end--PTT 心电图测量==================================
    /**
     * 解析检测信息
     *
     * @param value 第5,6位-心电采样频率值
     *              第7,8位-采样精度值
     */
    private EcgDetectInfo parseDetectInfo(byte[] value) {
        if (value == null || value.length < 20) {
            return new EcgDetectInfo();
        } else {
            String[] StrResutlt = VpBleByteUtil.byte2HexToStrArr(value); // 每一位转字符串
            // The hex texts are joined high byte first, so the value is little-endian: byte 4 = FA
            // and byte 5 = 00 give "00FA" = 250.
            int frequency = Integer.valueOf(StrResutlt[5] + StrResutlt[4], 16);          //心电采样频率值
            int accuracy = Integer.valueOf(StrResutlt[7] + StrResutlt[6], 16);          //采样精度值
            return new EcgDetectInfo(frequency, accuracy);
        }

    }

    //---------------------------- value信息解析------------------------------------
    public EcgDetectResult parseResult(byte[] value) {
        // Byte 4 holds the lead sign, bytes 5 to 12 the eight values, 13 heart rate, 14
        // respiration rate, 15 HRV and 19 progress; QT comes from bytes 16 (low) and 17 (high).
        if (value == null || value.length < 20) {
            return new EcgDetectResult();
        } else {
            int[] intResult = VpBleByteUtil.byte2HexToIntArr(value); //每一位转Int
            String[] StrResutlt = VpBleByteUtil.byte2HexToStrArr(value); // 每一位转字符串
            EcgDetectResult EcgDetectResult = new EcgDetectResult();
            EcgDetectResult.setType(EECGResultType.DATA_FORM_APP);

            // 导联标志
            int leadSign = intResult[4];
            EcgDetectResult.setLeadSign(leadSign);

            // 数组
            int[] result8 = new int[8];
            result8[0] = intResult[5];
            result8[1] = intResult[6];
            result8[2] = intResult[7];
            result8[3] = intResult[8];
            result8[4] = intResult[9];
            result8[5] = intResult[10];
            result8[6] = intResult[11];
            result8[7] = intResult[12];
            EcgDetectResult.setResult8(result8);

            // The disease result is set only when withDisease was true on the last start or stop
            // call.
            if (withDisease) {
                BitPatternDecoder bitPatternDecoder = new BitPatternDecoder();
                EcgDetectResult.setDiseaseResult(bitPatternDecoder.decodeValues(result8));
            }

            //心率
            int AveHeart = intResult[13];
            EcgDetectResult.setAveHeart(AveHeart);

            //呼吸率
            int AveResRate = intResult[14];
            EcgDetectResult.setAveResRate(AveResRate);

            //HRV
            int AveHrv = intResult[15];
            EcgDetectResult.setAveHrv(AveHrv);

            //进度
            int progress = intResult[19];
            EcgDetectResult.setProgress(progress);


            //aveQT
            String strQT = StrResutlt[17] + StrResutlt[16];
            int aveQT = Integer.valueOf(strQT, 16);
            EcgDetectResult.setAveQT(aveQT);

            return EcgDetectResult;
        }
    }

    /**
     * Unlisted codes fall back to FREE. 0x02 and 0xfd both map to CHARGING, and 0x03 and 0xef map
     * to CHARG_LOW.
     */
    private EDeviceStatus toDeviceStatus(byte b) {
        EDeviceStatus status = EDeviceStatus.FREE;
        switch (b) {
            case 0x00: {
                status = EDeviceStatus.FREE;
            }
            break;
            case (byte) 0xff: {
                status = EDeviceStatus.BUSY;
            }
            break;
            case 0x01: {
                status = EDeviceStatus.DETECT_PPG;
            }
            break;
            case (byte) 0xfc: {
                status = EDeviceStatus.UNPASS_WEAR;
            }
            break;
            case (byte) 0xfd: {
                status = EDeviceStatus.CHARGING;
            }
            break;
            case (byte) 0x02: {
                status = EDeviceStatus.CHARGING;
            }
            break;
            case (byte) 0x03:
            case (byte) 0xef: {
                status = EDeviceStatus.CHARG_LOW;
            }
            break;
            default:
                break;
        }
        return status;
    }

    /**
     * 解析状态信息
     *
     * @param value 第4位-检测状态
     */
    public EcgDetectState parseState(byte[] value) {
        if (value == null || value.length < 20) {
            return new EcgDetectState();
        } else {
            int[] intResult = VpBleByteUtil.byte2HexToIntArr(value); //每一位转Int
            String[] StrResutlt = VpBleByteUtil.byte2HexToStrArr(value); // 每一位转字符串
            //电量
            int power = intResult[1];
            //佩戴状态
            int wearStatus = intResult[2];
            //检测状态
            int detectStatus = intResult[3];
            //设备状态
            EDeviceStatus deviceStatus = toDeviceStatus(value[4]);

            //呼吸率
            int resRate = intResult[5];

            int result1 = intResult[6];
            int result2 = intResult[7];
            int result3 = intResult[8];
            int result4 = intResult[9];
            int result5 = intResult[10];
            int result6 = intResult[11];
            int result7 = intResult[12];
            int result8 = intResult[13];

            // Byte 15's text comes before byte 14's, so 14 = 48 and 15 = 00 read as "0048" = 72.
            String strHr = StrResutlt[15] + StrResutlt[14];
            int hr = Integer.valueOf(strHr, 16);

            int progress = intResult[19];

            EcgDetectState ecgDetectState = new EcgDetectState(power, wearStatus, detectStatus, deviceStatus,
                    resRate, result1, result2, result3, result4, result5,
                    result6, result7, result8, hr, progress);
            return ecgDetectState;
        }

    }


}
