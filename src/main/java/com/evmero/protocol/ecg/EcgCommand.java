/*
 * Reads a list of ECG records from a BLE device one id at a time. startReading stores the
 * connection and id list and requests the first id; each notification passed to handler either
 * buffers a packet or, when a record ends, assembles and parses it and then requests the next id.
 * Instance fields carry the shared state across these calls: the ids, the current index, the
 * buffered packets and the collected results. Parsing walks a tag-length-value stream whose 0xB2
 * blocks hold nested 0xB5 waveform and 0xB6 measurement blocks. When the last id has been answered
 * or skipped, the listener receives all results through readDataFinish.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.listener.data.IECGReadDataListener;
import com.evmero.protocol.model.datas.EcgDetectResult;
import com.evmero.protocol.model.datas.EcgSingleData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.model.enums.EECGResultType;
import com.evmero.protocol.util.VpBleByteUtil;
import com.evmero.protocol.util.convert.ByteSplitter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EcgCommand extends BleOperateBase {
    IECGReadDataListener ecgListener;

    BluetoothClient client;
    String macAddress;
    BleWriteResponse writeResponse;

    /**
     * Kept by reference; currentIndex walks it up to idCount.
     */
    int[] ecgIds;

    /**
     * Packets marked 0x00 or 0x01 for the record in progress, in arrival order; emptied only when
     * a new 0x00 packet arrives.
     */
    List<byte[]> rawPackets = new ArrayList<>();
    /**
     * One entry per record that parsed without throwing, in request order.
     */
    List<EcgDetectResult> detectResults = new ArrayList<>();
    int idCount = 0;
    int currentIndex = 0;
    /**
     * Decides whether parseAnalysisResult also fills the disease results.
     */
    boolean diseaseEnabled = false;

    public void startReading(
            BluetoothClient client,
            String macAddress,
            BleWriteResponse writeResponse,
            int[] ecgIds,
            boolean diseaseEnabled,
            IECGReadDataListener ecgListener
    ) {
        this.client = client;
        this.macAddress = macAddress;
        this.writeResponse = writeResponse;
        this.ecgIds = ecgIds;
        this.ecgListener = ecgListener;
        this.diseaseEnabled = diseaseEnabled;

        String warp = "手动:ID列表->" + Arrays.toString(ecgIds);

        // A null or empty list finishes at once with an empty list and sends no request.
        if (ecgIds == null || ecgIds.length == 0) {
            ecgListener.readDataFinish(Collections.EMPTY_LIST);
        } else {
            idCount = ecgIds.length;
            currentIndex = 0;
            // A new list rather than clear(), so a list already handed to readDataFinish by an
            // earlier run is not changed.
            if (detectResults != null && !detectResults.isEmpty()) {
                detectResults = new ArrayList<>();
            }
            // Only the first request is sent here; each later one is sent by handler through
            // readNextEcgData.
            requestEcgData(ecgIds[0]);
        }
    }

    /**
     * The frame is 20 bytes: header 151, the mode byte, then the low and high bytes of the id in
     * bytes 2 and 3, with the rest left zero.
     */
    protected byte[] buildEcgRequest(byte mode, int id) {
        byte[] ret = new byte[20];
        ret[0] = (byte) 151;
        ret[1] = mode;
        ret[2] = VpBleByteUtil.loUint16((short) id);
        ret[3] = VpBleByteUtil.hiUint16((short) id);

        return ret;
    }

    private void requestEcgData(int id) {
        byte[] cmdECGData = buildEcgRequest((byte) 0x02, id);
        String warp = "readEcgDataById: cmdECGData：" + VpBleByteUtil.byte2HexForShow(cmdECGData);
        super.send(cmdECGData, client, macAddress, writeResponse);
    }

    /**
     * Once the index reaches idCount the run ends, and the accumulated results go to the listener.
     */
    private void readNextEcgData() {
        currentIndex++;
        if (currentIndex < idCount) {
            requestEcgData(ecgIds[currentIndex]);
        } else {
            ecgListener.readDataFinish(detectResults);
        }
    }

    @Override
    public void handler(byte[] data) {
        String warp = "手动:单条->value=" + VpBleByteUtil.byte2HexForShow(data);

        // Byte 2 of each notification is a packet marker: 0x00 starts a record, 0x01 continues it,
        // 0x02 ends it, and 0x03 skips to the next id without parsing.
        byte id = data[2];
        // Clearing on a start packet drops anything left from a record that never got its 0x02
        // packet.
        if (id == 0x00) {
            rawPackets.clear();
        }

        switch (id) {
            case 0x00:
                break;
            case 0x01:

                break;
            case 0x02:
                // The 0x02 packet itself is never buffered, so only the 0x00 and 0x01 packets
                // contribute payload.
                byte[] byteData = joinPayloads(rawPackets);

                warp = "手动:内容-> byteData=" + VpBleByteUtil.byte2HexForShow(byteData);

                // Any exception from parsing, such as BufferUnderflowException when a tag is the
                // last byte, is caught here so readNextEcgData still runs and the sequence keeps
                // going; that record adds no result.
                try {
                    EcgDetectResult ecgResult = parseEcgResult(byteData);
                    detectResults.add(ecgResult);
                    warp = "手动:ecg结果->current_id=" + currentIndex + ",ecgResult=" + ecgResult;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //读下一条ecg数据
                readNextEcgData();
                break;

            case 0x03:
                readNextEcgData();
                break;
            default:
                break;
        }

        // Buffering after the switch means a start packet becomes the first element of the
        // just-cleared list.
        if (id == 0x00 || id == 0x01) {
            rawPackets.add(data);
        }
    }

    /**
     * Concatenates each packet from index 5 onward, skipping a 5-byte header per packet; packets
     * of 5 bytes or fewer add nothing. For example, two 20-byte packets give 30 payload bytes.
     */
    private byte[] joinPayloads(List<byte[]> rawPackets) {
        if (rawPackets.isEmpty()) {
            return new byte[0];
        }
        List<Byte> ecgbyteList = new ArrayList<>();
        for (int i = 0; i < rawPackets.size(); i++) {
            byte[] data = rawPackets.get(i);
            int len = data.length;
            if (len > 5) {
                for (int j = 5; j < len; j++) {
                    ecgbyteList.add(data[j]);
                }
            }
        }

        int size = ecgbyteList.size();
        byte[] byteData = new byte[size];
        for (int i = 0; i < size; i++) {
            byteData[i] = ecgbyteList.get(i);
        }
        return byteData;
    }

    /**
     * System.arraycopy throws if pos + length runs past src, so callers clamp length first.
     */
    private byte[] copyRange(byte[] src, int length, int pos) {
        byte[] dest = new byte[length];
        System.arraycopy(src, pos, dest, 0, length);
        return dest;
    }

    /**
     * The length is one unsigned byte, so such a block holds at most 255 bytes.
     */
    private byte[] readLengthPrefixedBlock(ByteBuffer buffer, String tag, byte[] origin) {
        int length = buffer.get() & 0xff;
        return readBlockOfLength(buffer, tag, origin, length);
    }

    /**
     * Clamps the requested length to the bytes left and always moves the buffer past the block, so
     * a length running past the end cannot loop. For example, at position 10 of a 16-byte array
     * with length 20, 6 bytes are copied and the position becomes 16.
     */
    private byte[] readBlockOfLength(ByteBuffer buffer, String tag, byte[] origin, int length) {
        int position2 = buffer.position();
        int available = Math.min(buffer.remaining(), origin.length - position2);
        int blockLength = Math.max(0, Math.min(length, available));
        ((Buffer) buffer).position(position2 + blockLength);
        return copyRange(origin, blockLength, position2);
    }

    /**
     * Reads a tag byte and then its block until the buffer is used up. An unknown tag consumes
     * only its own byte, so the next byte is read as a tag.
     */
    private EcgDetectResult parseEcgResult(byte[] byteData) {
        EcgDetectResult ecgResult = new EcgDetectResult();
        ecgResult.setSuccess(true);
        ecgResult.setType(EECGResultType.DATA_FORM_HANDLER);

        int originLength = byteData.length;
        ByteBuffer buffer = ByteBuffer.wrap(byteData).order(ByteOrder.LITTLE_ENDIAN);
        List<EcgSingleData> ecgSingleDatas = new ArrayList<>();
        // Defaults that later 0xB4 and 0xB7 blocks overwrite; leadSign applies only to 0xB2 blocks
        // that follow it, while power is applied after the loop to every sample.
        int power = 20;
        int leadSign = 1;

        while (buffer.position() < originLength) {
            int tag = buffer.get() & 0xff;
            switch (tag) {
                case 0xB1: {
                    byte[] timeContent = readLengthPrefixedBlock(buffer, "0xB1", byteData);
                    // Bytes 0–6 hold the time; byte 7, when present, is the duration.
                    if (timeContent.length >= 7) {
                        TimeData timeData = parseTime(timeContent);
                        ecgResult.setTimeBean(timeData);
                    }
                    if (timeContent.length >= 8) {
                        ecgResult.setDuration(timeContent[7] & 0xff);
                    }
                    break;
                }
                case 0xB2: {
                    byte[] blockContentB2 = readLengthPrefixedBlock(buffer, "0xB2", byteData);
                    if (blockContentB2 != null) {
                        // Uses the leadSign value current at this point in the stream.
                        EcgSingleData ecgSingleData = parseSingleData(blockContentB2, leadSign);
                        ecgSingleDatas.add(ecgSingleData);
                    }
                    break;
                }
                case 0xB3: {
                    byte[] blockContentB3 = readLengthPrefixedBlock(buffer, "0xB3", byteData);
                    // Needs 14 bytes: lead sign, eight result items, three averages and a two-byte
                    // QT value.
                    if (blockContentB3 != null && blockContentB3.length >= 14) {
                        parseAnalysisResult(blockContentB3, ecgResult);
                    }
                    break;
                }
                case 0xB4: {
                    byte[] blockContentB4 = readLengthPrefixedBlock(buffer, "0xB4", byteData);
                    if (blockContentB4.length >= 4) {
                        parseFrequency(blockContentB4, ecgResult);
                    }
                    if (blockContentB4.length >= 5) {
                        // If several 0xB4 blocks appear, the last one's byte 4 wins.
                        power = blockContentB4[4] & 0xff;
                    }
                    break;
                }
                case 0xB7: {
                    byte[] blockContentB7 = readLengthPrefixedBlock(buffer, "0xB7", byteData);
                    if (blockContentB7 != null && blockContentB7.length >= 1) {
                        leadSign = blockContentB7[0] & 0xff;
                    }
                    break;
                }
            }
        }

        // Waveform samples of all 0xB2 blocks are flattened in stream order; blocks whose origin
        // was dropped still add one entry to each per-block array.
        List<Integer> originSign = new ArrayList<>();

        int count = ecgSingleDatas.size();
        int[] detectHeart = new int[count];
        int[] detectBreath = new int[count];
        int[] detectHrv = new int[count];
        int[] detectQT = new int[count];

        for (int i = 0; i < count; i++) {
            EcgSingleData d = ecgSingleDatas.get(i);
            detectHeart[i] = d.getHeart();
            detectBreath[i] = d.getBreath();
            detectHrv[i] = d.getHrv();
            detectQT[i] = d.getQt();
            int[] tmp = d.getOrigin();
            if (tmp != null) {
                for (int j = 0; j < tmp.length; j++) {
                    originSign.add(tmp[j]);
                }
            }
        }

        ecgResult.setDetectHeart(detectHeart);
        ecgResult.setDetectBreath(detectBreath);
        ecgResult.setDetectHrv(detectHrv);
        ecgResult.setDetectQT(detectQT);

        int size = originSign.size();
        int[] originSignIntArray = new int[size];
        // One power entry per sample, all holding the same value.
        int[] powerArray = new int[size];

        for (int i = 0; i < size; i++) {
            originSignIntArray[i] = originSign.get(i);
            powerArray[i] = power;
        }

        ecgResult.setOriginSign(originSignIntArray);
        ecgResult.setPowers(powerArray);
        return ecgResult;
    }

    /**
     * Joins the hex strings of bytes 1 and 0, then of bytes 3 and 2, and parses each as base 16,
     * so each little-endian pair is read high byte first. With two-digit hex, bytes E8 03 give
     * "03E8", which is 1000.
     */
    private void parseFrequency(byte[] value, EcgDetectResult ecgResult) {
        String[] strArr = VpBleByteUtil.byte2HexToStrArr(value);

        String frequencyStH = strArr[1];
        String frequencyStL = strArr[0];
        String frequencyStr = frequencyStH + frequencyStL;

        String drawfrequencyStH = strArr[3];
        String drawfrequencyStL = strArr[2];
        String drawfrequencyStr = drawfrequencyStH + drawfrequencyStL;

        int frequency = Integer.valueOf(frequencyStr, 16);
        int draw_frequency = Integer.valueOf(drawfrequencyStr, 16);

        ecgResult.setFrequency(frequency);
        ecgResult.setDrawfrequency(draw_frequency);
    }

    /**
     * Same tag loop as parseEcgResult, but for the nested tags: 0xB5 has a two-byte length and
     * 0xB6 a one-byte length.
     */
    private EcgSingleData parseSingleData(byte[] value, int leadSign) {
        EcgSingleData singleData = new EcgSingleData();

        int originLength = value.length;
        ByteBuffer buffer = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);

        while (buffer.position() < originLength) {
            int tag = buffer.get() & 0xff;
            switch (tag) {

                case 0xB5: {
                    // two-byte little-endian block length
                    byte lengthLow = buffer.get();
                    // Java evaluates the argument buffer.get() before the call, so the high length
                    // byte is consumed and the block starts after both length bytes.
                    byte[] blockContentB5 = readBlockOfLength(buffer, "0xB5", value,
                            VpBleByteUtil.twoByteToUnsignedInt(buffer.get(), lengthLow));
                    int[] origin = parseWaveform(blockContentB5);
                    // The waveform is kept only when the lead sign is 1.
                    singleData.setOrigin(leadSign == 1 ? origin : null);
                    break;
                }
                case 0xB6: {
                    byte[] blockContentB6 = readBlockOfLength(buffer, "0xB6", value, buffer.get() & 0xff);
                    if (blockContentB6 != null) {
                        // Each field is set only if the block is long enough to hold it; QT takes
                        // byte 3 as low and byte 4 as high.
                        if (blockContentB6.length >= 1) {
                            singleData.setHeart(blockContentB6[0] & 0xff);
                        }
                        if (blockContentB6.length >= 2) {
                            singleData.setBreath(blockContentB6[1] & 0xff);
                        }
                        if (blockContentB6.length >= 3) {
                            singleData.setHrv(blockContentB6[2] & 0xff);
                        }
                        if (blockContentB6.length >= 5) {
                            int qt = VpBleByteUtil.twoByteToUnsignedInt(blockContentB6[4], blockContentB6[3]);
                            singleData.setQt(qt);
                        }
                    }
                    break;
                }
            }
        }

        String warp = "ecg single:" + singleData.toString();
        return singleData;
    }

    /**
     * Each 4-byte group gives one sample from its low three bytes; the fourth byte is ignored, and
     * 1–3 trailing bytes are dropped, so 10 bytes give 2 samples.
     */
    private int[] parseWaveform(byte[] blockContentB5) {
        if (blockContentB5 == null || blockContentB5.length == 0) {
            return new int[0];
        }

        String warp = "blockContentB5:" + blockContentB5.length;
        warp = "blockContentB5:" + VpBleByteUtil.byte2HexForShow(blockContentB5);

        int[] blockContentB5ints = new int[blockContentB5.length / 4];
        for (int i = 0; i < blockContentB5ints.length; i++) {
            byte bit0 = blockContentB5[i * 4];
            byte bit1 = blockContentB5[i * 4 + 1];
            byte bit2 = blockContentB5[i * 4 + 2];
            byte bit3 = blockContentB5[i * 4 + 3];

            // The masks remove sign extension from byte promotion, so bytes 0x34, 0x12, 0xFF give
            // 0xFF1234 before decodeSample24.
            int origin = (bit2 << 16 & 0x00FF0000) | (bit1 << 8 & 0x0000FF00) | (bit0 & 0x000000FF);
            blockContentB5ints[i] = ByteSplitter.decodeSample24(origin);
        }

        warp = "blockContentB5 data:" + Arrays.toString(blockContentB5ints);
        return blockContentB5ints;
    }

    /**
     * Byte 0 is the lead sign, bytes 1–8 the result items, and bytes 9–11 the average heart,
     * respiration and HRV values; QT comes from byte 13 (high) and byte 12 (low). Disease results
     * are set only when diseaseEnabled is true.
     */
    private void parseAnalysisResult(byte[] blockContentB3, EcgDetectResult ecgResult) {
        int[] resultItems = new int[8];

        int[] blockContentB3ints = VpBleByteUtil.byte2HexToIntArr(blockContentB3);
        ecgResult.setLeadSign(blockContentB3ints[0]);

        resultItems[0] = blockContentB3ints[1];
        resultItems[1] = blockContentB3ints[2];
        resultItems[2] = blockContentB3ints[3];
        resultItems[3] = blockContentB3ints[4];
        resultItems[4] = blockContentB3ints[5];
        resultItems[5] = blockContentB3ints[6];
        resultItems[6] = blockContentB3ints[7];
        resultItems[7] = blockContentB3ints[8];

        ecgResult.setResult8(resultItems);

        if (diseaseEnabled) {
            BitPatternDecoder patternReader = new BitPatternDecoder();
            int[] diseaseResults = patternReader.decodeValues(resultItems);
            ecgResult.setDiseaseResult(diseaseResults);
        }
        ecgResult.setAveHeart(blockContentB3ints[9]);
        ecgResult.setAveResRate(blockContentB3ints[10]);
        ecgResult.setAveHrv(blockContentB3ints[11]);

        String[] blockContentB3strs = VpBleByteUtil.byte2HexToStrArr(blockContentB3);

        String qtStrH = blockContentB3strs[13];
        String qtStrL = blockContentB3strs[12];
        String qtStr = qtStrH + qtStrL;
        int aveQT = Integer.valueOf(qtStr, 16);
        ecgResult.setAveQT(aveQT);
    }

    /**
     * The year comes from byte 0 (low) and byte 1 (high), and month through second come from bytes
     * 2–6; the caller checks for at least 7 bytes.
     */
    private TimeData parseTime(byte[] value) {
        int[] hexValues = VpBleByteUtil.byte2HexToIntArr(value);
        TimeData timeData = new TimeData();

        timeData.setYear(VpBleByteUtil.twoByteToUnsignedInt(value[1], value[0]));

        timeData.setMonth(hexValues[2]);

        timeData.setDay(hexValues[3]);

        timeData.setHour(hexValues[4]);

        timeData.setMinute(hexValues[5]);

        timeData.setSecond(hexValues[6]);

        return timeData;
    }
}
