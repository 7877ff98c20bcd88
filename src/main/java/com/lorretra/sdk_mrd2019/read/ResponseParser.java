/*
 * Turns response frames from the device into results stored on a MrdReadRequest. Each frame
 * arrives as an int array of byte values. A parse method reads a sub-command byte to pick a
 * MrdReadEnum, decodes the fixed byte positions for that message, and stores JSON and status 1 on
 * the request. The JSON comes either from a bean serialised by reflection (setBeanJson,
 * setBeanListJson, toJsonObject) or from key/value pairs (buildJson). parseHistoryData keeps items
 * in the instance lists across calls and emits them only on the last packet of a transfer, so all
 * packets of one transfer must go through the same parser instance, in order.
 */
package com.lorretra.sdk_mrd2019.read;

import com.lorretra.sdk_mrd2019.bean.MrdBean;
import com.lorretra.sdk_mrd2019.bean.common.DrinkReminderBean;
import com.lorretra.sdk_mrd2019.bean.read.BoModel;
import com.lorretra.sdk_mrd2019.bean.read.BpCalibrationBean;
import com.lorretra.sdk_mrd2019.bean.read.BpModel;
import com.lorretra.sdk_mrd2019.bean.read.DialIndexBean;
import com.lorretra.sdk_mrd2019.bean.read.EcgModel;
import com.lorretra.sdk_mrd2019.bean.read.EventClockBean;
import com.lorretra.sdk_mrd2019.bean.read.FemalePhysiologyInfoBean;
import com.lorretra.sdk_mrd2019.bean.read.FirmwareBean;
import com.lorretra.sdk_mrd2019.bean.read.GetSportTargetBean;
import com.lorretra.sdk_mrd2019.bean.read.HeartModel;
import com.lorretra.sdk_mrd2019.bean.read.InstantSportBean;
import com.lorretra.sdk_mrd2019.bean.read.MrdFindLostDevice;
import com.lorretra.sdk_mrd2019.bean.read.PpgBean;
import com.lorretra.sdk_mrd2019.bean.read.SedentaryInfoBean;
import com.lorretra.sdk_mrd2019.bean.read.SetSportTargetBean;
import com.lorretra.sdk_mrd2019.bean.read.SetTimeBean;
import com.lorretra.sdk_mrd2019.bean.read.SleepModel;
import com.lorretra.sdk_mrd2019.bean.read.SportBean;
import com.lorretra.sdk_mrd2019.bean.read.TempModel;
import com.lorretra.sdk_mrd2019.bean.read.UnitBean;
import com.lorretra.sdk_mrd2019.bean.read.WatchScreenBean;
import com.lorretra.sdk_mrd2019.bean.read.history.BoHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.BpHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.HrHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.MettHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.PressureHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.SleepHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.SportHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.StepHistoryBean;
import com.lorretra.sdk_mrd2019.bean.read.history.TempHistoryBean;
import com.lorretra.sdk_mrd2019.bean.send.AppPush;
import com.lorretra.sdk_mrd2019.bean.send.AppPushEnum;
import com.lorretra.sdk_mrd2019.bean.send.MrdClock;
import com.lorretra.sdk_mrd2019.bean.send.MrdClocks;
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert;
import com.lorretra.sdk_mrd2019.bean.send.MrdNotDisturb;
import com.lorretra.sdk_mrd2019.bean.send.MrdSedentary;
import com.lorretra.sdk_mrd2019.bean.send.MrdUserInfo;
import com.lorretra.sdk_mrd2019.bean.send.MrdWeather;
import com.lorretra.sdk_mrd2019.bean.send.MrdWeathers;
import com.lorretra.sdk_mrd2019.utils.BitUtil;
import com.lorretra.sdk_mrd2019.utils.HexUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods fill the passed MrdReadRequest in place and return nothing, except the two build*Model
 * helpers. Byte positions are fixed per message, so a frame shorter than the highest index a
 * method reads throws ArrayIndexOutOfBoundsException. The methods that copy a block with
 * System.arraycopy need the whole block to be present, even when they use only part of it.
 */
public class ResponseParser {
    /**
     * Read and written only by the 0x68 branch of parseDeviceInfo, where it marks that leading '0'
     * characters are still being dropped. That branch sets it back to true before it finishes, so
     * each call starts in the skipping state.
     */
    public boolean skipZero = true;
    /**
     * Heart-rate values gathered by parseHistoryData sub-command 0x01 over several packets. The
     * list is emitted and emptied only when the last packet, or an empty transfer, arrives.
     */
    public ArrayList<Integer> hrList = new ArrayList<>();
    /**
     * SpO2 values for history sub-command 0x03, each built from an integer byte and a fraction
     * byte.
     */
    public ArrayList<Float> boList = new ArrayList<>();
    /**
     * Temperatures for history sub-command 0x07, each a 16-bit value divided by ten.
     */
    public ArrayList<Float> tempList = new ArrayList<>();
    /**
     * Blood-pressure pairs for history sub-command 0x02. Items are beans, so the result goes
     * through setBeanListJson.
     */
    public ArrayList<BpHistoryBean.BpItem> bpList = new ArrayList<>();
    /**
     * Step, calorie and distance records for history sub-command 0x05, six bytes each on the wire.
     */
    public ArrayList<StepHistoryBean.StepItem> stepList = new ArrayList<>();
    /**
     * Sleep records for history sub-command 0x08, one per packet.
     */
    public ArrayList<SleepHistoryBean.SleepItem> sleepList = new ArrayList<>();
    /**
     * One-byte values for history sub-command 0x09.
     */
    public ArrayList<Integer> mettList = new ArrayList<>();
    /**
     * One-byte values for history sub-command 0x0A.
     */
    public ArrayList<Integer> pressureList = new ArrayList<>();
    /**
     * Sport records for history sub-command 0x0B, one per packet whose length byte is non-zero.
     */
    public ArrayList<SportHistoryBean.SportItem> sportList = new ArrayList<>();

    /**
     * 表盘序号
     */
    public void parseDialIndex(int[] data, MrdReadRequest mrdRead) {
        // 0x00 only acknowledges a dial change, and 0x03 carries the dial data. Any other
        // sub-command leaves mrdRead untouched, so the caller sees whatever enum and status it
        // already had.
        switch (data[1]) {
            case 0x00: {
                mrdRead.setMrdReadEnum(MrdReadEnum.Chance_Dial_Index);
                mrdRead.setStatus(1);
                break;
            }
            case 0x03: {
                mrdRead.setMrdReadEnum(MrdReadEnum.Dial_Index);
                mrdRead.setStatus(1);
                DialIndexBean dialIndexBean = new DialIndexBean();
                // The flag is true only when the byte is exactly 1. Any other value, including 2,
                // reads as false.
                dialIndexBean.setHasEnableInstalledDial(data[3] == 1);
                dialIndexBean.setCurrentDialIndex(data[2]);
                // The installed index is split in decimal hundreds, not base 256: data[4]=1 and
                // data[5]=23 give 1*100+23 = 123.
                dialIndexBean.setInstalledDialIndex(data[4] * 100 + data[5]);
                setBeanListJson(dialIndexBean, mrdRead);
                break;
            }
        }
    }

    /**
     * 饮水提醒
     */
    public void parseDrinkReminder(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.Drink_Reminder_Info);
        mrdRead.setStatus(1);
        DrinkReminderBean drinkReminderBean = new DrinkReminderBean();
        // There are two frame layouts. When data[1] is 4, an extra byte precedes the fields, so
        // the mode byte is data[2] and every later field sits one index to the right. Otherwise
        // the mode byte is data[1] itself. A mode value of 4 can therefore never reach the short
        // layout.
        if (data[1] == 4) {
            // Interval comes from one byte, so it ranges 0..255 when the frame holds unsigned byte
            // values.
            drinkReminderBean.setInterval(data[4]);
            // %02X prints each byte as two hex digits. BCD-coded times therefore come out as
            // decimal text: 0x08 and 0x30 give "08:30".
            drinkReminderBean.setStartIngoreTime(String.format("%02X:%02X", data[5], data[6]));
            drinkReminderBean.setEndIngoreTime(String.format("%02X:%02X", data[7], data[8]));
            drinkReminderBean.setStartDrinkTime(String.format("%02X:%02X", data[9], data[10]));
            drinkReminderBean.setEndDrinkTime(String.format("%02X:%02X", data[11], data[12]));
            // The mode works like two flags. 1 means drink only, 2 means ignore only, 3 means
            // both, and any other value, such as 0 or 5, clears both.
            switch (data[2]) {
                case 1: {
                    drinkReminderBean.setBootDrink(true);
                    drinkReminderBean.setBootIgnore(false);
                    break;
                }
                case 2: {
                    drinkReminderBean.setBootDrink(false);
                    drinkReminderBean.setBootIgnore(true);
                    break;
                }
                case 3: {
                    drinkReminderBean.setBootDrink(true);
                    drinkReminderBean.setBootIgnore(true);
                    break;
                }
                default: {
                    drinkReminderBean.setBootDrink(false);
                    drinkReminderBean.setBootIgnore(false);
                    break;
                }
            }
        } else {
            // Short layout: the same fields as above, each one index to the left because no extra
            // byte precedes them.
            drinkReminderBean.setInterval(data[3]);
            drinkReminderBean.setStartIngoreTime(String.format("%02X:%02X", data[4], data[5]));
            drinkReminderBean.setEndIngoreTime(String.format("%02X:%02X", data[6], data[7]));
            drinkReminderBean.setStartDrinkTime(String.format("%02X:%02X", data[8], data[9]));
            drinkReminderBean.setEndDrinkTime(String.format("%02X:%02X", data[10], data[11]));
            switch (data[1]) {
                case 1: {
                    drinkReminderBean.setBootDrink(true);
                    drinkReminderBean.setBootIgnore(false);
                    break;
                }
                case 2: {
                    drinkReminderBean.setBootDrink(false);
                    drinkReminderBean.setBootIgnore(true);
                    break;
                }
                case 3: {
                    drinkReminderBean.setBootDrink(true);
                    drinkReminderBean.setBootIgnore(true);
                    break;
                }
                default: {
                    drinkReminderBean.setBootDrink(false);
                    drinkReminderBean.setBootIgnore(false);
                    break;
                }
            }
        }
        // setBeanListJson also sets status 1, which is why this method never calls setStatus for
        // the result.
        setBeanListJson(drinkReminderBean, mrdRead);
    }

    /**
     * 事件闹钟
     */
    public void parseEventClock(int[] data, MrdReadRequest mrdRead) {
        // Status is set before the switch, so an unknown sub-command still reports status 1 but
        // leaves the enum as it was.
        mrdRead.setStatus(1);
        switch (data[1]) {
            case 0x00:
            {
                mrdRead.setMrdReadEnum(MrdReadEnum.Event_Clock_Clean);
                break;
            }
            case 0x01:
            {
                mrdRead.setMrdReadEnum(MrdReadEnum.Event_Clock_Time);
                EventClockBean eventClockBean = new EventClockBean();
                // Id is read from data[2], and hour and minute from data[8] and data[9]. Bytes 3
                // to 7 are not read here. The & 0xFF keeps each value in 0..255.
                eventClockBean.setId(data[2] & 0xFF);
                eventClockBean.setHour(data[8] & 0xFF);
                eventClockBean.setMinute(data[9] & 0xFF);
                setBeanListJson(eventClockBean, mrdRead);
                break;
            }
        }

    }

    /**
     * 经期设置
     */
    public void parseFemalePhysiology(int[] data, MrdReadRequest mrdRead) {
        // Sub-commands 0x01, 0x02 and 0x04 are plain acknowledgements with no payload. Only 0x03
        // carries fields to decode, and other values leave mrdRead unchanged.
        switch (data[1]) {
            case 0x01: {
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.FEMALE_DUE_DATE);
                break;
            }
            case 0x02: {
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.FEMALE_MENSTRUATION);
                break;
            }
            case 0x03: {
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.FEMALE_DUE_INFO);
                FemalePhysiologyInfoBean femalePhysiologyInfoBean = new FemalePhysiologyInfoBean();
                // Pregnancy is true only for a byte value of exactly 1.
                femalePhysiologyInfoBean.setPregnancy(data[2] == 1);
                // Year, month, day and the two menstrual counters are stored as the raw byte
                // values, with no BCD or offset conversion.
                femalePhysiologyInfoBean.setYear(data[3]);
                femalePhysiologyInfoBean.setMonth(data[4]);
                femalePhysiologyInfoBean.setDay(data[5]);
                femalePhysiologyInfoBean.setDayOfMenstrual(data[6]);
                femalePhysiologyInfoBean.setDayOfMenstrualPeriod(data[7]);
                setBeanListJson(femalePhysiologyInfoBean, mrdRead);
                break;
            }
            case 0x04:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.FEMALE_DUE_INFO_CLEAN);
                break;
        }
    }

    /**
     * 获取历史数据总数
     */
    public void parseHistoryCount(int[] data, MrdReadRequest mrdRead) {
        // data[1] picks the history kind and data[3] holds its record count in a single byte. The
        // JSON key matches the kind: data[1]=0x05 with data[3]=7 yields Step_History_Count and
        // {"StepCount":7}. Kinds without a case, such as 0x04 or 0x06, leave mrdRead untouched.
        int count = 0;
        switch (data[1]) {
            case 0x01: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Hr_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"HrCount"}, new Integer[]{count}));
                break;
            }
            case 0x02: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Bp_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"BpCount"}, new Integer[]{count}));
                break;
            }
            case 0x03: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Bo_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"BoCount"}, new Integer[]{count}));
                break;
            }
            case 0x05: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Step_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"StepCount"}, new Integer[]{count}));
                break;
            }
            case 0x07: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Temp_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"TempCount"}, new Integer[]{count}));
                break;
            }
            case 0x08: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Sleep_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"SleepCount"}, new Integer[]{count}));
                break;
            }
            case 0x09: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Mett_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"MettCount"}, new Integer[]{count}));
                break;
            }
            case 0x0A: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Pressure_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"PressureCount"}, new Integer[]{count}));
                break;
            }
            case 0x0B: {
                count = data[3];
                mrdRead.setMrdReadEnum(MrdReadEnum.Sport_History_Count);
                mrdRead.setStatus(1);
                mrdRead.setJson(buildJson(new String[]{"SportCount"}, new Integer[]{count}));
                break;
            }
        }
    }

    /**
     * 历史数据指令
     */
    public void parseHistoryData(int[] data, MrdReadRequest mrdRead) {
        // Every history sub-command shares one header: data[3] is the total number of packets,
        // data[4] the zero-based index of this packet, and data[5] the number of records in it
        // (except sleep). Records are appended to the matching field list. The list is emitted and
        // cleared only when pos+1 == count or count == 0. With count=3, the result is produced on
        // the packet with pos 2.
        int count, pos, len;
        switch (data[1]) {
            case 0x01: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // One byte per heart-rate record: len=4 reads data[6] to data[9].
                    for (int i = 6; i < 6 + len; i++) {
                        int hr = data[i] & 0xFF;
                        hrList.add(hr);
                    }
                }

                // The count==0 case still produces a result, an empty list, so a device with no
                // history answers the request instead of leaving it pending.
                if ((pos + 1) == count || count == 0) {
                    String b = "hr list length is " + hrList.size();
                    HrHistoryBean hrHistoryBean = new HrHistoryBean();
                    hrHistoryBean.setHrList(hrList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Hr_History_Data);
                    // Heart-rate values are plain Integers, so setBeanJson writes them as a
                    // numeric array. The JSON string is built here, before the clear() below, so
                    // it carries the collected values.
                    setBeanJson(hrHistoryBean, mrdRead);
                    // Emptying the list lets the next transfer of the same kind start from
                    // nothing. Without it, values from the previous transfer would be prepended.
                    hrList.clear();

                }
                break;
            }
            case 0x02: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // Two bytes per record, high value first and then low: len=3 reads data[6] to
                    // data[11].
                    for (int i = 6; i < 6 + len * 2; i += 2) {
                        BpHistoryBean.BpItem bpItem = new BpHistoryBean.BpItem();
                        bpItem.setHp(data[i] & 0xFF);
                        bpItem.setLp(data[i + 1] & 0xFF);
                        bpList.add(bpItem);
                    }
                }
                if ((pos + 1) == count || count == 0) {
                    String b = "bp list length is " + bpList.size();
                    BpHistoryBean bpHistoryBean = new BpHistoryBean();
                    bpHistoryBean.setBpList(bpList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Bp_History_Data);
                    // Bp items are beans, so setBeanListJson turns each one into a JSON object
                    // rather than a number.
                    setBeanListJson(bpHistoryBean, mrdRead);
                    bpList.clear();

                }
                break;
            }
            case 0x03: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    for (int i = 6; i < 6 + len * 2; i += 2) {
                        // The value is built as text "integer.fraction", so the fraction byte is
                        // taken as digits, not tenths: 97 and 5 give 97.5, but 97 and 12 give
                        // 97.12.
                        Float bo = Float.valueOf((data[i] & 0xFF) + "." + (data[i + 1] & 0xFF));
                        boList.add(bo);
                    }
                }
                if ((pos + 1) == count || count == 0) {
                    String b = "bo list length is " + boList.size();
                    BoHistoryBean boHistoryBean = new BoHistoryBean();
                    boHistoryBean.setBoList(boList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Bo_History_Data);
                    setBeanJson(boHistoryBean, mrdRead);
                    boList.clear();
                }
                break;
            }
            case 0x05: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // Six bytes per record: three big-endian 16-bit values for steps, calories and
                    // distance. 0x01,0x2C as steps gives 1*256+44 = 300.
                    for (int i = 6; i < 6 + len * 6; i += 6) {
                        int steps = (data[i] & 0xFF) << 8 | (data[i + 1] & 0xFF);
                        int calorie = (data[i + 2] & 0xFF) << 8 | (data[i + 3] & 0xFF);
                        int distance = (data[i + 4] & 0xFF) << 8 | (data[i + 5] & 0xFF);
                        StepHistoryBean.StepItem stepItem = new StepHistoryBean.StepItem();
                        stepItem.setStepCount(steps);
                        stepItem.setCalories(calorie);
                        stepItem.setMileage(distance);
                        stepList.add(stepItem);
                    }
                }
                if ((pos + 1) == count || count == 0) {
                    String b = "step list length is " + stepList.size();
                    StepHistoryBean stepHistoryBean = new StepHistoryBean();
                    stepHistoryBean.setStepList(stepList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Step_History_Data);
                    setBeanListJson(stepHistoryBean, mrdRead);
                    stepList.clear();
                }
                break;
            }
            case 0x07: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    for (int i = 6; i < 6 + len * 2; i += 2) {
                        // A big-endian 16-bit value in tenths: 0x01,0x6B gives 363, which becomes
                        // 36.3.
                        float temp = (float) (((data[i] & 0xFF) * 256 + (data[i + 1] & 0xFF)) / 10.0);
                        tempList.add(temp);
                    }
                }

                if ((pos + 1) == count || count == 0) {
                    String b = "temp list length is " + tempList.size();
                    TempHistoryBean tempHistoryBean = new TempHistoryBean();
                    tempHistoryBean.setTempList(tempList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Temp_History_Data);
                    setBeanJson(tempHistoryBean, mrdRead);
                    tempList.clear();

                }
                break;
            }
            case 0x08: {
                // A sleep packet has no length byte. Exactly one record follows the header,
                // starting at data[5].
                count = data[3];
                pos = data[4];
                SleepHistoryBean.SleepItem sleepItem = new SleepHistoryBean.SleepItem();
                // 时间字段为BCD编码，按十六进制字符串读出十进制值
                sleepItem.setStartYear(Integer.parseInt(Integer.toHexString(data[5] & 0xFF)));
                sleepItem.setStartMonth(Integer.parseInt(Integer.toHexString(data[6] & 0xFF)));
                sleepItem.setStartDay(Integer.parseInt(Integer.toHexString(data[7] & 0xFF)));
                sleepItem.setStartHour(Integer.parseInt(Integer.toHexString(data[8] & 0xFF)));
                sleepItem.setStartMinute(Integer.parseInt(Integer.toHexString(data[9] & 0xFF)));
                sleepItem.setEndYear(Integer.parseInt(Integer.toHexString(data[10] & 0xFF)));
                sleepItem.setEndMonth(Integer.parseInt(Integer.toHexString(data[11] & 0xFF)));
                sleepItem.setEndDay(Integer.parseInt(Integer.toHexString(data[12] & 0xFF)));
                sleepItem.setEndHour(Integer.parseInt(Integer.toHexString(data[13] & 0xFF)));
                sleepItem.setEndMinute(Integer.parseInt(Integer.toHexString(data[14] & 0xFF)));
                // Duration is a big-endian 16-bit value: 0x01,0xE0 gives 480.
                sleepItem.setDuration(((data[15] & 0xFF) << 8) + (data[16] & 0xFF));
                sleepItem.setType(data[17]);
                // When count is 0 the bytes after the header are not a real record, so nothing is
                // added and the empty list below is emitted.
                if (count != 0) {
                    sleepList.add(sleepItem);
                }

                if ((pos + 1) == count || count == 0) {
                    String b = "sleep list length is " + sleepList.size();
                    SleepHistoryBean sleepHistoryBean = new SleepHistoryBean();
                    sleepHistoryBean.setSleepList(sleepList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Sleep_History_Data);
                    setBeanListJson(sleepHistoryBean, mrdRead);
                    sleepList.clear();
                }
                break;
            }
            case 0x09: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // One byte per record, masked to 0..255.
                    for (int i = 6; i < len + 6; i++) {
                        mettList.add(data[i] & 0xFF);
                    }
                }
                if ((pos + 1) == count || count == 0) {
                    String b = "mett list length is " + mettList.size();
                    MettHistoryBean mettHistoryBean = new MettHistoryBean();
                    mettHistoryBean.setMettList(mettList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Mett_History_Data);
                    setBeanJson(mettHistoryBean, mrdRead);
                    mettList.clear();
                }
                break;
            }
            case 0x0A: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // Same one-byte record layout as the 0x09 case, written into pressureList.
                    for (int i = 6; i < len + 6; i++) {
                        pressureList.add(data[i] & 0xFF);
                    }
                }

                if ((pos + 1) == count || count == 0) {
                    String b = "mett list length is " + pressureList.size();
                    PressureHistoryBean pressureHistoryBean = new PressureHistoryBean();
                    pressureHistoryBean.setPressureList(pressureList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Pressure_History_Data);
                    setBeanJson(pressureHistoryBean, mrdRead);
                    pressureList.clear();
                }

                break;
            }
            case 0x0B: {
                count = data[3];
                pos = data[4];
                len = data[5];
                if (len != 0) {
                    // A sport packet carries at most one record, starting at data[6]. A length
                    // byte of 0 skips it but still allows the final emit.
                    SportHistoryBean.SportItem sportItem = new SportHistoryBean.SportItem();
                    sportItem.setSportType(data[6]);
                    // Only the low bit of the status byte is kept, so 0 and 2 give 0, and 1 and 3
                    // give 1.
                    sportItem.setSportStatus(data[7] % 2);
                    // These 16-bit values are combined without & 0xFF, so they assume each element
                    // already holds a value in 0..255.
                    sportItem.setStepCount(data[8] << 8 | data[9]);
                    sportItem.setCalories(data[10] << 8 | data[11]);
                    sportItem.setMileage(data[12] << 8 | data[13]);

                    int[] p = new int[4];
                    System.arraycopy(data, 14, p, 0, p.length);
                    // Four bytes from data[14] to data[17] become seconds, and multiplying by 1000
                    // gives milliseconds.
                    long time = BitUtil.bytesToLong(p) * 1000L;
                    // getRawOffset is the zone's standard offset without daylight saving. In a
                    // UTC+8 zone it subtracts 28,800,000 ms from the decoded time.
                    long timezone = time - TimeZone.getDefault().getRawOffset();
                    Date date = new Date(timezone);

                    sportItem.setSportDate(date.getTime());
                    // Duration is the 16-bit value in data[18] and data[19], combined the same
                    // unmasked way as the counters above.
                    sportItem.setDuration(data[18] << 8 | data[19]);
                    sportList.add(sportItem);
                }
                if ((pos + 1) == count || count == 0) {
                    SportHistoryBean sportHistoryBean = new SportHistoryBean();
                    sportHistoryBean.setSportList(sportList);
                    mrdRead.setMrdReadEnum(MrdReadEnum.Sport_History_Data);
                    setBeanListJson(sportHistoryBean, mrdRead);
                    sportList.clear();
                }
                break;
            }
        }

    }

    /**
     * 久坐提醒
     */
    public void parseSedentaryInfo(int[] data, MrdReadRequest mrdRead) {
        // No sub-command byte is checked. The whole frame is read as one settings layout, and
        // setBeanListJson at the end supplies status 1.
        mrdRead.setMrdReadEnum(MrdReadEnum.SettingSedentaryInfo);
        SedentaryInfoBean sedentaryInfoBean = new SedentaryInfoBean();
        int b1 = data[2];
        // The on/off state is taken from element 7 of the bit array that BitUtil.getBitArray
        // builds from data[2]. Any non-zero element means on.
        byte[] bb = BitUtil.getBitArray(b1);
        String bitText = "bit array is " + BitUtil.toHexString(bb);
        String dataText = "data array is " + BitUtil.toHexString(data);
        String bitSevenText = "bit[7] is " + (int) bb[7];
        if (bb[7] == 0)
            sedentaryInfoBean.setTurn(false);
        else
            sedentaryInfoBean.setTurn(true);

        int interval = 0;
        // The interval is a big-endian 16-bit value: 0x00,0x3C gives 60.
        interval = (data[3] & 0xFF) * 256 + (data[4] & 0xFF);
        sedentaryInfoBean.setInterval(interval);
        // The BCD byte is read as decimal by printing it in hex and parsing that text: 0x22 gives
        // "22", which becomes 22. A nibble above 9, as in 0x1A, gives "1a", and Integer.parseInt
        // then throws NumberFormatException out of this method.
        sedentaryInfoBean.setStartHourDisturb(Integer.parseInt(Integer.toHexString(data[5])));
        sedentaryInfoBean.setStartMinuteDisturb(Integer.parseInt(Integer.toHexString(data[6])));
        sedentaryInfoBean.setEndHourDisturb(Integer.parseInt(Integer.toHexString(data[7])));
        sedentaryInfoBean.setEndMinuteDisturb(Integer.parseInt(Integer.toHexString(data[8])));
        sedentaryInfoBean.setStartHour(Integer.parseInt(Integer.toHexString(data[9])));
        sedentaryInfoBean.setStartMinute(Integer.parseInt(Integer.toHexString(data[10])));
        sedentaryInfoBean.setEndHour(Integer.parseInt(Integer.toHexString(data[11])));
        sedentaryInfoBean.setEndMinute(Integer.parseInt(Integer.toHexString(data[12])));
        int thresholdv = 0;
        // Step threshold is another big-endian 16-bit value: 0x01,0xF4 gives 500.
        thresholdv = (data[13] & 0xFF) * 256 + (data[14] & 0xFF);
        sedentaryInfoBean.setStepThresholdv(thresholdv);
        setBeanListJson(sedentaryInfoBean, mrdRead);
    }

    /**
     * 目标设置
     */
    public void parseSportTarget(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.SettingSportTarget);
        GetSportTargetBean getSportTargetBean = new GetSportTargetBean();
        // Each target is a big-endian 24-bit value: 0x00,0x27,0x10 gives 0*65536 + 39*256 + 16 =
        // 10000.
        int mainTarget = (data[3] & 0xFF) * 65536 + (data[4] & 0xFF) * 256 + (data[5] & 0xFF);
        int singleTarget = (data[6] & 0xFF) * 65536 + (data[7] & 0xFF) * 256 + (data[8] & 0xFF);
        int targetMileage = (data[9] & 0xFF) * 65536 + (data[10] & 0xFF) * 256 + (data[11] & 0xFF);

        getSportTargetBean.setMainTarget(mainTarget);
        getSportTargetBean.setSingleTarget(singleTarget);
        getSportTargetBean.setTargetMileage(targetMileage);
        setBeanListJson(getSportTargetBean, mrdRead);
    }

    /**
     * 小时模式选择
     */
    public void parseHourSelectList(int[] data, MrdReadRequest mrdRead) {
        // The 17-element copy needs data to reach index 18. Only its first element, data[2], is
        // reported.
        int[] bb1 = new int[17];
        System.arraycopy(data, 2, bb1, 0, bb1.length);
        mrdRead.setMrdReadEnum(MrdReadEnum.HourSelect);
        mrdRead.setStatus(1);
        // buildJson output here looks like {"HourSelect":1}.
        mrdRead.setJson(buildJson(new String[]{"HourSelect"}, new Integer[]{bb1[0]}));
    }

    /**
     * 单位设置
     */
    public void parseUnit(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.SettingUnit);
        // The copied block is not read afterwards, but the copy still needs data to reach index
        // 18. The unit values come straight from data[2] and data[3].
        int[] bb1 = new int[17];
        System.arraycopy(data, 2, bb1, 0, bb1.length);
        UnitBean unitBean = new UnitBean();
        unitBean.setUnit(data[2]);
        unitBean.setTempUnit(data[3]);
        setBeanListJson(unitBean, mrdRead);
    }

    /**
     * 获取用户信息
     */
    public void parseUserInfo(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.UserInfo);
        MrdUserInfo mrdUserInfo = new MrdUserInfo();
        // bb1 starts at data[2], so bb1[n] is data[n+2]. The copy needs data to reach index 18.
        int[] bb1 = new int[17];
        System.arraycopy(data, 2, bb1, 0, bb1.length);
        mrdUserInfo.setWeight(bb1[0] & 0xFF);
        mrdUserInfo.setHeight(bb1[1] & 0xFF);
        // Sex, walk and run are masked to one byte, so a stored 1 is reported as 1, as in
        // parseUserInfoSimple.
        mrdUserInfo.setSex(bb1[2] & 0xFF);
        // Age is the only field taken without & 0xFF.
        mrdUserInfo.setAge(bb1[3]);
        // Walk and run are present only when the marker byte bb1[4] (data[6]) is 0x55. Otherwise
        // they keep whatever default MrdUserInfo gives them.
        if (bb1[4] == 0x55) {
            mrdUserInfo.setWalk(bb1[5] & 0xFF);
            mrdUserInfo.setRun(bb1[6] & 0xFF);
        }
        setBeanListJson(mrdUserInfo, mrdRead);
    }

    /**
     * 目标设置结果
     */
    public void parseSportTargetResult(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.SportTarget);
        SetSportTargetBean setSportTargetBean = new SetSportTargetBean();
        // Success is judged from the command byte data[0] alone: 0x07 is true and anything else is
        // false.
        setSportTargetBean.setSuccess(data[0] == 0x07);
        setBeanListJson(setSportTargetBean, mrdRead);
    }

    /**
     * 睡眠包
     */
    public void parseSleep(int[] data, MrdReadRequest mrdRead) {
        // Layout: data[1] selects the enum, data[2] and data[3] are package values, data[4..8] and
        // data[9..13] hold the start and end time bytes, data[14..15] the length, and data[16] the
        // sleep stage.
        int pkg = data[2];
        int current = data[3];
        int[] bp = new int[5];
        System.arraycopy(data, 4, bp, 0, bp.length);
        int[] be = new int[5];
        System.arraycopy(data, 9, be, 0, be.length);
        int[] days = new int[2];
        System.arraycopy(data, 14, days, 0, days.length);
        // The second argument picks the output form of BitUtil.bytesToDate. The start and end
        // strings use form 1, and the day label DayEnd uses form 4.
        String sleepDataStart = BitUtil.bytesToDate(bp, 1);
        String sleepDataEnd = BitUtil.bytesToDate(be, 1);
        int len = BitUtil.byte3ToInt(days);
        String DayEnd = BitUtil.bytesToDate(be, 4);

        int typeSleep = data[1];
        int sType = data[16];
        // be[3] is data[12]. When it is 0x20 or more, the day label moves one day later through
        // getCalculateDay, which puts the record on the following day.
        if (be[3] >= 0x20) {
            DayEnd = BitUtil.getCalculateDay(DayEnd, 1);
        }
        int deep = 0;
        int light = 0;
        int awake = 0;
        // The length goes into exactly one of the three stage totals: 1 is deep, 2 is awake and 3
        // is light. Any other stage value leaves all three at 0.
        if (sType == 0x01) {
            deep = len;
        } else if (sType == 0x02) {
            awake = len;
        } else if (sType == 0x03) {
            light = len;
        }
        // The last three constructor slots are deep, awake and light in that order. parseSleepDay
        // fills the same slots with current, updeep and upLow.
        SleepModel sleepData = new SleepModel(DayEnd, pkg, current, sleepDataStart, sleepDataEnd, sType, deep, awake, light);
        String sleepText = "sleep data is " + sleepData.toString();
        // JSON is stored before the enum is chosen. An unknown type byte therefore still yields
        // JSON and status 1, but the enum stays as it was.
        setBeanListJson(sleepData, mrdRead);
        switch (typeSleep) {
            case 0:
                mrdRead.setMrdReadEnum(MrdReadEnum.SleepLast);
                break;
            case 1:
                mrdRead.setMrdReadEnum(MrdReadEnum.SleepHistory);
                break;
            case 2:
                mrdRead.setMrdReadEnum(MrdReadEnum.SleepNum);
                break;
        }
    }

    /**
     * 睡眠天包
     */
    public void parseSleepDay(int[] data, MrdReadRequest mrdRead) {
        int[] bp = new int[4];
        int[] be = new int[4];
        // Four big-endian 16-bit summary values are read from data[10] to data[17].
        int num = BitUtil.doubleByteToInt(data[10], data[11]);
        int current = BitUtil.doubleByteToInt(data[12], data[13]);
        int updeep = BitUtil.doubleByteToInt(data[14], data[15]);
        int upLow = BitUtil.doubleByteToInt(data[16], data[17]);
        System.arraycopy(data, 2, bp, 0, bp.length);
        System.arraycopy(data, 6, be, 0, be.length);
        SleepModel sleepData;
        // Start and end are four-byte second counts from data[2..5] and data[6..9], converted to
        // milliseconds.
        long sleepDataStart = BitUtil.bytesToLong(bp) * 1000;
        long sleepDataEnd = BitUtil.bytesToLong(be) * 1000;
        // A zero start time means no sleep span. The model then carries only the summary values,
        // with empty date strings and type 0x04.
        if (sleepDataStart == 0) {
            sleepData = new SleepModel("", num, 0, "", "", 0x04, current, updeep, upLow);
        } else {
            long timezone = sleepDataEnd - TimeZone.getDefault().getRawOffset();
            long timezoneStart = sleepDataStart - TimeZone.getDefault().getRawOffset();
            // If the adjusted start is later than the end, the method returns before setting JSON,
            // status or enum, so mrdRead is left as it was.
            if (timezoneStart > timezone)
                return;
            String hh = BitUtil.longToTimeHH(timezone);
            String DayEnd = BitUtil.getYMD(new Date(timezone));
            // If the hour text does not parse as an integer, the exception is swallowed and DayEnd
            // keeps the unshifted date.
            try {
                // 20点以后结束的睡眠归到下一天
                if (Integer.parseInt(hh) >= 0x14) {
                    DayEnd = BitUtil.getCalculateDay(DayEnd, 1);
                }
            } catch (Exception e) {
            }
            sleepData = new SleepModel(DayEnd, num, 0,
                    BitUtil.longToTime(timezoneStart), BitUtil.longToTime(timezone), 0x04, current, updeep, upLow);
        }
        setBeanListJson(sleepData, mrdRead);
        // The enum is set after the JSON. It is reached on both paths, but not on the early return
        // above.
        mrdRead.setMrdReadEnum(MrdReadEnum.SleepDay);

    }

    /**
     * 步数包
     */
    public void parseStep(int[] data, MrdReadRequest mrdRead) {
        // b1 starts at data[1], so b1[n] is data[n+1]. b1[0] is the packet type, and the copy
        // needs data to reach index 18.
        int[] b1 = new int[18];
        System.arraycopy(data, 1, b1, 0, b1.length);

        int stepStart = 0, startNum = 1;
        SportBean sportBean = new SportBean();

        int packType = b1[stepStart];
        // The default label comes first, but Java still matches 0x80 and 0xC0 exactly. Every other
        // value is decoded as a real-time packet.
        switch (packType) {
            default: {
                int[] bb = new int[3];
                // i runs 1..3 and reads b1[1..3], b1[4..6] and b1[7..9] into bb[0..2], which
                // become steps, mileage and calories.
                for (int i = startNum; i < 4; i++) {
                    int[] bn = new int[3];
                    System.arraycopy(b1, (i * 3) - 2, bn, 0, bn.length);
                    bb[i - 1] = BitUtil.byte3ToInt(bn);
                }
                // A real-time packet has no timestamp of its own, so it is stamped with the
                // phone's current date.
                sportBean.setStepDate(new Date());
                sportBean.setStepDay(BitUtil.getYMD(new Date()));
                sportBean.setStepNum(bb[0]);
                sportBean.setStepMileage(bb[1]);
                sportBean.setStepCalorie(bb[2]);
                mrdRead.setMrdReadEnum(MrdReadEnum.Step_realTime);
                break;

            }
            case 0x80: {
                // For 0x80 only the history length in b1[1] is reported.
                int historyLength = b1[startNum];
                sportBean.setHisLength(historyLength);
                mrdRead.setMrdReadEnum(MrdReadEnum.Step_history_num);
                break;

            }
            // For 0xC0, b1[1] is the history length and b1[2] the index. The three bytes copied
            // into bbNum (b1[3..5]) are read as a date, and the three in bbTime (b1[8..10]) give
            // the step count. b1[6] and b1[7] are not read.
            case 0xC0: {
                int[] bbNum = new int[3];
                int[] bbTime = new int[3];
                int hisLength = b1[startNum];
                int hisCount = b1[startNum + 1];
                System.arraycopy(b1, startNum + 2, bbNum, 0, bbNum.length);
                System.arraycopy(b1, startNum + 7, bbTime, 0, bbTime.length);
                String stepTime = BitUtil.bytesToDate(bbNum, 4);

                int stepNum = BitUtil.byte3ToInt(bbTime);
                sportBean.setHisLength(hisLength);
                sportBean.setHisCount(hisCount);
                sportBean.setStepNum(stepNum);
                sportBean.setStepDay(stepTime);
                mrdRead.setMrdReadEnum(MrdReadEnum.Step_history);
                break;

            }
        }
        setBeanListJson(sportBean, mrdRead);
    }

    /**
     * 设置时间指令
     */
    public void parseSetTime(int[] data, MrdReadRequest mrdRead) {
        // Seven fields, data[1] to data[7], each pass through BitUtil.byteOr16int and go to
        // SetTimeBean in order.
        mrdRead.setStatus(1);
        SetTimeBean setTimeBean = new SetTimeBean(BitUtil.byteOr16int(data[1]), BitUtil.byteOr16int(data[2]),
                BitUtil.byteOr16int(data[3]), BitUtil.byteOr16int(data[4]), BitUtil.byteOr16int(data[5]),
                BitUtil.byteOr16int(data[6]), BitUtil.byteOr16int(data[7]));
        mrdRead.setMrdReadEnum(MrdReadEnum.SetTime);
        setBeanListJson(setTimeBean, mrdRead);
    }

    /**
     * 获取用户信息简单包
     */
    public void parseUserInfoSimple(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.UserInfo);
        MrdUserInfo mrdUserInfo = new MrdUserInfo();

        // Each field is one raw byte from data[1] to data[6]. There is no masking and no 0x55
        // marker check, unlike parseUserInfo, so walk and run are always set here.
        int weight = data[1];
        int height = data[2];
        int sex = data[3];
        int age = data[4];
        int walk = data[5];
        int run = data[6];
        mrdUserInfo.setWeight(weight);
        mrdUserInfo.setHeight(height);
        mrdUserInfo.setSex(sex);
        mrdUserInfo.setAge(age);
        mrdUserInfo.setWalk(walk);
        mrdUserInfo.setRun(run);
        setBeanListJson(mrdUserInfo, mrdRead);
    }

    /**
     * 检测指令
     */
    public void parseTest(int pkg, int data, MrdReadRequest mrdRead, boolean isDevice) {
        // Only pkg picks the enum, and values other than 0, 1 and 2 keep the previous one. Status
        // is set to 1 in every case, with JSON such as {"isDevice":true}.
        switch (pkg) {
            case 0x00:
                mrdRead.setMrdReadEnum(MrdReadEnum.TestStop);
                break;
            case 0x01:
                mrdRead.setMrdReadEnum(MrdReadEnum.TestStart);
                break;
            case 0x02:
                mrdRead.setMrdReadEnum(MrdReadEnum.TestSingle);
                break;
        }
        mrdRead.setStatus(1);
        mrdRead.setJson(buildJson(new String[]{"isDevice"}, new Object[]{isDevice}));
    }

    /**
     * 勿扰功能
     */
    public void parseDoNotDisturb(int[] data, MrdReadRequest mrdRead) {
        // There are two layouts. When data[1] is 0x02, the enabled flag is data[2] and the times
        // start at data[3]. Otherwise data[1] is the flag (0x01 means on) and the times start at
        // data[2]. In both, times are BCD bytes printed with %02X, so 0x22,0x00 gives "22:00".
        if (data[1] == 0x02) {
            MrdNotDisturb mrdNotDisturb = new MrdNotDisturb(data[2] == 0x01,
                    String.format("%02X:%02X", data[3], data[4]),
                    String.format("%02X:%02X", data[5], data[6])
            );
            mrdRead.setStatus(1);
            mrdRead.setMrdReadEnum(MrdReadEnum.DoNotDisturbCmd);
            setBeanListJson(mrdNotDisturb, mrdRead);
        } else {
            MrdNotDisturb mrdNotDisturb = new MrdNotDisturb(data[1] == 0x01,
                    String.format("%02X:%02X", data[2], data[3]),
                    String.format("%02X:%02X", data[4], data[5])
            );
            mrdRead.setStatus(1);
            mrdRead.setMrdReadEnum(MrdReadEnum.DoNotDisturbCmd);
            setBeanListJson(mrdNotDisturb, mrdRead);
        }
    }

    /**
     * 血压
     */
    public final BpModel buildBpModel(int[] data) {
        // Expects the frame already shifted so that index 0 is the package byte, which is what
        // parseBp passes in b1. The layout is ids at [1..2] and [3..4], time bytes at [5..10],
        // then high pressure [11], low pressure [12] and heart rate [13].
        BpModel bpData;
        int bloodHp = BitUtil.byteToInt(data[11]);
        int bloodLp = BitUtil.byteToInt(data[12]);
        int bloodHr = data[13] & 0xFF;

        int[] hbpID = new int[2];
        int[] lbpID = new int[2];
        int[] times = new int[6];
        System.arraycopy(data, 1, hbpID, 0, hbpID.length);
        System.arraycopy(data, 3, lbpID, 0, lbpID.length);
        System.arraycopy(data, 5, times, 0, times.length);

        // The same six time bytes are decoded twice, in form 0 for the full date and form 4 for
        // the day.
        String bpDate = BitUtil.bytesToDate(times, 0);
        String bpDay = BitUtil.bytesToDate(times, 4);

        int bloodHbpID = BitUtil.byte3ToInt(hbpID);
        int bloodLbpID = BitUtil.byte3ToInt(lbpID);
        bpData = new BpModel(bpDate, bpDay, bloodHbpID, bloodLbpID, bloodHp, bloodLp, bloodHr);
        return bpData;
    }

    /**
     * 心电设置
     */
    public void parseEcgSetting(int[] data, MrdReadRequest mrdRead) {
        // date[n] is data[n+1], and date[0] is the setting id. Unknown ids leave mrdRead
        // untouched.
        int[] date = new int[18];
        System.arraycopy(data, 1, date, 0, date.length);
        switch (date[0]) {
            case 0x01:
                // A big-endian 16-bit value: 0x01,0x2C gives 300. Speed below uses the same
                // layout.
                int ecg_signal = (date[1] & 0xFF) * 256 + (date[2] & 0xFF);
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgSignal);
                mrdRead.setJson(buildJson(new String[]{"EcgSignal"}, new Integer[]{ecg_signal}));
                break;
            case 0x06:
                int ecg_speed = (date[1] & 0xFF) * 256 + (date[2] & 0xFF);
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgSpeed);
                mrdRead.setJson(buildJson(new String[]{"EcgSpeed"}, new Integer[]{ecg_speed}));
                break;
            case 0x07:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgBlf);
                // The filter settings 0x07, 0x08 and 0x09 report the single raw byte date[1].
                mrdRead.setJson(buildJson(new String[]{"EcgBlf"}, new Integer[]{date[1]}));
                break;
            case 0x08:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgLpf);
                mrdRead.setJson(buildJson(new String[]{"EcgLpf"}, new Integer[]{date[1]}));
                break;
            case 0x09:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgNmt);
                mrdRead.setJson(buildJson(new String[]{"EcgNmt"}, new Integer[]{date[1]}));
                break;
            case 0x0A:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgConnection);
                // The connection state comes from date[2] and the time from date[3]. date[1] is
                // skipped for this id.
                mrdRead.setJson(buildJson(new String[]{"EcgConnection", "time"}, new Integer[]{date[2], date[3]}));
                break;
        }

    }

    /**
     * 心率心血管报警
     */
    public void parseHeartBloodAlert(int[] data, MrdReadRequest mrdRead) {
        // Bit 0 and bit 1 of data[1] are two independent flags: 0x03 sets both, 0x02 only the
        // second. data[2] and data[3] are passed through as raw bytes.
        MrdHeartBloodAlert mrdHeartBloodAlert = new MrdHeartBloodAlert(
                (data[1] & 0x01) == 1, (data[1] & 0x02) == 2,
                data[2], data[3]);
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.HeartBloodAlert);
        setBeanListJson(mrdHeartBloodAlert, mrdRead);
    }

    /**
     * 小时模式选择
     */
    public void parseHourSelect(int[] data, MrdReadRequest mrdRead) {
        // Same enum and JSON key as parseHourSelectList, but it reads data[2] directly without the
        // 17-byte copy, so shorter frames are accepted.
        int hourSelect = data[2];
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.HourSelect);
        mrdRead.setJson(buildJson(new String[]{"HourSelect"}, new Integer[]{hourSelect}));
    }

    /**
     * 亮屏时长设置
     */
    public void parseLightTime(int[] data, MrdReadRequest mrdRead) {

        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.LightTime);
        // isRead is true only when data[1] is 0x01. time is the raw byte data[2], giving for
        // example {"isRead":true,"time":5}.
        mrdRead.setJson(buildJson(new String[]{"isRead", "time"}, new Object[]{data[1] == 0x01, data[2]}));
    }

    /**
     * 久坐提醒
     */
    public void parseSedentary(int[] data, MrdReadRequest mrdRead) {
        // Bit 0 of data[1] is the reminder switch and bit 1 the do-not-disturb switch, tested
        // independently.
        boolean isSelect = (data[1] & 0x01) == 1;
        boolean isDisturb = (data[1] & 0x02) == 2;
        // The interval is big-endian without masking, so it assumes elements hold 0..255: 0,60
        // gives 60.
        int interval = data[2] * 256 + data[3];

        // BCD times print as decimal text via %02X. The constructor takes the disturb window
        // before the active window, in a different order from the wire layout.
        String startTime = String.format("%02X:%02X", data[4], data[5]);
        String endTime = String.format("%02X:%02X", data[6], data[7]);
        String disturbStart = String.format("%02X:%02X", data[8], data[9]);
        String disturbEnd = String.format("%02X:%02X", data[10], data[11]);
        MrdSedentary mrdSedentary = new MrdSedentary(
                isSelect, isDisturb, disturbStart, disturbEnd,
                startTime, endTime, interval);
        setBeanListJson(mrdSedentary, mrdRead);
        mrdRead.setMrdReadEnum(MrdReadEnum.Sedentary);

    }

    /**
     * 运动历史包
     */
    public void parseSportHistory(int[] data, MrdReadRequest mrdRead) {
        int[] date = new int[18];
        System.arraycopy(data, 1, date, 0, date.length);
        SportBean sportBean = new SportBean();
        // date[n] is data[n+1]. The first byte's 8-character bit string splits into two 4-bit
        // fields, work mode (characters 0..3) and data type (characters 4..7), each parsed as base
        // 2.
        String bit1 = BitUtil.bitToString(date[0]);
        String work_mode_s = bit1.substring(0, 4);
        String data_type_s = bit1.substring(4, 8);
        int work_mode = Integer.parseInt(work_mode_s, 2);
        int data_type = Integer.parseInt(data_type_s, 2);

        //运动
        String bit2 = BitUtil.bitToString(date[1]);
        // Only the last two characters of the second byte's bit string are used, so sport_type
        // ranges 0..3.
        String sport_type_s = bit2.substring(6, 8);
        int sport_type = Integer.parseInt(sport_type_s, 2);

        //运动package
        int[] bp = new int[3];
        System.arraycopy(date, 2, bp, 0, bp.length);
        // Three bytes give a 24-character string. The first 12 bits are the total package length
        // and the next 12 the current package. "000000000101000000000010" yields 5 and 2.
        String bpp = BitUtil.bitToString(bp);
        int sport_Length_sport = Integer.parseInt(bpp.substring(0, 12), 2);
        int sport_package_current = Integer.parseInt(bpp.substring(12, 24), 2);

        //运动总数
        int[] bsc = new int[7];
        System.arraycopy(date, 5, bsc, 0, bsc.length);
        String bsportC = BitUtil.bitToString(bsc);
        // Seven bytes give 56 characters. The first 5 are skipped, then three 17-bit fields
        // follow: steps at [5,22), calories at [22,39) and distance at [39,56). 5 + 3*17 = 56.
        int sport_num = Integer.parseInt(bsportC.substring(5, 22), 2);
        int sportCal = Integer.parseInt(bsportC.substring(22, 39), 2);
        int sportDis = Integer.parseInt(bsportC.substring(39, 56), 2);

        //RTC
        int[] sportTimeb = new int[4];
        System.arraycopy(date, 12, sportTimeb, 0, sportTimeb.length);
        // Seconds are converted to milliseconds and shifted by the raw zone offset. The zero check
        // below tests the raw device seconds, so a zero timestamp is caught in any zone.
        long sportTime = BitUtil.bytesToLong(sportTimeb) * 1000L - TimeZone.getDefault().getRawOffset();
        String sportApp = BitUtil.timeStamp2Date(String.valueOf(sportTime), "");
        //运动时间
        int[] xc = new int[2];
        System.arraycopy(date, 16, xc, 0, xc.length);
        // Duration is the two bytes date[16] and date[17].
        int sportTimes = BitUtil.byte3ToInt(xc);
        // Type 1 is a full record, type 2 reports only the package length, and type 3 only sets
        // the real-time enum. Any other type still produces JSON of an empty bean but leaves the
        // enum unchanged.
        if (data_type == 0x01) {
            sportBean.setStepNum(sport_num);
            sportBean.setStepMileage(sportDis);
            sportBean.setStepCalorie(sportCal);
            sportBean.setHisLength(sport_Length_sport);
            sportBean.setHisCount(sport_package_current);
            // The zero test uses the undecoded seconds, so a zero timestamp leaves the date and
            // day unset in any zone.
            if (BitUtil.bytesToLong(sportTimeb) != 0){
                Date day = new Date(sportTime);
                sportBean.setStepDate(day);
                sportBean.setStepDay(BitUtil.getYMD(day));
            }
            sportBean.setStepTime(sportTimes);
            // The wire sport type 0..3 is stored as 2..5. parseStepSection uses 1 for its step
            // records.
            sportBean.setStepType(sport_type + 2);
            sportBean.setSportMode(work_mode);
            mrdRead.setMrdReadEnum(MrdReadEnum.Sport_history);
        } else if (data_type == 0x02) {
            sportBean.setHisLength(sport_Length_sport);
            mrdRead.setMrdReadEnum(MrdReadEnum.Sport_history_num);
        } else if (data_type == 0x03) {//实时
            mrdRead.setMrdReadEnum(MrdReadEnum.Sport_realTime);
        }
        setBeanListJson(sportBean, mrdRead);
    }

    /**
     * 步数区间历史包
     */
    public void parseStepSection(int[] data, MrdReadRequest mrdRead) {
        // b1[n] is data[n+1]. b1[0] is the mode, and b1[1..3] pack two 12-bit numbers.
        int[] b1 = new int[18];
        System.arraycopy(data, 1, b1, 0, b1.length);
        SportBean stepSectionBean = new SportBean();
        int mode = b1[0];
        int[] b2 = new int[3];
        System.arraycopy(b1, 1, b2, 0, b2.length);
        // Length is b2[0] followed by the high nibble of b2[1], and count is the low nibble of
        // b2[1] followed by b2[2]. For 0x01,0x23,0x45 that gives length 0x012 = 18 and count 0x345
        // = 837.
        int historyLength = (((b2[0] << 4) & 0xFF0) | ((b2[1] >> 4) & 0x0F)) & 0xFFF;
        int historyCount = (((b2[1] & 0x0F) << 8) | (b2[2] & 0xFF)) & 0xFFF;
        // Modes 1 and 4..7 carry a full record, and modes 2 and 3 only the length. Mode 0, or
        // anything from 8 up, matches neither branch: an empty bean is serialised and the enum is
        // not changed.
        if (mode >> 2 == 0x01 || mode == 0x01) {
            int[] bp = new int[3];
            int[] bc = new int[3];
            int[] bmi = new int[3];
            int[] bt = new int[4];
            // Duration is one byte, b1[17] (data[18]).
            int stepDuration = b1[17] & 0xFF;
            // Record layout: steps b1[4..6], calories b1[7..9], mileage b1[10..12] and seconds
            // b1[13..16].
            System.arraycopy(b1, 4, bp, 0, bp.length);
            System.arraycopy(b1, 7, bc, 0, bc.length);
            System.arraycopy(b1, 10, bmi, 0, bmi.length);
            System.arraycopy(b1, 13, bt, 0, bt.length);
            long sportTime = BitUtil.bytesToLong(bt) * 1000;
            // A zero timestamp leaves the date and day unset rather than showing the epoch.
            if (sportTime != 0) {
                long timezone = sportTime - TimeZone.getDefault().getRawOffset();
                stepSectionBean.setStepDate(new Date(timezone));
                stepSectionBean.setStepDay(BitUtil.getYMD(new Date(timezone)));
            }
            int stepNum = BitUtil.byte3ToInt(bp);
            int stepCal = BitUtil.byte3ToInt(bc);
            int stepMileage = BitUtil.byte3ToInt(bmi);
            stepSectionBean.setStepNum(stepNum);
            stepSectionBean.setStepMileage(stepMileage);
            stepSectionBean.setStepCalorie(stepCal);
            stepSectionBean.setHisLength(historyLength);
            stepSectionBean.setHisCount(historyCount);
            stepSectionBean.setStepTime(stepDuration);
            stepSectionBean.setStepType(1);
            mrdRead.setMrdReadEnum(MrdReadEnum.StepSection_history);
        } else if (mode >> 1 == 0x01) {
            stepSectionBean.setHisLength(historyLength);
            mrdRead.setMrdReadEnum(MrdReadEnum.StepSection_history_num);
        }
        setBeanListJson(stepSectionBean, mrdRead);
    }

    /**
     * 体温
     */
    public void parseTemp(int[] data, MrdReadRequest mrdRead) {
        int pkg;
        int[] b1 = new int[18];
        System.arraycopy(data, 1, b1, 0, b1.length);
        // b1[n] is data[n+1]. b1[0] picks the enum, from 0 (last) to 3 (test), and other values
        // keep the previous enum.
        pkg = b1[0];
        // Temperature is big-endian in tenths: 0x01,0x6D gives 365, which becomes 36.5f.
        int temp_current = ((b1[11] & 0xFF) * 256 + (b1[12] & 0xFF));
        float temp_decimal = temp_current / 10.0F;
        int temp_type = (b1[13] & 0xFF) % 16;

        int[] hbpID = new int[2];
        int[] lbpID = new int[2];
        int[] times = new int[6];
        // The id and length come from two-byte groups b1[1..2] and b1[3..4], and the six time
        // bytes from b1[5..10].
        System.arraycopy(b1, 1, hbpID, 0, hbpID.length);
        System.arraycopy(b1, 3, lbpID, 0, lbpID.length);
        System.arraycopy(b1, 5, times, 0, times.length);

        String tempDate = BitUtil.bytesToDate(times, 0);
        String tempDay = BitUtil.bytesToDate(times, 4);

        int tempID = BitUtil.byte3ToInt(hbpID);
        int tempLength = BitUtil.byte3ToInt(lbpID);
        TempModel temperatureData = new TempModel(tempDate, tempDay, tempID, tempLength, temp_decimal);
        setBeanListJson(temperatureData, mrdRead);
        switch (pkg) {
            case 0:
                mrdRead.setMrdReadEnum(MrdReadEnum.TempLast);
                break;
            case 1:
                mrdRead.setMrdReadEnum(MrdReadEnum.TempHistory);
                break;
            case 2:
                mrdRead.setMrdReadEnum(MrdReadEnum.TempNum);
                break;
            case 3:
                mrdRead.setMrdReadEnum(MrdReadEnum.TempTest);
                break;
        }
    }

    /**
     * 定时健康记录
     */
    public void parseTimingHrTest(int[] data, MrdReadRequest mrdRead) {
        // data[3] equal to 0x01 means on. The interval is a big-endian 16-bit value in data[4..5],
        // combined without masking.
        boolean isOpen = data[3] == 0x01;
        int interval = data[4] * 256 + data[5];
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.TimingHrTest);
        mrdRead.setJson(buildJson(new String[]{"OnOff", "time"}, new Object[]{isOpen, interval}));
    }

    /**
     * 单位设置
     */
    public void parseUnitSet(int[] data, MrdReadRequest mrdRead) {
        // Same result as parseUnit, but without the 17-byte copy, so only data[2] and data[3] need
        // to exist.
        mrdRead.setMrdReadEnum(MrdReadEnum.SettingUnit);
        UnitBean unitBean = new UnitBean();
        unitBean.setUnit(data[2]);
        unitBean.setTempUnit(data[3]);
        setBeanListJson(unitBean, mrdRead);
    }

    /**
     * 天气
     */
    public void parseWeather(int[] data, MrdReadRequest mrdRead) {
        MrdWeathers mrdWeathers = new MrdWeathers();
        mrdRead.setStatus(1);
        // data[1] is the number of entries, and each entry is four bytes starting at data[2].
        // Entry i reads data[4i+2] to data[4i+5], so a count of 3 needs data up to index 13. A
        // count of 0 gives an empty list.
        for (int i = 0; i < data[1]; i++) {
            MrdWeather mrdWeather = new MrdWeather(data[i * 4 + 2], data[i * 4 + 3], data[i * 4 + 4], data[i * 4 + 5]);
            mrdWeathers.getList().add(mrdWeather);
        }
        mrdRead.setMrdReadEnum(MrdReadEnum.Weather);
        setBeanListJson(mrdWeathers, mrdRead);
    }

    /**
     * 是否开启抬腕亮屏
     */
    public void parseWrist(int[] data, MrdReadRequest mrdRead) {
        int isWrist = data[1];
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.Wrist);
        // Only a byte value of exactly 0x01 counts as enabled.
        mrdRead.setJson(buildJson(new String[]{"wrist"}, new Boolean[]{isWrist == 0x01}));

    }

    /**
     * 血氧
     */
    public void parseBo(int[] data, MrdReadRequest mrdRead) {
        // data[1] selects the packet form. Forms 1 and 3 hand the whole unshifted frame to
        // buildBoModel. Any unlisted form serialises an empty BoModel without changing the enum.
        int pkg = data[1];
        int[] bp;
        int[] bTime;
        BoModel boData = new BoModel();
        switch (pkg) {
            case 0:
                int boRateInteger = data[12];
                int boRateDecimal = data[13];
                bTime = new int[6];
                System.arraycopy(data, 6, bTime, 0, bTime.length);
                String boDate = BitUtil.bytesToDate(bTime, 0);
                String boDay = BitUtil.bytesToDate(bTime, 4);
                boData.setboDay(boDay);
                boData.setboDate(boDate);
                // %01d has a minimum width of one and adds no padding. 97 and 5 give "97.5", but
                // 97 and 12 give "97.12".
                boData.setboRate(String.format("%d.%01d", boRateInteger, boRateDecimal));
                mrdRead.setMrdReadEnum(MrdReadEnum.BoLast);
                break;
            case 1:
                boData = buildBoModel(data);
                mrdRead.setMrdReadEnum(MrdReadEnum.BoHistory);
                break;
            case 2:
                bp = new int[2];
                System.arraycopy(data, 2, bp, 0, bp.length);
                // The stored length is built from the two bytes data[2] and data[3].
                int pkgNum = BitUtil.byte3ToInt(bp);
                boData.setboLength(pkgNum);
                mrdRead.setMrdReadEnum(MrdReadEnum.BoNum);
                break;
            case 3:
                boData = buildBoModel(data);
                mrdRead.setMrdReadEnum(MrdReadEnum.BoTest);
                break;
            case 5:
                // Case 5 builds its JSON directly and returns early, so the BoModel serialisation
                // below is skipped.
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.ZCareSetting);
                mrdRead.setJson(buildJson(new String[]{"ZCare_Setting_Status"}, new Boolean[]{true}));
                return;
        }
        setBeanListJson(boData, mrdRead);
    }

    /**
     * 血压
     */
    public void parseBp(int[] data, MrdReadRequest mrdRead) {

        // pkg equals b1[0]. Shifting the frame by one puts the fields where buildBpModel expects
        // them, at b1[1] onward.
        int pkg = data[1];
        int[] b1 = new int[18];
        System.arraycopy(data, 1, b1, 0, b1.length);
        BpModel bpData = new BpModel();

        switch (pkg) {
            case 0:
                // High pressure, low pressure and heart rate are b1[11..13], which is
                // data[12..14].
                int bloodHp = BitUtil.byteToInt(b1[11]);
                int bloodLp = BitUtil.byteToInt(b1[12]);
                int bloodHr = b1[13] & 0xFF;
                int[] times = new int[6];
                System.arraycopy(b1, 5, times, 0, times.length);
                String bpDate = BitUtil.bytesToDate(times, 0);
                String bpDay = BitUtil.bytesToDate(times, 4);
                bpData.setBpDate(bpDate);
                bpData.setBpDay(bpDay);
                bpData.setBpHp(bloodHp);
                bpData.setBpLp(bloodLp);
                bpData.setBpHr(bloodHr);
                mrdRead.setMrdReadEnum(MrdReadEnum.BpLast);
                break;
            case 1:
                bpData = buildBpModel(b1);
                mrdRead.setMrdReadEnum(MrdReadEnum.BpHistory);
                break;
            case 2:
                int[] bp = new int[2];
                System.arraycopy(b1, 1, bp, 0, bp.length);
                // The package count is read from b1[1..2], which is data[2..3].
                int pkgNum = BitUtil.byte3ToInt(bp);
                bpData.setBpLength(pkgNum);
                mrdRead.setMrdReadEnum(MrdReadEnum.BpNum);
                break;
            case 3:
                bpData = buildBpModel(b1);
                mrdRead.setMrdReadEnum(MrdReadEnum.BpTest);
                break;
        }
        // An unlisted pkg still serialises an empty BpModel, and the enum keeps its previous
        // value.
        setBeanListJson(bpData, mrdRead);
    }

    /**
     * 闹钟
     */
    public void parseClock(int[] data, MrdReadRequest mrdRead) {
        int[] b = new int[18];
        // b holds data[2] to data[19], so the frame must reach index 19.
        System.arraycopy(data, 2, b, 0, b.length);
        MrdClocks mrdClocks = new MrdClocks();

        // The number of clock slots decoded depends on the sub-command: 3, 5 or 2. An unlisted
        // sub-command keeps the default of 5 and leaves the enum unchanged.
        int number = 5;
        switch (data[1]) {
            case 0x00:
                mrdRead.setMrdReadEnum(MrdReadEnum.SetClock);
                number = 3;
                break;
            case 0x01:
                mrdRead.setMrdReadEnum(MrdReadEnum.GetClock);
                number = 3;
                break;

            case 0x80:
            case 0x81:
                mrdRead.setMrdReadEnum(MrdReadEnum.SetClock);
                number = 5;
                break;
            case 0x82:
                mrdRead.setMrdReadEnum(MrdReadEnum.SetClock);
                number = 2;
                break;
        }

        // The on flag for slot i is b[i], while its hour and minute sit at b[2i+5] and b[2i+6].
        // Slot 2 therefore reads b[2], b[9] and b[10]. A flag counts as on only when it equals 1.
        for (int i = 0; i < number; i++) {
            int ifOpen = b[i];
            int hour = BitUtil.byteOr16int(b[i * 2 + 5]);
            int minute = BitUtil.byteOr16int(b[i * 2 + 6]);
            MrdClock mrdClock = new MrdClock(hour, minute, ifOpen == 1);
            mrdClocks.getList().add(mrdClock);
        }

        setBeanListJson(mrdClocks, mrdRead);
    }

    /**
     * 心电心率
     */
    public void parseEcgHeart(int[] data, MrdReadRequest mrdRead) {
        // Same layout as parseHr: ids in data[2..3] and data[4..5], six time bytes in data[6..11],
        // and the hour value in data[12]. Only the enums differ.
        int pkg,heartID,heartLength,hour;
        pkg = data[1];
        hour = data[12];
        int[] b1 = new int[2];
        int[] b2 = new int[2];
        int[] b3 = new int[6];
        System.arraycopy(data, 2, b1, 0, b1.length);
        System.arraycopy(data, 4, b2, 0, b2.length);
        System.arraycopy(data, 6, b3, 0, b3.length);

        String hrEettDay = BitUtil.bytesToDate(b3, 0);
        String hrEndData = BitUtil.bytesToDate(b3, 4);
        heartID = BitUtil.byte3ToInt(b1);
        heartLength = BitUtil.byte3ToInt(b2);
        HeartModel heartData = new HeartModel(hrEettDay, hrEndData, heartID, heartLength, hour);
        // JSON is stored first, so an unlisted pkg still gives status 1 with the previous enum.
        setBeanListJson(heartData, mrdRead);
        switch (pkg) {
            case 0:
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgHrLast);
                break;
            case 1:
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgHrHistory);
                break;
            case 2:
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgHrNum);
                break;
            case 3:
                mrdRead.setMrdReadEnum(MrdReadEnum.EcgHrTest);
                break;
        }
    }


    /**
     * 运动/PPG
     */
    public void parseSportOrPpg(int[] data, MrdReadRequest mrdRead) {
        // b1[n] is data[n+1], and the 19-byte copy needs data to reach index 19. Sport types other
        // than 0x04 and 0x05 set nothing on mrdRead.
        int[] b1 = new int[19];
        System.arraycopy(data, 1, b1, 0, b1.length);
        int sportEnum = b1[0];
        if (sportEnum == 0x05) {
            InstantSportBean instantSportBean = new InstantSportBean();
            instantSportBean.setSoprtType(b1[2] & 0xFF);
            // Step count is big-endian in b1[6..7]: 0x03,0xE8 gives 1000.
            instantSportBean.setStep((b1[6] & 0xFF) * 256 + (b1[7] & 0xFF));
            mrdRead.setMrdReadEnum(MrdReadEnum.InstantSport);
            setBeanListJson(instantSportBean, mrdRead);
        } else if (sportEnum == 0x04) {
            // This local list hides the hrList field, so the history buffer is not affected.
            ArrayList<Integer> hrList = new ArrayList<>();
            // Five big-endian 16-bit samples come from b1[2..11]. b1[12..17] are not read.
            hrList.add((b1[2] & 0xFF) << 8 | (b1[3] & 0xFF));
            hrList.add((b1[4] & 0xFF) << 8 | (b1[5] & 0xFF));
            hrList.add((b1[6] & 0xFF) << 8 | (b1[7] & 0xFF));
            hrList.add((b1[8] & 0xFF) << 8 | (b1[9] & 0xFF));
            hrList.add((b1[10] & 0xFF) << 8 | (b1[11] & 0xFF));
            PpgBean ppgBean = new PpgBean();
            // The frame carries no timestamp, so the phone's current time is used.
            ppgBean.setTime(new Date().getTime());
            ppgBean.setHr((b1[18] & 0xFF));
            ppgBean.setNumber((b1[1] & 0xFF));
            ppgBean.setPpgList(hrList);
            mrdRead.setMrdReadEnum(MrdReadEnum.Ppg_Data);
            // The samples are plain Integers, so setBeanJson writes them as a numeric array.
            setBeanJson(ppgBean, mrdRead);
        }
    }

    /**
     * 设备信息
     */
    public void parseDeviceInfo(int[] data, MrdReadRequest mrdRead) {
        // date[n] is data[n+1], and date[0] selects the info kind. Some branches index data
        // directly, so their offsets are one higher than the date offsets.
        int[] date = new int[18];
        System.arraycopy(data, 1, date, 0, date.length);
        switch (date[0]) {
            case 0x04:
                int brightness = date[1];
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.brightness);
                mrdRead.setJson(buildJson(new String[]{"brightness"}, new Integer[]{brightness}));
                break;
            case 0x05:
                FirmwareBean firmwareBean = new FirmwareBean();
                int[] firmwareType = new int[2];
                String firmwareLID = "";
                System.arraycopy(data, 11, firmwareType, 0, firmwareType.length);
                // The firmware type is filled in only when the marker data[10] is 0x55. Otherwise
                // it stays the empty string.
                if (data[10] == 0x55) {
                    firmwareLID = BitUtil.bcd2Str(firmwareType);
                    // 左侧补0到4位
                    StringBuilder builder = new StringBuilder();
                    // Left-pads to four characters: "12" becomes "0012". A string already four or
                    // more long gets no padding.
                    int zeroLength = 4 - firmwareLID.length();
                    for (int index = 0; zeroLength - index > 0; index++) {
                        builder.append("0");
                    }
                    firmwareLID = builder.append(firmwareLID).toString();
                }

                int[] bp = new int[3];
                System.arraycopy(date, 1, bp, 0, bp.length);
                BitUtil.bytesToDate(bp, 4);
                // The version is three decimal byte values joined with dots: 1, 2, 15 gives
                // "1.2.15".
                String firmwareVersion = (data[7] & 0xFF) + "." + (data[8] & 0xFF) + "." + (data[9] & 0xFF);
                firmwareBean.setFirmwareVersion(firmwareVersion);
                firmwareBean.setFirmwareType(firmwareLID);
                mrdRead.setMrdReadEnum(MrdReadEnum.version);
                setBeanListJson(firmwareBean, mrdRead);
                break;
            case 0x06:
                // Battery level and state come from date[7] and date[8], which are data[8] and
                // data[9].
                int battery = date[7];
                int batteryState = date[8];
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.battery);
                mrdRead.setJson(buildJson(new String[]{"battery", "batteryState"}, new Integer[]{battery, batteryState}));
                break;
            case 0x16:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.shutDown);
                break;
            case 0x68:
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.WatchScreenInfo);
                WatchScreenBean watchScreenBean = new WatchScreenBean();
                // Platform is a 16-bit value from data[2..3], shape is data[4], and width and
                // height are unmasked 16-bit values from data[5..8].
                int platform = data[2] << 8 | data[3];
                watchScreenBean.setWidth(data[5] * 256 + data[6]);
                watchScreenBean.setHeight(data[7] * 256 + data[8]);
                watchScreenBean.setPlatform(platform);
                watchScreenBean.setShape(data[4]);
                String lib = HexUtil.convertToString16(data[9] * 256 + data[10]);

                // 去掉前导0，各位数字之间用"."连接
                StringBuffer number = new StringBuffer();
                char[] barr = lib.toCharArray();
                // Leading '0' characters are dropped and every remaining character except the last
                // is followed by '.'. "0012" becomes "1.2", which parses as 1.2f. Float.parseFloat
                // accepts the result only when one or two characters remain, so a string of all
                // zeros, or three significant digits, throws NumberFormatException.
                for (int i = 0; i < barr.length; i++) {
                    char c = barr[i];
                    if (c == '0' && skipZero) {
                        continue;
                    } else {
                        // Once a non-zero character is seen, later zeros are kept, so "102"
                        // becomes "1.0.2".
                        skipZero = false;
                        if (i != barr.length - 1) {
                            number.append(c).append(".");
                        } else {
                            number.append(c);
                        }
                    }
                }
                // The reset comes before parseFloat, so skipZero is back to true even if that call
                // throws.
                skipZero = true;
                String numberText = "number is " + number.toString();
                watchScreenBean.setLib(Float.parseFloat(number.toString()));
                setBeanListJson(watchScreenBean, mrdRead);
                break;

            case 0x50: {
                mrdRead.setStatus(1);
                // Only 0x01 turns correction on, and any other value reports it as off.
                if (date[1] == 0x01) {
                    mrdRead.setMrdReadEnum(MrdReadEnum.HrCorrectingOpen);
                } else {
                    mrdRead.setMrdReadEnum(MrdReadEnum.HrCorrectingClose);
                }
                break;
            }
            case 0x0B: {    //清除手环数据
                mrdRead.setStatus(1);
                mrdRead.setMrdReadEnum(MrdReadEnum.clearData);
                break;
            }
        }
    }

    /**
     * 心率
     */
    public void parseHr(int[] data, MrdReadRequest mrdRead) {
        // data[1] picks the enum, data[2..3] the id, data[4..5] the length, data[6..11] the time
        // bytes and data[12] the hour value.
        int pkg, heartID, heartLength, hour;

        pkg = data[1];
        hour = data[12];
        int[] b1 = new int[2];
        int[] b2 = new int[2];
        int[] b3 = new int[6];
        System.arraycopy(data, 2, b1, 0, b1.length);
        System.arraycopy(data, 4, b2, 0, b2.length);
        System.arraycopy(data, 6, b3, 0, b3.length);

        String hrEettDay = BitUtil.bytesToDate(b3, 0);
        String hrEndData = BitUtil.bytesToDate(b3, 4);
        heartID = BitUtil.byte3ToInt(b1);
        heartLength = BitUtil.byte3ToInt(b2);
        HeartModel heartData = new HeartModel(hrEettDay, hrEndData, heartID, heartLength, hour);
        // JSON is set before the switch, so an unlisted pkg still gives status 1 while the enum is
        // kept.
        setBeanListJson(heartData, mrdRead);
        switch (pkg) {
            case 0:
                mrdRead.setMrdReadEnum(MrdReadEnum.HrLast);
                break;
            case 1:
                mrdRead.setMrdReadEnum(MrdReadEnum.HrHistory);
                break;
            case 2:
                mrdRead.setMrdReadEnum(MrdReadEnum.HrNum);
                break;
            case 3:
                mrdRead.setMrdReadEnum(MrdReadEnum.HrTest);
                break;
        }
    }

    /**
     * 语言
     */
    public void parseLanguage(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.language);
        // Reports the raw byte data[2] with no mapping, for example {"language":2}.
        mrdRead.setJson(buildJson(new String[]{"language"}, new Object[]{data[2]}));
    }

    /**
     * 读取血压校准
     */
    public void parseBpCalibration(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.Bp_Calibration);
        mrdRead.setStatus(1);
        BpCalibrationBean bpcBean = new BpCalibrationBean();
        // hp and lp are raw bytes. Calibration counts as enabled only when data[4] is exactly
        // 0x01.
        bpcBean.setHp(data[2]);
        bpcBean.setLp(data[3]);
        bpcBean.setEnable(data[4] == 0x01);
        setBeanListJson(bpcBean, mrdRead);
    }

    /**
     * 来电设置返回
     */
    public void parsePhoneCall(int[] data, MrdReadRequest mrdRead) {
        // Only action frames, where data[2] is 0x03, are handled, and only actions 0, 1 and 2.
        // Anything else leaves mrdRead unchanged.
        if (data[2] == 0x03) {
            switch (data[3]) {
                case 0:
                    mrdRead.setMrdReadEnum(MrdReadEnum.HangUpPhone);
                    mrdRead.setStatus(1);
                    break;
                case 1:
                    mrdRead.setMrdReadEnum(MrdReadEnum.AnswerPhone);
                    mrdRead.setStatus(1);
                    break;
                case 2:
                    mrdRead.setMrdReadEnum(MrdReadEnum.MutePhone);
                    mrdRead.setStatus(1);
                    break;
            }
        }
    }

    /**
     * 音乐控制
     */
    public void parseMusicControl(int[] data, MrdReadRequest mrdRead) {
        // Codes 1 to 5 map to the five media actions. Other codes leave mrdRead unchanged.
        switch (data[2]) {
            case 1:
                mrdRead.setMrdReadEnum(MrdReadEnum.Start_Or_Pause);
                mrdRead.setStatus(1);
                break;
            case 2:
                mrdRead.setMrdReadEnum(MrdReadEnum.Music_Previous);
                mrdRead.setStatus(1);
                break;
            case 3:
                mrdRead.setMrdReadEnum(MrdReadEnum.Music_Next);
                mrdRead.setStatus(1);
                break;
            case 4:
                mrdRead.setMrdReadEnum(MrdReadEnum.Volume_Increase);
                mrdRead.setStatus(1);
                break;
            case 5:
                mrdRead.setMrdReadEnum(MrdReadEnum.Volume_Decrease);
                mrdRead.setStatus(1);
                break;
        }
    }

    /**
     * 拍照控制
     */
    public void parseCameraView(int[] data, MrdReadRequest mrdRead, boolean isDevice) {
        // Device-originated frames carry one extra byte, so both fields shift right by one when
        // isDevice is true.
        int onOff = data[isDevice ? 2 : 1];
        int viewOnOff = data[isDevice ? 3 : 2];

        // When bit 7 of the first byte is set, the result is its bit 0 (0 or 1). Otherwise it is
        // bit 0 of the view byte plus 2 (2 or 3). 0x81 gives 1, and 0x00 with a view byte of 0x01
        // gives 3.
        onOff = (onOff & 0x80) == 0x80 ? onOff & 0x01 : (viewOnOff & 0x01) + 2;
        mrdRead.setStatus(1);
        mrdRead.setMrdReadEnum(MrdReadEnum.CameraView);
        mrdRead.setJson(buildJson(new String[]{"viewOnOff", "isDevice"}, new Object[]{onOff, isDevice}));
    }

    /**
     * 构造心电
     */
    public void buildEcg(int[] data, MrdReadRequest mrdRead) {
        mrdRead.setMrdReadEnum(MrdReadEnum.EcgTest);
        EcgModel ecgModel = new EcgModel();
        // The high nibble of data[1] is num and the low nibble is user: 0x23 gives num 2 and user
        // 3.
        ecgModel.setNum(data[1] / 16);
        ecgModel.setUser(data[1] % 16);
        ArrayList<EcgModel.WaveData> lis = new ArrayList<>();
        // Samples are big-endian pairs starting at index 2, taken while i < length-1. A 20-element
        // frame gives 9 samples from data[2..19]. A 19-element frame gives 8, and its last element
        // is not read.
        for (int i = 2; i < data.length - 1; i = i + 2) {
            int save_wave = (data[i] & 0xFF) * 256 + (data[i + 1] & 0xFF);
            EcgModel.WaveData waveData = new EcgModel.WaveData();
            waveData.setX(save_wave);
            lis.add(waveData);
        }
        ecgModel.setSave_waves(lis);
        setBeanListJson(ecgModel, mrdRead);
    }

    /**
     * 手环找丢
     */
    public void parseFindLostDevice(int[] data, MrdReadRequest mrdRead, boolean isRealTek) {
        int[] date = new int[18];
        // RealTek frames start the payload at data[2] and others at data[1]. Either way the
        // 18-byte copy needs the frame to reach index 19 or 18 respectively.
        if (isRealTek) {
            System.arraycopy(data, 2, date, 0, date.length);
        } else System.arraycopy(data, 1, date, 0, date.length);

        MrdFindLostDevice mrdFindLostDevice = new MrdFindLostDevice();

        // The mode byte sets at most one of the three flags: 0 means find device, 1 find app and 2
        // lost app. Any other value leaves all three false.
        mrdFindLostDevice.setFindDevice(date[0] == 0x00);
        mrdFindLostDevice.setFindApp(date[0] == 0x01);
        mrdFindLostDevice.setLostApp(date[0] == 0x02);
        mrdFindLostDevice.setOnOff(date[1] != 0x00);
        // Success is read from the unshifted command byte data[0], which must be 0x10.
        mrdFindLostDevice.setSuccess(data[0] == 0x10);
        mrdFindLostDevice.setTimeout(date[2]);

        mrdRead.setMrdReadEnum(MrdReadEnum.FindLostDevice);
        setBeanListJson(mrdFindLostDevice, mrdRead);
    }

    /**
     * 消息推送
     */
    public void parseAppPush(int[] data, MrdReadRequest mrdRead) {
        AppPush appPush = new AppPush();
        // Bit 7 of the info byte decides whether this frame carries the app name or the content.
        if ((data[2] & 0x80) == 0x80) {
            mrdRead.setMrdReadEnum(MrdReadEnum.AppPushName);
        } else {
            mrdRead.setMrdReadEnum(MrdReadEnum.AppPushContent);
        }
        // An app byte (data[1]) of 3 selects the answer or hang-up phone enum from the info byte.
        // Otherwise the enum whose id matches data[1] is used.
        for (AppPushEnum pushEnum : AppPushEnum.values()) {
            // This check does not depend on the loop variable, so for the phone app the same
            // choice is made on every pass. If no enum id matches data[1], the push enum keeps the
            // AppPush default.
            if (data[1] == 3) {
                int phoneType = data[2] & 0x3F;
                if (phoneType == 1) {
                    appPush.setPushEnum(AppPushEnum.AnswerPhone);
                } else {
                    appPush.setPushEnum(AppPushEnum.HangUpPhone);
                }
            } else if (pushEnum.getId() == data[1]) {
                appPush.setPushEnum(pushEnum);
            }
        }
        // Only the low six bits of data[2] form the info id, which drops the name flag in bit 7
        // and bit 6.
        appPush.setInfoId(data[2] & 0x3F);
        setBeanListJson(appPush, mrdRead);
    }

    /**
     * 血氧Model
     */
    public final BoModel buildBoModel(int[] data) {
        // Unlike buildBpModel, this reads the raw frame: id data[2..3], length data[4..5], time
        // bytes data[6..11], and rate data[12] with its fraction data[13].
        BoModel boData;
        int boRateInteger = data[12];
        int boRateDecimal = data[13];

        int[] hbpID = new int[2];
        int[] lbpID = new int[2];
        int[] times = new int[6];
        System.arraycopy(data, 2, hbpID, 0, hbpID.length);
        System.arraycopy(data, 4, lbpID, 0, lbpID.length);
        System.arraycopy(data, 6, times, 0, times.length);

        String boDate = BitUtil.bytesToDate(times, 0);
        String boDay = BitUtil.bytesToDate(times, 4);

        int boID = BitUtil.byte3ToInt(hbpID);
        int boLength = BitUtil.byte3ToInt(lbpID);
        // The rate is joined as text, so 98 and 3 give "98.3" and 98 and 10 give "98.10".
        boData = new BoModel(boDate, boDay, boID, boLength, boRateInteger + "." + boRateDecimal);
        return boData;
    }

    /**
     * 将Bean字段写入JSON，列表字段按数字数组输出
     */
    public final void setBeanJson(MrdBean bean, MrdReadRequest mrdRead) {
        JSONObject jsonObject = new JSONObject();
        // Only fields declared on the bean's own runtime class are visited, not those inherited
        // from a superclass. Any exception for one field is printed and that field is left out,
        // while the rest continue.
        for (Field field : bean.getClass().getDeclaredFields()) {
            try {
                Field field1 = bean.getClass().getDeclaredField(field.getName());
                field1.setAccessible(true);
                // The test is for exact type equality. A field declared as List or any other
                // collection type goes to the else branch and is put as a plain value.
                if (field1.getType() == ArrayList.class) {
                    ArrayList list = (ArrayList) field1.get(bean);
                    JSONArray jsonArray = new JSONArray();
                    if (list != null) {
                        for (Object object : list) {
                            // Elements are cast to Number. A non-numeric element throws
                            // ClassCastException before the array is put, so the whole field is
                            // dropped from the JSON.
                            jsonArray.put((Number) object);
                        }
                    }
                    jsonObject.put(field.getName(), jsonArray);
                } else {
                    // With org.json, putting a null value removes the key, so null fields do not
                    // appear in the output.
                    jsonObject.put(field.getName(), field1.get(bean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Status 1 is set after the loop in every case, even when some fields failed, so callers
        // of this method need not set status themselves.
        mrdRead.setJson(jsonObject.toString());
        mrdRead.setStatus(1);
    }

    /**
     * 将Bean字段写入JSON，列表字段按Bean对象数组输出
     */
    public final void setBeanListJson(MrdBean bean, MrdReadRequest mrdRead) {
        JSONObject jsonObject = new JSONObject();
        for (Field field : bean.getClass().getDeclaredFields()) {
            try {
                Field field1 = bean.getClass().getDeclaredField(field.getName());
                field1.setAccessible(true);
                // As in setBeanJson, only fields whose declared type is exactly ArrayList are
                // expanded, here into an array of objects.
                if (field1.getType() == ArrayList.class) {
                    ArrayList list = (ArrayList) field1.get(bean);
                    JSONArray jsonArray = new JSONArray();
                    if (list != null) {
                        for (Object object : list) {
                            // Each element is cast to MrdBean and flattened one level by
                            // toJsonObject. A non-bean element throws, and that whole field is
                            // omitted.
                            jsonArray.put(toJsonObject((MrdBean) object));
                        }
                    }
                    jsonObject.put(field.getName(), jsonArray);
                } else {
                    jsonObject.put(field.getName(), field1.get(bean));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mrdRead.setJson(jsonObject.toString());
        // Status becomes 1 whatever happened to individual fields, which is why most parse methods
        // only set the enum.
        mrdRead.setStatus(1);
    }

    /**
     * Builds a flat JSONObject with one key per field declared on the bean's class, with values
     * put as they are. setBeanListJson uses it for list items. A field that throws is printed and
     * left out.
     */
    public final JSONObject toJsonObject(MrdBean bean) {
        JSONObject jsonObject = new JSONObject();
        for (Field field : bean.getClass().getDeclaredFields()) {
            try {
                Field field1 = bean.getClass().getDeclaredField(field.getName());
                field1.setAccessible(true);
                jsonObject.put(field.getName(), field1.get(bean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Pairs keys[i] with values[i], so values must be at least as long as keys. A JSONException,
     * for example from a NaN value, ends the loop, and later pairs are missing from the returned
     * string. {"HrCount"} with {12} gives {"HrCount":12}.
     */
    public final String buildJson(String[] keys, Object[] values) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                jsonObject.put(keys[i], values[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Formats each value as two or more uppercase hex digits followed by a space: {1, 171} gives
     * "01 AB ". A value above 255 prints more digits, and null or empty input gives "".
     */
    public String toHexString(int[] array) {
        if (array == null || array.length == 0) return "";
        StringBuilder sb = new StringBuilder(array.length);
        for (int b : array){
            sb.append(String.format("%02X ",b));
        }
        return sb.toString();
    }

}
