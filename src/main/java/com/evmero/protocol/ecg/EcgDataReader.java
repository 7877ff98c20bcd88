/*
 * Reads stored ECG records from a Bluetooth device one id at a time and turns each record into an
 * EcgDetectResult. startReading sends the request for the first id. handler then receives packets
 * whose byte 2 marks a start, a data frame or an end. On the end packet the buffered frames are
 * joined, parsed as marker/length segments by parseEcgData, and the next id is requested, until
 * the listener gets the collected list. The request position, the frames and the results live in
 * fields, so replies must reach handler in the order the ids were requested.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.data.IECGReadDataListener;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EECGResultType;
import com.evmero.protocol.util.VpBleByteUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EcgDataReader extends BleOperateBase {
    IECGReadDataListener listener;
    BluetoothClient client;
    String mac;
    BleWriteResponse writeResponse;
    /**
     * Data packets for the record being received; cleared by a step 0x00 packet and joined on step
     * 0x02.
     */
    List<byte[]> frames = new ArrayList<>();
    /**
     * Ids to request in order; currentIndex is the position of the id whose reply is awaited,
     * idCount the number of ids.
     */
    int[] ids;
    int idCount = 0, currentIndex = 0;

    /**
     * Results in request order, handed to the listener once every id has had its end packet.
     */
    List<EcgDetectResult> results = new ArrayList<>();
    /**
     * When true, parseDetectResult also decodes the eight result bytes into a disease result.
     */
    boolean diseaseEnabled = false;

    private TimeData parseTime(byte[] timeData) {
        // Bytes 0-1 hold the year, byte 1 being the high byte, and bytes 2-6 hold month to second;
        // the 0xA1 case also reads byte 7 as duration, so the segment needs at least 8 bytes.
        int[] timeArray = VpBleByteUtil.byte2HexToIntArr(timeData);
        TimeData timeBean = new TimeData();
        timeBean.setYear(VpBleByteUtil.twoByteToUnsignedInt(timeData[1], timeData[0]));//byte转为无符号的int
        timeBean.setMonth(timeArray[2]);
        timeBean.setDay(timeArray[3]);
        timeBean.setHour(timeArray[4]);
        timeBean.setMinute(timeArray[5]);
        timeBean.setSecond(timeArray[6]);
        return timeBean;
    }

    private void parseFrequencyInfo(byte[] valueData, EcgDetectResult result) {
        String[] frequencyArray = VpBleByteUtil.byte2HexToStrArr(valueData);
        // Byte 1's hex is put before byte 0's and parsed base 16, so the pair is read
        // little-endian, e.g. bytes F4 01 give "01F4" = 500; bytes 2-3 give the draw frequency the
        // same way.
        int frequencyLowByte = Integer.valueOf((frequencyArray[1] + frequencyArray[0]), 16);
        int frequencyHighByte = Integer.valueOf((frequencyArray[3] + frequencyArray[2]), 16);
        result.setFrequency(frequencyLowByte);
        result.setDrawfrequency(frequencyHighByte);
    }

    private void parseDetectResult(byte[] valueData, EcgDetectResult result) {
        int[] detectResult = new int[8];

        int[] detectResultArray = VpBleByteUtil.byte2HexToIntArr(valueData);

        // The first eight bytes are kept as the raw result array that the disease decoding works
        // from.
        detectResult[0] = detectResultArray[0];
        detectResult[1] = detectResultArray[1];
        detectResult[2] = detectResultArray[2];
        detectResult[3] = detectResultArray[3];
        detectResult[4] = detectResultArray[4];
        detectResult[5] = detectResultArray[5];
        detectResult[6] = detectResultArray[6];
        detectResult[7] = detectResultArray[7];

        result.setResult8(detectResult);
        if (diseaseEnabled) {
            BitPatternDecoder decoder = new BitPatternDecoder();
            int[] diseaseResult = decoder.decodeValues(detectResult);
            result.setDiseaseResult(diseaseResult);
        }

        // Bytes 8, 9 and 10 are single-byte averages for heart rate, respiration rate and HRV.
        int avgHr = detectResultArray[8];
        int avgResp = detectResultArray[9];
        int avgPviOrHrv = detectResultArray[10];

        result.setAveHeart(avgHr);
        result.setAveResRate(avgResp);
        result.setAveHrv(avgPviOrHrv);

        String[] qtcHexs = VpBleByteUtil.byte2HexToStrArr(valueData);
        // The QT value is bytes 11-12, read little-endian like the frequency, so this segment must
        // be at least 13 bytes long.
        int qtc = Integer.valueOf((qtcHexs[12] + qtcHexs[11]), 16);
        result.setAveQT(qtc);
    }

    private byte[] readSegment(ByteBuffer buffer, String marker, byte[] fullData) {
        String msg = "--------" + marker + "----------";

        // The byte after the marker is the length; for 0xA2 the next byte is its high byte, so
        // waveform segments can exceed 255 bytes, e.g. 0x10 0x02 gives 0x0210 = 528.
        int length = buffer.get();
        if (marker.equals("0xA2")) {
            // 如果是 0xA2，需要用两个字节合成一个无符号的 int
            int highByte = buffer.get();
            length = VpBleByteUtil.twoByteToUnsignedInt((byte) highByte, (byte) length);
        }
        int startPosition = buffer.position();
        // The buffer is moved past the payload before copying, so the caller's loop resumes at the
        // next marker; copying from fullData works because the buffer wraps that same array, so
        // positions match.
        buffer.position(startPosition + length);

        return copyRange(fullData, length, startPosition);
    }


    private byte[] joinFrames(List<byte[]> frames) {
        if (frames.isEmpty()) {
            return new byte[0];
        }
        // Each frame gives its bytes from index 5 onward to its own 15-byte slot, e.g. byte 5 of
        // frame 1 lands at index 15; three 20-byte frames join into 45 bytes.
        byte[] joinBytes = new byte[frames.size() * 15];
        for (int i = 0; i < frames.size(); i++) {
            byte[] temp = frames.get(i);
            for (int j = 5; j < temp.length; j++) {
                joinBytes[i * 15 + j - 5] = temp[j];
            }
        }

        return joinBytes;
    }

    private byte[] copyRange(byte[] source, int length, int startIndex) {
        byte[] copy = new byte[length];
        System.arraycopy(source, startIndex, copy, 0, length);
        return copy;
    }

    public void startReading(BluetoothClient ble,
                                      String address, BleWriteResponse writeRsp,
                                      int[] ecgIds, boolean isHasDisease,IECGReadDataListener listener) {
        this.listener = listener;
        this.client = ble;
        this.mac = address;
        this.writeResponse= writeRsp;
        this.ids = ecgIds;
        this.diseaseEnabled = isHasDisease;
        String msg = "自动:ID列表->" + Arrays.toString(ids);
        // A null or empty id list finishes at once with an empty list and sends nothing.
        if (ids == null || ids.length == 0) {
            listener.readDataFinish(Collections.emptyList());
            return;
        }
        idCount = ecgIds.length;
        currentIndex = 0;
        // A new list is made instead of clearing, so a list already passed to readDataFinish is
        // not changed by the next run.
        if (results != null && !results.isEmpty()) {
            results = new ArrayList<>();
        }
        readEcgDataById(ids[0]);
    }

    private void readEcgDataById(int id) {
        // Command 0x03 asks the device for the stored record with this id.
        byte[] data = buildCommand((byte) 0x03, id);
        String msg = "readEcgDataById: cmdECGData：" + VpBleByteUtil.byte2HexForShow(data);
        super.send(data, client,mac, writeResponse);
    }

    protected byte[] buildCommand(byte cmd, int id) {
        // Packet of 20 bytes: header 0x97, command, then the two bytes of the id; the rest stays
        // zero. The cast to short keeps only the low 16 bits of the id.
        byte[] data = new byte[20];
        data[0] = (byte) 0x97;
        data[1] = cmd;
        data[2] = VpBleByteUtil.loUint16((short) id);
        data[3] = VpBleByteUtil.hiUint16((short) id);
        return data;
    }


    public EcgDetectResult parseEcgData(byte[] data) {
        EcgDetectResult result = new EcgDetectResult();
        result.setType(EECGResultType.DATA_FORM_AUTO);
        int dataLength = data.length;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Each pass reads a marker byte and then its segment; a byte matching no case, such as
        // zero padding left by joinFrames, is consumed alone and the loop goes on.
        while (buffer.position() < dataLength) {
            byte segmentMarker = buffer.get();
            switch (segmentMarker) {
                case (byte) 0xA1:
                    byte[] timeBytes = readSegment(buffer, "0xA1", data);
                    TimeData timeData = parseTime(timeBytes);
                    result.setTimeBean(timeData);
                    int duration = timeBytes[7];
                    result.setDuration(duration);
                    String msgA1 = "自动:0xA1->" + VpBleByteUtil.byte2HexForShow(timeBytes);
                    break;
                case (byte) 0xA2:
                    byte[] signBytes = readSegment(buffer, "0xA2", data);
                    int[] originSign = VpBleByteUtil.byte2HexToIntArr(signBytes);
                    result.setOriginSign(originSign);
                    break;
                case (byte) 0xA3:
                    byte[] detectBytes = readSegment(buffer, "0xA3", data);
                    String msgA3 = "自动:0xA3->" + VpBleByteUtil.byte2HexForShow(detectBytes);
                    parseDetectResult(detectBytes, result);
                    break;
                case (byte) 0xA4:
                    byte[] freqBytes = readSegment(buffer, "0xA4", data);
                    String msgA4 = "自动:0xA4->" + VpBleByteUtil.byte2HexForShow(freqBytes);
                    int[] freqArray = VpBleByteUtil.byte2HexToIntArr(freqBytes);
                    // This single-byte frequency is overwritten by the 16-bit value that
                    // parseFrequencyInfo reads from bytes 0-1.
                    int frequency = freqArray[0];
                    result.setFrequency(frequency);
                    parseFrequencyInfo(freqBytes, result);
                    break;
            }
        }
        return result;
    }

    @Override
    public void handler(byte[] value) {
        String msg = "自动:单条->value=" + VpBleByteUtil.byte2HexForShow(value);
        // Byte 2 of every packet is the step: 0x00 starts a record, 0x01 carries data, 0x02 ends
        // it.
        byte step = value[2];
        switch (step) {
            case 0x00:
                frames.clear();
                break;
            case 0x01:
                frames.add(value);
                break;
            case 0x02:
                byte[] byteData = joinFrames(frames);
                String msg2 = "自动:内容-> byteData=" + VpBleByteUtil.byte2HexForShow(byteData);
                try {
                    // If parsing throws, for example when a segment length runs past the joined
                    // data, the stack trace is printed and this record is left out of the results.
                    EcgDetectResult ecgDetectResult = parseEcgData(byteData);
                    results.add(ecgDetectResult);
                    String msg3 = "自动:ecg结果->"+"current_id="+currentIndex+",EcgDetectResult="+ecgDetectResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The index advances even after a failed parse, so the remaining ids are still
                // requested and the listener is still called once the last one ends.
                currentIndex++;
                if (currentIndex < idCount) {
                    readEcgDataById(ids[currentIndex]);
                } else {
                    listener.readDataFinish(results);
                }

                break;
        }


    }
}
