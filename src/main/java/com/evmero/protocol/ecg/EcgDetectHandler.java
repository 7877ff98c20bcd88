/*
 * Runs a standard ECG measurement over BLE. setEcgDetect rebuilds and clears two sample collectors
 * and sends the start packet. handleNotify turns the device's notifications into info, state and
 * result callbacks. onRawData passes each raw packet to the 250 collector or the 512/256
 * collector, chosen by the frequency in the latest info notification. setEcgDetect must run before
 * stopEcgDetect or onRawData, because it creates the collectors they use. A result parsed from a
 * 0x02 notification is held in a field and only reaches the listener when a finish or failure
 * notification arrives.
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
import com.evmero.protocol.util.Ecg250Collector;
import com.evmero.protocol.util.Ecg512Collector;
import com.evmero.protocol.util.VpBleByteUtil;
import com.vp.cso.hrvreport.JNIChange;

public class EcgDetectHandler extends BleOperateBase {

    /***=======心电图测量======*/
    IECGDetectListener listener;
    /**
     * Holds the result parsed from the 0x02 notification until a 0x04 or 0x03 notification
     * delivers it; set back to null when a new measurement's info arrives.
     */
    EcgDetectResult result = null;
    TimeData startTime;
    TimeData endTime;
    long startMillis;
    long endMillis;

    //命令
    byte startCmd = 0x01;
    byte stopCmd = 0x02;

    /**
     * Copied from the last setEcgDetect or stopEcgDetect call; parseResult decodes disease flags
     * only while it is true.
     */
    boolean withDisease = false;

    JNIChange jniChange;

    Ecg250Collector collector250;
    Ecg512Collector collector512;
    /**
     * Sampling frequency from the latest info notification. It starts at 250, so onRawData routes
     * to collector250 until an info notification says otherwise.
     */
    int frequency = 250;

    @Override
    public void setEcgDetect(BluetoothClient mClient, String mac, BleWriteResponse response, boolean startOrStop, IECGDetectListener listener, boolean withDisease) {
        super.setEcgDetect(mClient, mac, response, startOrStop, listener, withDisease);
        this.listener = listener;
        this.withDisease = withDisease;
        // A new JNIChange and new collectors are made on every start, and both collectors are
        // cleared before the start packet is sent; only the 250 collector receives the JNIChange.
        jniChange = new JNIChange();
        collector250 = new Ecg250Collector(jniChange, this.listener);
        collector512 = new Ecg512Collector(this.listener);
        collector512.clear();
        collector250.clear();
        byte[] data = buildStartCommand(startCmd, startOrStop);
        super.send(data, mClient, mac, response);
    }

    @Override
    public void stopEcgDetect(BluetoothClient mClient, String mac, BleWriteResponse response, boolean startOrStop, IECGDetectListener listener, boolean withDisease) {
        super.stopEcgDetect(mClient, mac, response, startOrStop, listener, withDisease);
        this.listener = listener;
        this.withDisease = withDisease;
        // The stop packet reuses buildStartCommand with stopCmd; collector250 is cleared and both
        // collectors are stopped only after the packet is handed to send.
        byte[] data = buildStartCommand(stopCmd, startOrStop);
        super.send(data, mClient, mac, response);
        collector250.clear();
        collector250.stop();
        collector512.stop();
    }

    /**
     * Byte 0 is 0x93, byte 1 is 0x01, byte 2 is the command (0x01 start, 0x02 stop) and byte 3 is
     * 1 when startOrStop is true, else 0; bytes 4 to 19 stay zero. For example, a start with true
     * gives 93 01 01 01 followed by sixteen zero bytes.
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
     * Byte 1 must be 1 and byte 3 picks the sub-type: 0x00 info, 0x01 live state, 0x02 result
     * data, 0x04 finished, 0x03 failed. Both bytes are read before any length check, so value
     * needs at least 4 bytes.
     */
    public void handleNotify(byte[] value) {
        int type = value[1];

        if (type == 1 && value[3] == (byte) 0x00) {
            result = null;
            startTime = new TimeData();
            startTime.setCurrentTime();
            startMillis = System.currentTimeMillis();
            EcgDetectInfo detectInfo = parseDetectInfo(value);
            frequency = detectInfo.getFrequency();

            String message = "ECGDetectOprate frequency ：" + frequency;

            // start() is called only for 250, 256 and 512. For any other frequency neither collector is
            // started.
            if (frequency == 250) {
                collector250.start();
            } else if (frequency == 512 || frequency == 256) {
                collector512.start();
            }


            listener.onEcgDetectInfoChange(detectInfo);

        } else if (type == 1 && value[3] == (byte) 0x01) {
            EcgDetectState stateInfo = parseState(value);
            listener.onEcgDetectStateChange(stateInfo);

        } else if (type == 1 && value[3] == (byte) 0x02) {
            result = parseResult(value);

        } else if (type == 1 && value[3] == (byte) 0x04) {
            // If no 0x02 data came, an empty result is still reported as a success.
            if (result == null) {
                result = new EcgDetectResult();
            }
            endTime = new TimeData();
            endTime.setCurrentTime();
            endMillis = System.currentTimeMillis();

            result.setTimeBean(startTime);
            // Whole seconds since the info notification, truncated: a start at 1,000 ms and an end
            // at 61,500 ms gives 60500 / 1000 = 60.
            int duration = (int) ((endMillis - startMillis) / 1000);
            result.setDuration(duration);

            result.setSuccess(true);
            result.setFrequency(frequency);

            listener.onEcgDetectResultChange(result);

        } else if (type == 1 && value[3] == (byte) 0x03) {
            // Failure reports whatever the 0x02 data left, or an empty result, with success false;
            // no duration, start time or frequency is set here.
            if (result == null) {
                result = new EcgDetectResult();
            }
            endTime = new TimeData();
            endTime.setCurrentTime();

            result.setSuccess(false);
            listener.onEcgDetectResultChange(result);
        }
    }

    /**
     * Packets under 20 bytes are dropped, and any frequency other than 250, 256 or 512 discards
     * all raw data.
     */
    public void onRawData(byte[] value) {
        if (value == null || value.length < 20) {
            return;
        }
        switch (frequency) {
            case 250: {
                collector250.addData(value);
            }
            break;
            case 256:
            case 512: {
                collector512.addData(value);
            }
            break;
            default: {
            }
            break;
        }
    }

    //============心电图测量end=========================

    //---------------------------- value信息解析------------------------------------
    private EcgDetectInfo parseDetectInfo(byte[] value) {
        if (value == null || value.length < 20) {
            return new EcgDetectInfo();
        } else {
            String[] StrResutlt = VpBleByteUtil.byte2HexToStrArr(value); // 每一位转字符串
            // The hex texts are joined high byte first and read in base 16, so the value is
            // little-endian: byte 4 = FA and byte 5 = 00 give "00FA" = 250. Accuracy is read the
            // same way from bytes 6 and 7.
            int frequency = Integer.valueOf(StrResutlt[5] + StrResutlt[4], 16);          //心电采样频率值
            int accuracy = Integer.valueOf(StrResutlt[7] + StrResutlt[6], 16);          //采样精度值
            return new EcgDetectInfo(frequency, accuracy);
        }

    }

    /**
     * Byte 4 holds the lead sign, bytes 5 to 12 the eight values, 13 the heart rate, 14 the
     * respiration rate, 15 the HRV and 19 the progress. QT comes from bytes 16 (low) and 17
     * (high).
     */
    public EcgDetectResult parseResult(byte[] value) {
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
     * 0x02 and 0xfd both map to CHARGING, 0x03 and 0xef both map to CHARG_LOW, and any unlisted
     * code falls back to BUSY.
     */
    private EDeviceStatus toDeviceStatus(byte b) {
        EDeviceStatus status = EDeviceStatus.BUSY;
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
     * Bytes 1 to 3 are read as power, wear and detect status, byte 5 as respiration rate and bytes
     * 6 to 13 as eight result values. Heart rate is little-endian from bytes 14 and 15, and byte
     * 19 is progress.
     */
    public EcgDetectState parseState(byte[] value) {
        if (value == null || value.length < 20) {
            return new EcgDetectState();
        } else {
            int[] intResult = VpBleByteUtil.byte2HexToIntArr(value); //每一位转Int
            String[] StrResutlt = VpBleByteUtil.byte2HexToStrArr(value); // 每一位转字符串

            int power = intResult[1];
            int wearStatus = intResult[2];
            int detectStatus = intResult[3];
            // The raw signed byte is passed rather than the int array entry, because
            // toDeviceStatus compares against byte constants such as (byte) 0xff.
            EDeviceStatus deviceStatus = toDeviceStatus(value[4]);

            int resRate = intResult[5];

            int result1 = intResult[6];
            int result2 = intResult[7];
            int result3 = intResult[8];
            int result4 = intResult[9];
            int result5 = intResult[10];
            int result6 = intResult[11];
            int result7 = intResult[12];
            int result8 = intResult[13];

            String strHr = StrResutlt[15] + StrResutlt[14];
            int hr = Integer.valueOf(strHr, 16);

            int progress = intResult[19];

            EcgDetectState ecgDetectState = new EcgDetectState(power, wearStatus, detectStatus, deviceStatus,
                    resRate, result1, result2, result3, result4, result5,
                    result6, result7, result8, hr, progress);
            return ecgDetectState;
        }

    }

    //=================end--心电图测量=======================
}
