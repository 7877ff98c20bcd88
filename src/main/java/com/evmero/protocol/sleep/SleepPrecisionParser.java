/*
 * Decodes one day's precision-sleep packets into SleepPrecisionData records and delivers each to
 * the listener. onRawData joins bytes 4–19 of every packet into one buffer, splitA1Blocks cuts out
 * each 0xA1 record, and parseBlocks reads that record's tagged 0xA2–0xA7 blocks into a
 * SleepBlockSet. buildPrecisionData fills the result from the summary, insomnia and curve blocks
 * in a fixed order, since the curve step needs the point duration from the summary. A record whose
 * block parsing throws is skipped; short or missing blocks leave fields at their defaults.
 */
package com.evmero.protocol.sleep;

import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.model.datas.InsomniaTimeData;
import com.evmero.protocol.model.datas.SleepCrcData;
import com.evmero.protocol.model.datas.SleepPrecisionData;
import com.evmero.protocol.model.datas.TimeData;
import com.evmero.protocol.util.VpBleByteUtil;
import com.evmero.protocol.util.HexUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SleepPrecisionParser implements SleepRawDataCallback {

    /**
     * Receives one SleepPrecisionData per 0xA1 record, with the day index as a string.
     */
    ISleepDataListener listener;

    public SleepPrecisionParser(ISleepDataListener listener) {
        this.listener = listener;
    }

    /**
     * The summary must come before the curve because parseSleepCurve uses getOnePointDuration. The
     * 0xA4 block is used whenever it is non-null, even if empty, so the extended 0xA7 block is
     * read only when no 0xA4 tag appeared.
     */
    private SleepPrecisionData buildPrecisionData(byte[] sleepInfo, byte[] insommnia, byte[] insommnia1, byte[] sleepCurveInfo) {

        SleepPrecisionData sleepPrecisionData = new SleepPrecisionData();
        parseSleepSummary(sleepPrecisionData, sleepInfo);

        if (insommnia != null) {
            parseInsomnia(sleepPrecisionData, insommnia);
        } else {
            if (insommnia1 != null) {
                parseInsomniaExtended(sleepPrecisionData, insommnia1);
            }
        }

        parseSleepCurve(sleepPrecisionData, sleepCurveInfo);

        refreshSleepLine(sleepPrecisionData);

        return sleepPrecisionData;
    }

    /**
     * Scans byte by byte for 0xA1 and skips anything else, such as zero padding from concatBlocks.
     * The two bytes after the marker are read low then high and give the record length including
     * these three header bytes, so a value of 10 means a 7-byte payload. A length under 3, a
     * record that runs past the buffer, or fewer than two bytes after a marker ends the scan and
     * drops any later records.
     */
    private List<byte[]> splitA1Blocks(byte[] data) {
        List<byte[]> blocks = new ArrayList<>();

        int lengthA = data.length;

        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        while (buf.position() < lengthA) {

            byte header = buf.get();
            if (header!=(byte)0xA1){
                continue;
            }

            if (buf.remaining() < 2) {
                break;
            }
            byte low = buf.get();
            byte high = buf.get();
            int lengthA1 = VpBleByteUtil.twoByteToUnsignedInt(high, low);

            int startPosition = buf.position();
            int endPosition = startPosition + lengthA1 - 3;
            if (lengthA1 < 3 || endPosition > lengthA) {
                break;
            }

            String tag = "parseA1SleepV1Data 0xA1 startPosition = " + startPosition + ",endPosition = " + endPosition + ",lengthA1 = " + lengthA1;
            // Jumping past the payload makes the next scan start right after this record.
            buf.position(endPosition);
            
            byte[] bytes = copyRange(data, lengthA1-3, startPosition);
            try {
                blocks.add(bytes);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        return blocks;
    }

    private void refreshSleepLine(SleepPrecisionData sleepPrecisionData) {
        List<InsomniaTimeData> insomniaBeanList = sleepPrecisionData.getInsomniaBeanList();
        sleepPrecisionData.setSleepLine(sleepPrecisionData.getSleepLine());
    }

    /**
     * Needs at least 35 bytes, otherwise every summary field keeps its default. Bytes 0–7 are the
     * two times, 8–16 single-byte scores and counts, and 17–34 nine two-byte durations.
     */
    private void parseSleepSummary(SleepPrecisionData sleepPrecisionData, byte[] sleepInfo) {
        if (sleepInfo.length < 35) {
            return;
        }


        int[] sleepInfoInt = VpBleByteUtil.byte2HexToIntArr(sleepInfo);
        String[] strArray = VpBleByteUtil.byte2HexToStrArr(sleepInfo);
        sleepPrecisionData.setPresicionDate(
                new TimeData(sleepInfoInt[0], sleepInfoInt[1], sleepInfoInt[2], sleepInfoInt[3]),
                new TimeData(sleepInfoInt[4], sleepInfoInt[5], sleepInfoInt[6], sleepInfoInt[7])
        );

        sleepPrecisionData.setSleepTag(sleepInfoInt[8]);
        sleepPrecisionData.setGetUpScore(sleepInfoInt[9]);
        sleepPrecisionData.setDeepScore(sleepInfoInt[10]);
        sleepPrecisionData.setSleepEfficiencyScore(sleepInfoInt[11]);
        sleepPrecisionData.setFallAsleepScore(sleepInfoInt[12]);
        sleepPrecisionData.setSleepTimeScore(sleepInfoInt[13]);
        sleepPrecisionData.setExitSleepMode(sleepInfoInt[14]);
        sleepPrecisionData.setSleepQulity(sleepInfoInt[15]);
        sleepPrecisionData.setWakeCount(sleepInfoInt[16]);
        // Each pair puts the second byte's hex first, so bytes 17 = 0x2C and 18 = 0x01 read as
        // "012C", which is 300.
        sleepPrecisionData.setDeepAndLightMode(VpBleByteUtil.hexStrToInt(strArray[18] + strArray[17]));
        sleepPrecisionData.setDeepSleepTime(VpBleByteUtil.hexStrToInt(strArray[20] + strArray[19]));
        sleepPrecisionData.setLowSleepTime(VpBleByteUtil.hexStrToInt(strArray[22] + strArray[21]));
        sleepPrecisionData.setOtherDuration(VpBleByteUtil.hexStrToInt(strArray[24] + strArray[23]));
        sleepPrecisionData.setAllSleepTime(VpBleByteUtil.hexStrToInt(strArray[26] + strArray[25]));
        sleepPrecisionData.setFirstDeepDuration(VpBleByteUtil.hexStrToInt(strArray[28] + strArray[27]));
        sleepPrecisionData.setGetUpDuration(VpBleByteUtil.hexStrToInt(strArray[30] + strArray[29]));
        sleepPrecisionData.setGetUpToDeepAve(VpBleByteUtil.hexStrToInt(strArray[32] + strArray[31]));
        sleepPrecisionData.setOnePointDuration(VpBleByteUtil.hexStrToInt(strArray[34] + strArray[33]));
        // Byte 35 is optional and is read only when present.
        if (sleepInfoInt.length > 35) {
            sleepPrecisionData.setAccurateType(sleepInfoInt[35]);
        }

    }

    /**
     * Reads a one-byte length after the tag, or for 0xA5 a two-byte length with the first byte
     * low, then copies that many bytes and moves past them. With no bytes left, or a length that
     * overruns the data, it returns an empty array. An overrun also moves the buffer to its limit,
     * which ends the parseBlocks loop and drops any blocks after it.
     */
    private byte[] readBlock(ByteBuffer buf, String label, byte[] data) {
        String tag = "getBlockContent[" + label + "]" + HexUtil.bytesToHex(data);

        if (!buf.hasRemaining()) {
            return new byte[0];
        }
        int length = buf.get() & 0xFF;
        if (label.equals("0xA5")) {
            if (!buf.hasRemaining()) {
                return new byte[0];
            }
            byte high = buf.get();
            length = VpBleByteUtil.twoByteToUnsignedInt(high, (byte) length);
        }

        int startPosition = buf.position();
        int endPosition = startPosition + length;
        if (length < 0 || endPosition > data.length) {
            buf.position(buf.limit());
            return new byte[0];
        }
        tag = "getBlockContent[" + label + "]  startPosition = " + startPosition + ",endPosition = " + endPosition + ",length = " + length;
        buf.position(endPosition);

        return copyRange(data, length, startPosition);
    }

    /**
     * Packet i's bytes 4–19 go to offset i * 16, so packet 2's byte 4 lands at index 32. A packet
     * shorter than 20 bytes leaves its remaining slots zero; an empty list gives an empty array.
     */
    private byte[] concatBlocks(List<byte[]> rawList) {
        if (rawList.isEmpty()) {
            return new byte[]{};
        }

        byte[] day = new byte[(rawList.size() * 16)];
        for (int i = 0; i < rawList.size(); i++) {
            byte[] raw = rawList.get(i);
            for (int j = 4; j < raw.length && j < 20; j++) {
                day[i * 16 + j - 4] = raw[j];
            }
        }
        return day;
    }

    /**
     * Callers check that start plus length fits in data, since System.arraycopy throws otherwise.
     */
    private byte[] copyRange(byte[] data, int length, int startPosition) {
        byte[] bytes = new byte[length];
        System.arraycopy(data, startPosition, bytes, 0, bytes.length);
        return bytes;
    }

    /**
     * Reads the record by tag byte; any other byte is skipped one at a time, and a repeated tag
     * replaces the earlier block. Exceptions propagate to onRawData, which then skips the record.
     */
    private SleepBlockSet parseBlocks(byte[] dayData) {
        SleepBlockSet blockSet = new SleepBlockSet();

        int length = dayData.length;

        ByteBuffer buf = ByteBuffer.wrap(dayData).order(ByteOrder.LITTLE_ENDIAN);

        while (buf.position() < length) {
            byte headByte = buf.get();
            switch (headByte) {
                case (byte) 0xa2://base info

                    blockSet.setBaseInfo(readBlock(buf, "0xA2", dayData));

                    break;
                case (byte) 0xa3:
                    
                    blockSet.setSleepInfo(readBlock(buf, "0xA3", dayData));
                    break;
                case (byte) 0xa4://Insommnia

                    blockSet.setInsomniaInfo(readBlock(buf, "0xA4", dayData));
                    break;
                case (byte) 0xa5://sleep curve

                    blockSet.setCurveInfo(readBlock(buf, "0xA5", dayData));

                    break;
                case (byte) 0xa6://n/days

                    // The first byte sets laster and the second sets next; a shorter block leaves
                    // the SleepBlockSet defaults of 0 and 1.
                    int[] last = VpBleByteUtil.byte2HexToIntArr(readBlock(buf, "0xA6", dayData));
                    if (last != null && last.length >= 1) {
                        blockSet.setLaster(last[0]);
                    }
                    if (last != null && last.length >= 2) {
                        blockSet.setNext(last[1]);
                    }
                    break;
                case (byte) 0xa7://extended insomnia

                    blockSet.setExtendedInfo(readBlock(buf, "0xA7", dayData));

                    break;

                default:
                    break;
            }
        }

        return blockSet;
    }

    /**
     * Needs 44 bytes: four single-byte fields, then ten start values at bytes 4–23 and ten end
     * values at bytes 24–43. All ten entries are built, whatever count byte 2 holds.
     */
    private void parseInsomnia(SleepPrecisionData sleepPrecisionData, byte[] insomnia) {
        if (insomnia.length < 44) {
            return;
        }

        int[] insomniaBean = VpBleByteUtil.byte2HexToIntArr(insomnia);
        String[] strArray = VpBleByteUtil.byte2HexToStrArr(insomnia);

        sleepPrecisionData.setInsomniaTag(insomniaBean[0]);//入睡相关第0个字节
        sleepPrecisionData.setInsomniaScore(insomniaBean[1]);//入睡分数第1个字节
        sleepPrecisionData.setInsomniaTimes(insomniaBean[2]);//入睡次数第2个字节
        sleepPrecisionData.setInsomniaLength(insomniaBean[3]);//入睡时长第3个字节
        List<InsomniaTimeData> insomniaBeanList = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            // two-byte little-endian minute values: starts from byte 4, ends from byte 24
            int start_insomnia = VpBleByteUtil.hexStrToInt(strArray[5 + index * 2] + strArray[4 + index * 2]);
            int end_insomnia = VpBleByteUtil.hexStrToInt(strArray[25 + index * 2] + strArray[24 + index * 2]);
            // A minute value is split into value / 60 and value % 60, so 95 gives 1 and 35.
            TimeData startTime = new TimeData(start_insomnia / 60, start_insomnia % 60);
            TimeData endTime = new TimeData(end_insomnia / 60, end_insomnia % 60);
            insomniaBeanList.add(new InsomniaTimeData(startTime, endTime));
        }
        sleepPrecisionData.setInsomniaBeanList(insomniaBeanList);

    }

    /**
     * Reads four two-byte values from bytes 0–7, each with its second byte as the high part; null
     * or fewer than 8 bytes gives an object with default values.
     */
    private SleepCrcData parseCrc(byte[] crcBytes) {
        SleepCrcData crcBean = new SleepCrcData();
        if (crcBytes == null || crcBytes.length < 8) {
            return crcBean;
        }
        String[] crcStr = VpBleByteUtil.byte2HexToStrArr(crcBytes);
        crcBean.setBaseSleepCrc(VpBleByteUtil.hexStrToInt(crcStr[1] + crcStr[0]));
        crcBean.setInsomniaCrc(VpBleByteUtil.hexStrToInt(crcStr[3] + crcStr[2]));
        crcBean.setSleepCurveCrc(VpBleByteUtil.hexStrToInt(crcStr[5] + crcStr[4]));
        crcBean.setAllSleepCrc(VpBleByteUtil.hexStrToInt(crcStr[7] + crcStr[6]));

        return crcBean;
    }

    /**
     * Each two-byte point takes its first byte as the high part, the reverse of the summary
     * fields. An odd length returns without setting the line or the insomnia duration; an empty
     * block gives an empty line and zero duration.
     */
    private void parseSleepCurve(SleepPrecisionData sleepPrecisionData, byte[] curveInfo) {
        int length = curveInfo.length;

        if (length % 2 != 0) {
            return;
        }

        String[] strArray = VpBleByteUtil.byte2HexToStrArr(curveInfo);

        StringBuffer lineSb = new StringBuffer();
        int countInsomnia = 0;
        for (int index = 0; index < length / 2; index++) {
            int hex = VpBleByteUtil.hexStrToInt(strArray[index * 2] + strArray[index * 2 + 1]);
            // The top three bits give the mode, capped at 4: 0x6123 & 0xE000 is 0x6000, and
            // shifting right by 13 gives 3, which counts as an insomnia point.
            int sleepModel = (hex & 0xE000) >> 13;
            if (sleepModel > 4) {
                sleepModel = 4;
            }
            if (sleepModel == 3) {
                countInsomnia++;
            }
            lineSb.append(sleepModel);
        }
        StringBuffer sb = new StringBuffer();
        for (String s : strArray) {
            sb.append(s);
        }
        sleepPrecisionData.setSleepSourceStr(sb.toString());
        sleepPrecisionData.setSleepLine(lineSb.toString());
        // Integer division: 12 insomnia points with a point duration of 300 give 3600 / 60 = 60.
        sleepPrecisionData.setInsomniaDuration(countInsomnia * sleepPrecisionData.getOnePointDuration() / 60);
    }

    @Override
    public void onRawData(int day, List<byte[]> rawList) {
        // combine fragment data
        byte[] dayData = concatBlocks(rawList);

        String tag = "解析睡眠数据 day = " + day;
        tag = "解析睡眠数据 data = " + HexUtil.bytesToHex(dayData);

        List<byte[]> dataList = splitA1Blocks(dayData);

        for (int dataIndex = 0; dataIndex < dataList.size(); dataIndex++) {

            byte[] data = dataList.get(dataIndex);
            // 解析 A2～A7 块信息
            SleepBlockSet blockSet = null;
            try {
                 blockSet = parseBlocks(data);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (blockSet == null) {
                continue;
            }

            // A missing summary or curve block becomes an empty array so those steps return early.
            // The insomnia blocks stay null, because buildPrecisionData uses null to choose
            // between them.
            byte[] sleepInfo = blockSet.getSleepInfo() != null ? blockSet.getSleepInfo() : new byte[0];
            byte[] insommnia = blockSet.getInsomniaInfo();
            byte[] insommnia1 = blockSet.getExtendedInfo();
            byte[] sleepCurveInfo = blockSet.getCurveInfo() != null ? blockSet.getCurveInfo() : new byte[0];

            byte[] sleepCrcInfo = blockSet.getBaseInfo();
            SleepCrcData crcBean = parseCrc(sleepCrcInfo);

            SleepPrecisionData sleepPrecisionData = buildPrecisionData(sleepInfo, insommnia, insommnia1, sleepCurveInfo);
            int currentLastByte = blockSet.getLaster();
            sleepPrecisionData.setLaster(currentLastByte);
            int currentNextByte = blockSet.getNext();
            sleepPrecisionData.setNext(currentNextByte);

            // Called once per 0xA1 record, so one day can produce several callbacks with the same
            // day string.
            listener.onSleepDataChange(String.valueOf(day), sleepPrecisionData);

        }

    }

    /**
     * Holds the raw blocks of one 0xA1 record. Null means the tag never appeared, and an empty
     * array means it appeared but could not be read. laster and next start at 0 and 1 until an
     * 0xA6 block sets them.
     */
    public static class SleepBlockSet {
        private int laster = 0;
        private int next = 1;

        private byte[] sleepInfo = null;
        private byte[] baseInfo = null;
        private byte[] insomniaInfo = null;
        private byte[] extendedInfo = null;
        private byte[] curveInfo = null;


        public void setLaster(int lastDayByte) {
            this.laster = lastDayByte;
        }

        public void setSleepInfo(byte[] sleepInfo) {
            this.sleepInfo = sleepInfo;
        }


        public byte[] getSleepInfo() {
            return sleepInfo;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public void setBaseInfo(byte[] baseInfo) {
            this.baseInfo = baseInfo;
        }

        public byte[] getBaseInfo() {
            return baseInfo;
        }

        public void setInsomniaInfo(byte[] insomniaInfo) {
            this.insomniaInfo = insomniaInfo;
        }

        public byte[] getInsomniaInfo() {
            return insomniaInfo;
        }


        public void setExtendedInfo(byte[] extendedInfo) {
            this.extendedInfo = extendedInfo;
        }

        public byte[] getExtendedInfo() {
            return extendedInfo;
        }

        public int getLaster() {
            return laster;
        }

        public void setCurveInfo(byte[] curveInfo) {
            this.curveInfo = curveInfo;
        }

        public int getNext() {
            return next;
        }

        public byte[] getCurveInfo() {
            return curveInfo;
        }


    }

    /**
     * Same layout as parseInsomnia, but with a two-byte insomnia length at bytes 3–4. That shifts
     * the ten start values to bytes 5–24 and the ends to 25–44, so 45 bytes are needed.
     */
    public void parseInsomniaExtended(SleepPrecisionData sleepPrecisionData, byte[] insomnia) {
        if (insomnia.length < 45) {
            return;
        }

        int[] insomniaBean = VpBleByteUtil.byte2HexToIntArr(insomnia);
        String[] strArray = VpBleByteUtil.byte2HexToStrArr(insomnia);

        sleepPrecisionData.setInsomniaTag(insomniaBean[0]);//入睡相关第0个字节
        sleepPrecisionData.setInsomniaScore(insomniaBean[1]);//入睡分数第1个字节
        sleepPrecisionData.setInsomniaTimes(insomniaBean[2]);//入睡次数第2个字节
        sleepPrecisionData.setInsomniaLength(VpBleByteUtil.hexStrToInt(strArray[4] + strArray[3]));//入睡时长第3、4个字节
        List<InsomniaTimeData> insomniaBeanList = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            // two-byte little-endian minute values: starts from byte 5, ends from byte 25
            int start_insomnia = VpBleByteUtil.hexStrToInt(strArray[6 + index * 2] + strArray[5 + index * 2]);
            int end_insomnia = VpBleByteUtil.hexStrToInt(strArray[26 + index * 2] + strArray[25 + index * 2]);
            TimeData startTime = new TimeData(start_insomnia / 60, start_insomnia % 60);
            TimeData endTime = new TimeData(end_insomnia / 60, end_insomnia % 60);
            insomniaBeanList.add(new InsomniaTimeData(startTime, endTime));
        }
        sleepPrecisionData.setInsomniaBeanList(insomniaBeanList);

    }
}
