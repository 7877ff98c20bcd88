/*
 * Builds the command frames the app sends to a connected device. Most methods allocate a 20-byte
 * array, put the shared frameHeader at byte 0, a command code at byte 1 and usually a sub-code at
 * byte 2, then fill the parameters. They wrap the array in a new MrdSendRequest and set status 1.
 * When a range or null check rejects the input, the request is returned with no data and no status
 * set. Time strings such as "08:30" are split on the colon, and each part goes through
 * PacketUtil.hexToBytes. appPush instead returns a multi-packet MrdSendListRequest built by
 * PushPacketBuilder, and a few methods build their frame from hex text through HexUtil.
 */
package com.lorretra.sdk_mrd2019.send;

import android.text.TextUtils;

import com.lorretra.sdk_mrd2019.bean.common.DrinkReminderBean;
import com.lorretra.sdk_mrd2019.bean.send.AppPush;
import com.lorretra.sdk_mrd2019.bean.send.MrdClock;
import com.lorretra.sdk_mrd2019.bean.send.MrdClocks;
import com.lorretra.sdk_mrd2019.bean.send.MrdHeartBloodAlert;
import com.lorretra.sdk_mrd2019.bean.send.MrdNotDisturb;
import com.lorretra.sdk_mrd2019.bean.send.MrdSedentary;
import com.lorretra.sdk_mrd2019.bean.send.MrdUserInfo;
import com.lorretra.sdk_mrd2019.bean.send.MrdWeather;
import com.lorretra.sdk_mrd2019.bean.send.SystemEnum;
import com.lorretra.sdk_mrd2019.utils.BitUtil;
import com.lorretra.sdk_mrd2019.utils.HexUtil;
import com.lorretra.sdk_mrd2019.utils.PacketUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Every method creates its own request object, so nothing is carried from one call to the next.
 * The only class-level state is frameHeader. Callers can spot a rejected input because the
 * returned request has no status and no data.
 */
public class MrdSendCommands extends MrdSendCallback {

    /**
     * Byte 0 of every frame assembled byte by byte here. It is public, static and not final, so
     * reassigning it changes all frames built afterwards. The hex-text methods setDueDate,
     * setMenstruation and getHistoryData spell FC directly and are not affected.
     */
    public static byte frameHeader = (byte) 0xfc;

    @Override
    public MrdSendRequest getEcgHrData(int index) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        // Only indexes 0, 1 and 2 produce a frame. Any other index falls out of the switch, and
        // the request is returned untouched with the allocated array unused.
        switch (index){
            case 0:
            case 1:
            case 2:
                datas[0] = frameHeader;
                datas[1] = 0x45;
                datas[2] = (byte) index;
                request.setDatas(datas);
                request.setStatus(1);
                break;
        }
        return request;
    }

    @Override
    public MrdSendRequest getTempData(int index) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        switch (index){
            case 0:
            case 1:
            case 2:
                datas[0] = frameHeader;
                // Same shape as getEcgHrData but with command 0x40. An index outside 0..2 again
                // leaves the request empty.
                datas[1] = 0x40;
                datas[2] = (byte) index;
                request.setDatas(datas);
                request.setStatus(1);
                break;
        }
        return request;
    }

    @Override
    public MrdSendRequest setFullWeather(ArrayList<MrdWeather> weatherlist) {
        MrdSendRequest request = new MrdSendRequest();
        if (weatherlist == null) return request;
        // One to four entries fit. Byte 2 holds the count, and entry i takes four bytes starting
        // at 3 + 4i, so a fourth entry ends at byte 18. A fifth would start at byte 19 and run
        // past the 20-byte array.
        if (weatherlist.size() == 0 || weatherlist.size() > 4) {
            return request;
        }
        byte[] datass = new byte[20];
        datass[0] = frameHeader;
        datass[1] = 0x54;
        datass[2] = (byte) weatherlist.size();
        for (int i = 0; i < weatherlist.size(); i++) {
            // Each value is narrowed by a plain byte cast, so only its low 8 bits are sent: a low
            // of -5 goes out as 0xFB and a value of 300 as 0x2C.
            datass[3 + i * 4] = (byte) weatherlist.get(i).getType();
            datass[4 + i * 4] = (byte) weatherlist.get(i).getHigh();
            datass[5 + i * 4] = (byte) weatherlist.get(i).getLow();
            datass[6 + i * 4] = (byte) weatherlist.get(i).getCurrent();
        }
        request.setDatas(datass);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setDrinkReminderInfo(DrinkReminderBean drinkBean) {
        MrdSendRequest request = new MrdSendRequest();
        // No null check here, so a null drinkBean throws NullPointerException at the first getter.
        int drinkOnoff = 0;
        drinkOnoff = drinkBean.isBootDrink()?1:0;
        // Two flags: bit 0 is the drink switch and bit 1 the ignore switch. Both on gives 1 + 1*2
        // = 3, and ignore alone gives 2.
        drinkOnoff = drinkOnoff+(drinkBean.isBootIgnore()?1:0)*2;
        //喝水设置
        byte[] datas = new byte[20];
        datas[0]= frameHeader;
        datas[1] = 0x55;
        datas[2] = (byte)  (drinkOnoff);
        datas[3] = 0x00;
        // The interval keeps only its low 8 bits, so 90 is sent as 90 but 256 becomes 0.
        datas[4] = (byte)  (drinkBean.getInterval());
        String[] times = new String[4];
        // Blank times fall back to 00:00, so every slot is non-empty and the isEmpty test in the
        // loop always passes. The slot order is ignore start, ignore end, drink start, drink end.
        times[0] = TextUtils.isEmpty(drinkBean.getStartIngoreTime()) ? "00:00" : drinkBean.getStartIngoreTime();
        times[1] = TextUtils.isEmpty(drinkBean.getEndIngoreTime()) ? "00:00" : drinkBean.getEndIngoreTime();
        times[2] = TextUtils.isEmpty(drinkBean.getStartDrinkTime()) ? "00:00" : drinkBean.getStartDrinkTime();
        times[3] = TextUtils.isEmpty(drinkBean.getEndDrinkTime()) ? "00:00" : drinkBean.getEndDrinkTime();
        // Slot k writes its hour to byte 5 + 2k and its minute to 6 + 2k, covering bytes 5..12.
        // Only the first byte returned by PacketUtil.hexToBytes is kept for each part. A string
        // without a colon leaves both of its bytes zero.
        for (int k = 0; k < times.length; k++) {
            if (!TextUtils.isEmpty(times[k])) {
                String[] ts = times[k].split(":");
                if (ts.length >= 2) {
                    datas[5 + 2 * k] = PacketUtil.hexToBytes(ts[0], true)[0];
                    datas[6 + 2 * k] = PacketUtil.hexToBytes(ts[1], true)[0];
                }
            }
        }


        request.setDatas(datas);
        request.setStatus(1);

        return request;
    }

    @Override
    public MrdSendRequest getDrinkReminderInfo() {
        MrdSendRequest request = new MrdSendRequest();
        //喝水设置
        byte[] datas = new byte[20];
        datas[0]= frameHeader;
        datas[1] = 0x55;
        // Sub-code 0x04 marks a read. It lies outside the 0..3 that setDrinkReminderInfo writes
        // into the same byte, so the two frames never coincide.
        datas[2] = 0x04;
        request.setDatas(datas);
        request.setStatus(1);

        return request;
    }

    @Override
    public MrdSendRequest setSedentary(MrdSedentary sedentary) {
        MrdSendRequest request = new MrdSendRequest();
        // The catch below is empty, so any exception, including a null sedentary or one raised
        // inside PacketUtil, returns the request without data or status.
        try {
            String[] times = new String[4];
            // The nap window defaults to 12:00-14:00. The active start and end have no default: if
            // either is empty, the loop skips it and its bytes at 9..12 stay zero.
            times[0]=TextUtils.isEmpty(sedentary.getNapStartTime())?"12:00":sedentary.getNapStartTime();
            times[1]=TextUtils.isEmpty(sedentary.getNapEndTime())?"14:00":sedentary.getNapEndTime();

            times[2]=sedentary.getStartTime();
            times[3]=sedentary.getEndTime();
            int totalmin = sedentary.getSpace();
            // Converts the interval in minutes to hundredths of an hour, truncated toward zero. A
            // space of 90 gives 90/60*100 = 150, and 45 gives 75.
            int totaltimes = (int)((double)totalmin/60.0*100);
            // Both numbers go out big-endian in two bytes. For 90 minutes, 0x00 0x5A lands at
            // bytes 3-4 and 150 becomes 0x00 0x96 at bytes 13-14, just after the four time slots
            // at 5..12.
            byte[] totalminb = new byte[] {(byte) ((totalmin >> 8) & 0xFF), (byte) (totalmin & 0xFF)};
            byte[] totaltimesb = new byte[] {(byte) ((totaltimes >> 8) & 0xFF), (byte) (totaltimes & 0xFF)};

            byte[] datas = new byte[20];
            datas[0]= frameHeader;
            datas[1] = 0x16;
            // Bit 0 is the sedentary switch and bit 1 the nap switch, so both on gives 3.
            datas[2] = (byte) ((sedentary.isSedentaryOnOff()?1:0)+(sedentary.isSedentaryNap()?1:0)*2);
            System.arraycopy(totalminb,0,datas,3,2);
            System.arraycopy(totaltimesb,0,datas,13,2);

            for (int k = 0; k < times.length; k++) {
                if (!TextUtils.isEmpty(times[k])) {
                    String[] ts = times[k].split(":");
                    if (ts.length >= 2) {
                        datas[5 + 2 * k] = PacketUtil.hexToBytes(ts[0], true)[0];
                        datas[6 + 2 * k] = PacketUtil.hexToBytes(ts[1], true)[0];
                    }
                }
            }

            request.setDatas(datas);
            request.setStatus(1);
        } catch (Exception e) {
        }
        return request;
    }

    @Override
    public MrdSendRequest getSedentaryInfo() {
        MrdSendRequest request = new MrdSendRequest();
        //久坐设置
        byte[] datas = new byte[20];
        datas[0]= frameHeader;
        datas[1] = 0x51;
        // Reads through the shared 0x51 query command with sub-code 0x02, while setSedentary
        // writes under 0x16. Other 0x51 sub-codes in this class are 0x00 (getUserInfo,
        // getWristStatus), 0x01 (getSportTarget), 0x03 (getUnit) and 0x04 (getHourSelect).
        datas[2] = 0x02;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setHeartBloodAlert(MrdHeartBloodAlert heartBloodAlert) {
        MrdSendRequest request = new MrdSendRequest();
        if (heartBloodAlert == null) return request;
        int alertOnoff = 0;
        alertOnoff = heartBloodAlert.isHr_onOff()?1:0;
        // Bit 0 is the heart-rate alert and bit 1 the blood-pressure alert. Both on gives 2*1 + 1
        // = 3, and blood pressure alone gives 2.
        alertOnoff = 2*(heartBloodAlert.isBp_onOff()?1:0)+alertOnoff;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x30;
        datas[2] = (byte) alertOnoff;
        // Both thresholds are sent as their low 8 bits with no range check.
        datas[3] = (byte) heartBloodAlert.getHr_value();
        datas[4] = (byte) heartBloodAlert.getBp_value();
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getDoNotDisturbCmd() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x2E;
        // Sub-code 0x02 marks a read. setDoNotDisturbCmd writes 0 or 1 in the same byte, so the
        // query cannot be mistaken for a setting.
        datas[2] = 0x02;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setDoNotDisturbCmd(MrdNotDisturb mrdNotDisturb) {
        MrdSendRequest request = new MrdSendRequest();
        // A null mrdNotDisturb, or any exception while converting the times, is swallowed by the
        // empty catch and leaves the request without data or status.
        try {
            String[] times = new String[2];
            String s1 = mrdNotDisturb.getStartTime();
            times[0] = s1;
            String s2 = mrdNotDisturb.getEndTime();
            times[1] = s2;
            byte[] datas = new byte[20];
            datas[0] = frameHeader;
            datas[1] = 0x2E;
            datas[2] = (byte) (mrdNotDisturb.isOnOff() ? 1 : 0);
            // The start time fills bytes 3-4 and the end time bytes 5-6. A null, empty or
            // colonless string leaves its pair zero.
            for (int k = 0; k < times.length; k++) {
                if (!TextUtils.isEmpty(times[k])) {
                    String[] ts = times[k].split(":");
                    if (ts.length >= 2) {
                        datas[(k * 2) + 3] = PacketUtil.hexToBytes(ts[0], true)[0];
                        datas[k * 2 + 4] = PacketUtil.hexToBytes(ts[1], true)[0];
                    }
                }
            }
            request.setDatas(datas);
            request.setStatus(1);
        } catch (Exception e) {
        }
        return request;
    }

    @Override
    public MrdSendRequest controlAudio(int onOff) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x3C;
        // No range check: onOff is sent as its low 8 bits.
        datas[2] = (byte) onOff;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest chanceLocalDial(int index) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x35;
        // Sub-code 0x00 selects a built-in dial by the index in byte 3. getInstalledDialIndex
        // reads it back under the same 0x35 command with sub-code 0x03.
        datas[2] = 0x00;
        datas[3] = (byte) index;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getInstalledDialIndex() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x35;
        datas[2] = 0x03;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setUnit(int unit, int fahrenheit) {
        MrdSendRequest request = new MrdSendRequest();
        // Only unit 0 or 1 builds a frame. fahrenheit is not range-checked and is sent as its low
        // 8 bits.
        if (!(unit >= 0 && unit <= 1)) return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x17;
        datas[2] = 0x00;
        datas[3] = (byte) unit;
        datas[4] = (byte) fahrenheit;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getUnit() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        // The unit is read back through the 0x51 query family, not the 0x17 command that setUnit
        // writes.
        datas[1] = 0x51;
        datas[2] = 0x03;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setCameraViewOnOff(int onOff) {
        MrdSendRequest request = new MrdSendRequest();
        // Only values 0..3 are accepted; anything else returns the empty request.
        if (onOff >= 0 && onOff <= 3) {
            byte[] datas = new byte[20];
            datas[0] = frameHeader;
            datas[1] = 0x19;
            // Values 0 and 1 go into byte 2 as 128 and 129 and leave byte 3 zero. Values 2 and 3
            // go into byte 3 as 2+126 = 128 and 3+126 = 129 and leave byte 2 zero. So onOff = 3
            // yields 0x00 0x81 at bytes 2-3.
            if (onOff == 0 || onOff == 1) {
                datas[2] = (byte) (onOff + 128);
            } else {
                datas[3] = (byte) (onOff + 126);
            }
            request.setDatas(datas);
            request.setStatus(1);
        }
        return request;
    }

    @Override
    public MrdSendRequest getlanguage() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x34;
        // Sub-code 0x00 reads the language; setlanguage writes with 0x01 under the same 0x34
        // command.
        datas[2] = 0x00;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getTimingHrTest() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x22;
        datas[2] = 0x01;
        // Byte 3 = 1 marks a read of the timed heart-rate setting. setTimingHrTest sends the same
        // 0x22 0x01 prefix with byte 3 = 0.
        datas[3] = 0x01;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest cleanClock() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x36;
        // Sub-code 0x00 of the 0x36 alarm command; setClockCycle uses 0x01 for a single alarm.
        datas[2] = 0x00;
        request.setDatas(datas);
        request.setStatus(1);

        return request;
    }

    @Override
    public MrdSendRequest setClockCycle(MrdClock clock) {
        MrdSendRequest request = new MrdSendRequest();
        // No null check, so a null clock throws NullPointerException here.
        int cycle = clock.getCycle();
        int hour = clock.getClockHour();
        int min = clock.getClockMin();
        int id = clock.getId();
        byte[] data = new byte[20];
        // Bytes 5..8 are always sent as zero.
        byte null_date = 0x00;
        data[0] = frameHeader;
        data[1] = 0x36;
        data[2] = 0x01;
        data[3] = (byte) id;
        data[4] = (byte) cycle;
        data[5] = null_date;
        data[6] = null_date;
        data[7] = null_date;
        data[8] = null_date;
        // Hour and minute are written as plain binary bytes. setClock, by contrast, passes time
        // text through PacketUtil.hexToBytes. id and cycle are also cut to their low 8 bits.
        data[9] = (byte) hour;
        data[10] = (byte) min;

        request.setStatus(1);
        request.setDatas(data);
        return request;
    }

    @Override
    public MrdSendListRequest appPush(AppPush appPush) {
        MrdSendListRequest request = new MrdSendListRequest();
        if (appPush==null) return request;
        // An incoming call sends only the caller's name, split into packets by buildStringPackets.
        // Every other listed type hands the whole AppPush to buildPushPackets. An enum value not
        // listed reaches default and leaves the list request with no packets and no status.
        switch (appPush.getPushEnum()){
            case callPhone:
                request.setDataList(PushPacketBuilder.buildStringPackets(appPush.getPushName()));

                request.setStatus(1);

                break;
            case SMS:
            case QQ:
            case AnswerPhone:
            case HangUpPhone:
            case WeChat:
            case WhatApp:
            case FaceBook:
            case Line:
            case Twitter:
            case Skype:
            case Ins:
            case gmail:
            case linkedin:
            case Snapchat:
            case kakaotalk:
            case Viber:
            case KiKMessenger:
            case Other:
                request.setDataList(PushPacketBuilder.buildPushPackets(appPush));

                request.setStatus(1);

                break;
            default:
                break;
        }
        return request;
    }

    @Override
    public MrdSendRequest getStepHistoryData(int indexDay, int startPackage, int endPackage) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x03;
        // 0xC0 with the marker 0x55 in byte 3, followed by the day index and the start and end
        // package numbers, each cut to 8 bits. The no-argument getStepHistoryData sends 0xC0
        // without these bytes.
        datas[2] = (byte) 0xC0;
        datas[3] = (byte) 0x55;
        datas[4] = (byte) indexDay;
        datas[5] = (byte) startPackage;
        datas[6] = (byte) endPackage;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getStepHistoryNum(int parameter1, int parameter2, int parameter3) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x03;
        // Same layout as the three-argument getStepHistoryData, with 0x80 in byte 2. The
        // no-argument getStepHistoryNum sends only the 0x80.
        datas[2] = (byte) 0x80;
        datas[3] = (byte) 0x55;
        datas[4] = (byte) parameter1;
        datas[5] = (byte) parameter2;
        datas[6] = (byte) parameter3;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setTime() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x00;
        // Fields come from PacketUtil.toDateFields. The first field is reduced mod 1000, so a
        // value of 1234 becomes 234 before conversion.
        int[] dates = PacketUtil.toDateFields(null);
        byte[] time = new byte[dates.length];
        dates[0] = dates[0] % 1000;
        // Each field's decimal text goes through PacketUtil.hexToBytes, and the first byte kept.
        // The bytes are copied in field order from frame byte 2, so the copy throws if there are
        // more than 18 fields.
        for (int k = 0; k < dates.length; k++) {
            time[k] = PacketUtil.hexToBytes(String.valueOf(dates[k]), true)[0];
        }
        request.setDatas(datas);
        request.setStatus(1);
        System.arraycopy(time, 0, datas, 2, time.length);
        return request;
    }

    @Override
    public MrdSendRequest setTime(Calendar calendar) {
        MrdSendRequest request = new MrdSendRequest();
        // A null calendar returns the empty request. Otherwise the frame is built exactly as in
        // the no-argument setTime.
        if (calendar == null) return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x00;
        int[] dates = PacketUtil.toDateFields(calendar);
        byte[] time = new byte[dates.length];
        dates[0] = dates[0] % 1000;
        for (int k = 0; k < dates.length; k++) {
            time[k] = PacketUtil.hexToBytes(String.valueOf(dates[k]), true)[0];
        }
        request.setDatas(datas);
        request.setStatus(1);
        System.arraycopy(time, 0, datas, 2, time.length);
        return request;
    }

    /**
     * Builds the 0x01 alarm frame in a 17-byte scratch array, which is copied to frame bytes
     * 2..18. Scratch byte 0 stays 0, so frame byte 2 is 0. Type k lands at frame byte 3 + k, and
     * time k at bytes 8 + 2k and 9 + 2k. With three alarms, types fill bytes 3..5 and times fill
     * 8..13.
     */
    public final byte[] data(String[] times, int[] types) {
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x01;
        byte[] t = new byte[17];
        t[0] = 0;
        for (int k = 0; k < types.length; k++) {
            t[1 + k] = (byte) types[k];
        }
        for (int k = 0; k < times.length; k++) {
            // An empty string is skipped and leaves its slot zero. A null entry throws. A string
            // without a colon throws on ts[1], because the split length is not checked.
            if (!times[k].equals("")) {
                String[] ts = times[k].split(":");
                t[6 + 2 * k] = PacketUtil.hexToBytes(ts[0], true)[0];
                t[7 + 2 * k] = PacketUtil.hexToBytes(ts[1], true)[0];
            }
        }
        System.arraycopy(t, 0, datas, 2, 17);
        return datas;
    }

    @Override
    public MrdSendRequest setClock(MrdClocks alarmList) {
        MrdSendRequest request = new MrdSendRequest();
        if (alarmList == null) return request;
        try {
            // At most three alarms are accepted; a larger list returns the empty request. If
            // getList() returns null, the size call throws and the catch below handles it.
            if (alarmList.getList().size() > 3)
                return request;

            String[] times = new String[alarmList.getList().size()];
            int[] types = new int[alarmList.getList().size()];
            for (int i = 0; i < alarmList.getList().size(); i++) {
                times[i] = alarmList.getList().get(i).getTime();
                // An enabled alarm is typed 0x01 and a disabled one 0x02, so a filled type slot is
                // never 0.
                types[i] = alarmList.getList().get(i).getOnOff() ? 0x01 : 0x02;
            }
            request.setStatus(1);
            request.setDatas(data(times, types));

        } catch (Exception e) {
            // Exceptions are printed and swallowed, and the request is returned as it stands.
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public MrdSendRequest getClock() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x01;
        // Byte 2 = 1 marks a read. data(), used by setClock, always leaves frame byte 2 at 0.
        datas[2] = 0x01;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setBpCalibration(int hp, int lp, boolean isOnOff) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x38;
        // Sub-code 0x01 writes the calibration; getBpCalibration reads with 0x00. hp and lp are
        // sent as their low 8 bits.
        datas[2] = 0x01;
        datas[3] = (byte) hp;
        datas[4] = (byte) lp;
        datas[5] = (byte) (isOnOff ? 0x01 : 0x00);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setZcare(int value) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x12;
        datas[2] = 0x05;
        // Sub-code 0x05 under 0x12, outside the 0..2 that getBoData sends under the same command.
        // value goes out big-endian in 16 bits: 0x1234 becomes 0x12 then 0x34, and any higher bits
        // are dropped.
        datas[3] = (byte) ((value & 0xFF00) >> 8);
        datas[4] = (byte) (value & 0x00FF);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSportHistoryData() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x1B;
        // In the 0x1B family, 0x00 is getSport, 0x01 this data read and 0x02 getSportHistoryNum.
        datas[2] = 0x01;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSportHistoryNum() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x1B;
        datas[2] = 0x02;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setSportTarget(int step, int dis) {
        MrdSendRequest request = new MrdSendRequest();
        // Both targets must fit in 24 bits (0..0xFFFFFF, that is 16777215); anything else returns
        // the empty request.
        if (step<0||dis<0)return request;
        if(step>0xFFFFFF||dis>0xFFFFFF)return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x07;
        // bit 0: step target set, bit 1: distance target set
        int KJ = 0;
        if (step!=0)KJ++;
        if (dis!=0)KJ+=2;
        datas[2] = (byte) KJ;
        // Big-endian 24-bit split; for these non-negative values, dividing by 0x10000 and 0x100
        // works like a right shift. 10000 steps (0x002710) become 0x00 0x27 0x10 at bytes 3-5. A
        // zero target leaves its three bytes zero and its flag clear.
        datas[3] = (byte) (step/0x10000&0xFF);
        datas[4] = (byte) (step/0x100&0xFF);
        datas[5] = (byte) (step&0xFF);
        datas[6] = (byte) (dis/0x10000&0xFF);
        datas[7] = (byte) (dis/0x100&0xFF);
        datas[8] = (byte) (dis&0xFF);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }


    @Override
    public MrdSendRequest setSportTarget(int stepOnOff, int allStepOnOff, int disOnOff, int calOnOff, int allSportOnOff) {
        MrdSendRequest request = new MrdSendRequest();
        // Only the first two values are range-checked. The last three are written without checks,
        // and for values in 0..0xFFFFFF their three bytes are the plain big-endian value.
        if (stepOnOff<0||allStepOnOff<0||stepOnOff>0xFFFFFF||allStepOnOff>0xFFFFFF)return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x07;
        // 0xFF in byte 2 sets this form apart from the two-argument setSportTarget, whose flags
        // are 0..3. Five three-byte fields follow at bytes 3, 6, 9, 12 and 15, ending at byte 17.
        datas[2] = (byte) 0xFF;
        datas[3] = (byte) (stepOnOff/0x10000&0xFF);
        datas[4] = (byte) (stepOnOff/0x100&0xFF);
        datas[5] = (byte) (stepOnOff&0xFF);
        datas[6] = (byte) (allStepOnOff/0x10000&0xFF);
        datas[7] = (byte) (allStepOnOff/0x100&0xFF);
        datas[8] = (byte) (allStepOnOff&0xFF);
        datas[9] = (byte) (disOnOff/0x10000&0xFF);
        datas[10] = (byte) (disOnOff/0x100&0xFF);
        datas[11] = (byte) (disOnOff&0xFF);
        datas[12] = (byte) (calOnOff/0x10000&0xFF);
        datas[13] = (byte) (calOnOff/0x100&0xFF);
        datas[14] = (byte) (calOnOff&0xFF);
        datas[15] = (byte) (allSportOnOff/0x10000&0xFF);
        datas[16] = (byte) (allSportOnOff/0x100&0xFF);
        datas[17] = (byte) (allSportOnOff&0xFF);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setUserInfo(MrdUserInfo mrdUserInfo) {
        MrdSendRequest request = new MrdSendRequest();
        if (mrdUserInfo==null)return request;

        int h = mrdUserInfo.getHeight();
        int w = mrdUserInfo.getWeight();
        int sex = mrdUserInfo.getSex();
        int age = mrdUserInfo.getAge();
        int walk = mrdUserInfo.getWalk();
        int run = mrdUserInfo.getRun();
        // Every field must be in 0..255; one negative or larger value rejects the whole request.
        if (h<0||w<0||sex<0||age<0||walk<0||run<0||h>0xFF||w>0xFF||sex>0xFF||age>0xFF||walk>0xFF||run>0xFF)return request;
        byte[] datas = new byte[20];
        int index = 0;
        datas[index++] = frameHeader;
        datas[index++] = 0x06;
        // Weight comes before height, byte 6 is always 0x55, and walk and run fill bytes 7 and 8.
        datas[index++] = (byte) w;
        datas[index++] = (byte) h;
        datas[index++] = (byte) sex;
        datas[index++] = (byte) age;
        datas[index++] = (byte) 0x55;
        datas[index++] = (byte) walk;
        datas[index++] = (byte) run;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getUserInfo() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        int index = 0;
        datas[index++] = frameHeader;
        datas[index++] = 0x51;
        // These three bytes are identical to those built by getWristStatus.
        datas[index++] = (byte) 0x00;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getBoData(int parameter) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        // Only 0..2 builds a frame. getHrData (0x0A) and getBpData (0x11) apply the same rule and
        // layout.
        if (parameter<0||parameter>2)return request;
        datas[0] = frameHeader;
        datas[1] = 0x12;
        datas[2] = (byte) parameter;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getHrData(int parameter) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        // Same 0..2 rule as getBoData, under command 0x0A.
        if (parameter<0||parameter>2)return request;
        datas[0] = frameHeader;
        datas[1] = 0x0A;
        datas[2] = (byte) parameter;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getBpData(int parameter) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        // Same 0..2 rule as getBoData, under command 0x11.
        if (parameter<0||parameter>2)return request;
        datas[0] = frameHeader;
        datas[1] = 0x11;
        datas[2] = (byte) parameter;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getBpCalibration() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x38;
        datas[2] = 0x00;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getStepHistoryData() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x03;
        // No marker or range bytes follow, unlike the three-argument overload.
        datas[2] = (byte) 0xC0;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getStepHistoryNum() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x03;
        // No marker or parameter bytes follow, unlike the three-argument overload.
        datas[2] = (byte) 0x80;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getDueInfo() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x50;
        // In the 0x50 family, 0x01 is setDueDate, 0x02 setMenstruation, 0x03 this read and 0x04
        // cleanDueInfo.
        datas[2] = 0x03;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest cleanDueInfo() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x50;
        datas[2] = 0x04;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSportTarget() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x51;
        datas[2] = 0x01;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setDueDate(int m, int w, int p) {
        MrdSendRequest request = new MrdSendRequest();
        request.setStatus(1);
        // Built from hex text, with FC and 50 written literally rather than taken from
        // frameHeader. Each number is formatted as decimal with at least two digits and spliced
        // into the hex text, so m = 5 gives the characters 05 and m = 12 gives 12. A zero tail
        // fills the rest.
        request.setDatas(HexUtil.hexStringToBytes("FC5001" + String.format("%02d",m)+String.format("%02d",w) +String.format("%02d",p) + "0000000000000000000000000000"));
        return request;
    }

    @Override
    public MrdSendRequest setMenstruation(int y, int m, int d, int duration, int cycle) {
        MrdSendRequest request = new MrdSendRequest();
        request.setStatus(1);
        // Same decimal-in-hex scheme as setDueDate, with five fields. A value of 100 or more
        // formats to three characters and shifts every later field along the text.
        request.setDatas(HexUtil.hexStringToBytes("FC5002" + String.format("%02d",y)+String.format("%02d",m) +String.format("%02d",d) + String.format("%02d",duration) + String.format("%02d",cycle) + "000000000000000000000000"));
        return request;
    }

    @Override
    public MrdSendRequest setHourSelect(int value) {
        MrdSendRequest request = new MrdSendRequest();
        // Only 0 or 1 builds a frame.
        if (value<0||value>1)return request;
        byte[] datas = new byte[20];
        int index = 0;
        datas[index++] = frameHeader;
        datas[index++] = 0x18;
        datas[index++] = 0;
        datas[index++] = (byte) value;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getHourSelect() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x51;
        // Read through the 0x51 query family with sub-code 0x04, not the 0x18 that setHourSelect
        // writes.
        datas[2] = 0x04;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setWristTime(int onHours, int offHours, int onMins, int offMins) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x15;
        datas[2] = 0x01;
        // The two hour values come first, then the two minute values, each cut to its low 8 bits
        // without range checks.
        datas[3] = (byte) onHours;
        datas[4] = (byte) offHours;
        datas[5] = (byte) onMins;
        datas[6] = (byte) offMins;

        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setWristOnOff(boolean isOnOff) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x15;
        // Byte 2 carries the switch directly: 0x01 for on, 0x00 for off.
        datas[2] = (byte) (isOnOff ? 0x01 : 0x00);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getWristStatus() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x51;
        datas[2] = 0x00;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest loadWristStatus() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x15;

        String s = "10000000";
        // Byte 2 is whatever BitUtil.decodeBinaryString returns for a fixed eight-character
        // pattern whose only 1 is the first character.
        datas[2] = BitUtil.decodeBinaryString(s);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSport() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x1B;
        // Sub-code 0x00 of the 0x1B sport family.
        datas[2] = 0x00;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getStepSectionHistroy() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x1A;
        // Sub-code 0x04 of the 0x1A family; getStepSectionNum uses 0x02.
        datas[2] = 0x04;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getStepSectionNum() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x1A;
        datas[2] = 0x02;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setlanguage(int value) {
        MrdSendRequest request = new MrdSendRequest();
        // The value must fit in one unsigned byte, 0..255.
        if (value<0||value>255)return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x34;
        datas[2] = 0x01;
        datas[3] = (byte) value;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setWeather(ArrayList<MrdWeather> weatherlist) {
        MrdSendRequest request = new MrdSendRequest();
        if (weatherlist == null) return request;
        if (weatherlist.size() == 0 || weatherlist.size() > 4) {
            return request;
        }
        byte[] datass = new byte[20];
        datass[0] = frameHeader;
        // Same layout and 1..4 entry limit as setFullWeather, but under command 0x29 instead of
        // 0x54.
        datass[1] = 0x29;
        datass[2] = (byte) weatherlist.size();
        for (int i = 0; i < weatherlist.size(); i++) {
            datass[3 + i * 4] = (byte) weatherlist.get(i).getType();
            datass[4 + i * 4] = (byte) weatherlist.get(i).getHigh();
            datass[5 + i * 4] = (byte) weatherlist.get(i).getLow();
            datass[6 + i * 4] = (byte) weatherlist.get(i).getCurrent();
        }
        request.setDatas(datass);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setLostDeviceAlert(boolean isOnOff, int interval) {
        MrdSendRequest request = new MrdSendRequest();
        if (!(interval >= 0 && interval <= 255)) return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x10;
        // Sub-code 0x02 of the 0x10 command; findDevice uses sub-code 0x00 of the same command.
        datas[2] = 0x02;
        datas[3] = (byte) (isOnOff ? 0x01 : 0x00);
        datas[4] = (byte) interval;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setLightTime(int onOff) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x26;
        datas[2] = 0x00;
        // Bytes 3 and 4 both get onOff doubled, so 5 gives 10 in each. With no range check, 128 *
        // 2 = 256 is sent as 0.
        datas[3] = (byte) (onOff * 2);
        datas[4] = (byte) (onOff * 2);

        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getLightTime() {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x26;
        // Sub-code 0x01 reads the setting; setLightTime writes with 0x00.
        datas[2] = 0x01;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSystem(SystemEnum systemEnum) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x0F;
        // Byte 2 is the enum's id.
        datas[2] = (byte) systemEnum.getId();
        // Only the two heart-rate correction cases set byte 3; every other value leaves it zero.
        switch (systemEnum) {
            case HrCorrectingOpen:
                datas[3] = (byte) 0x01;
                break;
            case HrCorrectingClose:
                datas[3] = (byte) 0x00;
                break;
            default:
                break;
        }
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSystem(SystemEnum systemEnum, int index) {
        MrdSendRequest request = new MrdSendRequest();
        if (index<0||index>255)return request;
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x0F;
        datas[2] = (byte) systemEnum.getId();
        // Only brightness produces a frame. Any other enum value returns the empty request even
        // when index is valid.
        switch (systemEnum) {
            case brightness:
                datas[3] = (byte) index;
                break;
            default:return request;
        }
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setHrTest(int value) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        // Only 0..4 builds a frame.
        if (value<0||value>4)return request;
        datas[0] = frameHeader;
        datas[1] = 0x09;
        datas[2] = (byte) value;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest findDevice(int onOff) {
        MrdSendRequest request = new MrdSendRequest();

        // Only 0..3 builds a frame; the value goes in byte 3 after sub-code 0x00.
        if (onOff<0||onOff>3)return request;

        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x10;
        datas[2] = 0x00;
        datas[3] = (byte) onOff;
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest setTimingHrTest(boolean isOnOff, int interval) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];
        datas[0] = frameHeader;
        datas[1] = 0x22;
        datas[2] = 0x01;
        datas[3] = 0x00;
        datas[4] = (byte) (isOnOff ? 0x01 : 0x00);
        // The interval goes big-endian in two bytes: 300 becomes 1 and 44 (0x01 0x2C). Above
        // 65535, the high byte cast keeps only the low 8 bits of interval / 256.
        datas[5] = (byte) (interval / 256);
        datas[6] = (byte) (interval & 0xFF);
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }


    @Override
    public MrdSendRequest getStep(int index) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];

        datas[0] = frameHeader;
        datas[1] = 0x03;
        // Index 0..3 maps to 0x81, 0x82, 0x84 and 0x87; any other index returns the empty request.
        switch (index) {
            case 0:
                datas[2] = (byte) 0x81;
                break;
            case 1:
                datas[2] = (byte) 0x82;
                break;
            case 2:
                datas[2] = (byte) 0x84;
                break;
            case 3:
                datas[2] = (byte) 0x87;
                break;
            default:
                return request;
        }
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getSleep(int index) {
        MrdSendRequest request = new MrdSendRequest();
        byte[] datas = new byte[20];

        // Only 0..2 is accepted.
        if (index<0||index>2)return request;

        datas[0] = frameHeader;
        // Index 0 uses command 0x23 with sub-code 0x01. Indexes 1 and 2 use command 0x0C with the
        // index itself as the sub-code.
        if (index == 0) {
            datas[1] = 0x23;
            datas[2] = 0x01;
        } else {
            datas[1] = 0x0C;
            datas[2] = (byte) index;
        }
        request.setDatas(datas);
        request.setStatus(1);
        return request;
    }

    @Override
    public MrdSendRequest getHistoryData(int hisType, boolean isStep, int channel, int itemType, int itemNpu) {
        MrdSendRequest request = new MrdSendRequest();
        // hisType is written as uppercase hex, so 10 gives 0A and 255 gives FF, while 256 would
        // give three characters.
        String d = String.format("%02X", hisType);
        String y = isStep ? "02" : "01";
        String m = String.valueOf(channel).trim();
        String p = String.valueOf(itemType).trim();
        String n = String.valueOf(itemNpu).trim();
        // channel, itemType and itemNpu use their decimal digits: 7 becomes 07 and 12 stays 12.
        // Text longer than two characters, such as 100, falls back to 00. A negative single digit
        // like -1 is two characters and passes through unchanged.
        m = m.length() == 0 ? "00" : m.length() == 1 ? "0" + m : m.length() == 2 ? m : "00";
        p = p.length() == 0 ? "00" : p.length() == 1 ? "0" + p : p.length() == 2 ? p : "00";
        n = n.length() == 0 ? "00" : n.length() == 1 ? "0" + n : n.length() == 2 ? n : "00";
        // FC52 is written literally rather than taken from frameHeader. isStep selects 02 and
        // otherwise 01, followed by the three two-character fields and a zero tail.
        String code = "FC52" + d + y + m + p + n + "00000000000000000000000000";
        request.setDatas(HexUtil.hexStringToBytes(code));
        request.setStatus(1);
        return request;
    }
}
