/*
 * Turns 20-byte packets received from the device into a filled MrdReadRequest. read rejects input
 * that is null or not exactly 20 bytes, copies the bytes into unsigned ints and hands both arrays
 * to dispatch. dispatch picks a ResponseParser method from the first byte, and for a few command
 * bytes also from the second or third byte. read returns the same request object on every path, so
 * a rejected packet, an unknown command or a parser exception leaves the caller with a request
 * that is empty or only partly filled.
 */
package com.lorretra.sdk_mrd2019.read;

import com.lorretra.sdk_mrd2019.utils.BitUtil;

public class PacketReadCallback extends MrdReadCallback {



    /**
     * One parser is shared by every packet this callback handles; calls that reach it through
     * dispatch are serialized by that method's synchronized modifier.
     */
    public ResponseParser dispatcher = new ResponseParser();


    /**
     * Creates a new request on each call. If a parser throws, the exception is printed and the
     * request is returned with whatever the parser had already set.
     */
    @Override
    public MrdReadRequest read(byte[] data) {
        String s = "receive data is " + BitUtil.toHexString(data);
        MrdReadRequest request = new MrdReadRequest();
        try{
            if (data == null)  return request;
            if (data.length!=20)return request;
            int[] ints = new int[data.length];
            for (int i = 0; i < data.length; i++) {
                // Masking with 0xFF maps signed bytes to 0–255, which is what lets cases such as
                // 0xFC match: the raw byte 0xFC is -4 and would never equal the int 252.
                int res = data[i] & 0xFF;
                ints[i] = res;
            }
            // The raw bytes are passed along too because the 0x52 branch tests data rather than
            // ints.
            dispatch(data, ints, request);
        }
        catch (Exception e){
            e.printStackTrace();
        }



        return request;
    }




    /**
     * Routes on ints[0]; unknown command bytes fall to default and leave the request unchanged.
     * Some codes share a parser: 0x00 and 0x23 both go to parseSetTime, 0x29 and 0x54 both go to
     * parseSleepDay, and 0x3c is handled both here and under 0xFC.
     */
    public final synchronized void dispatch(byte[] data, int[] ints,
            MrdReadRequest request) {
        switch (ints[0]){
            case 0x00:
                dispatcher.parseSetTime(ints,request);
                break;
            case 0x01:
                dispatcher.parseClock(ints,request);
                break;
            case 0x03:
                dispatcher.parseStep(ints,request);
                break;
            case 0x06:
                dispatcher.parseUserInfoSimple(ints,request);
                break;
            case 0x07:
                String s = "设置运动目标返回值为：" + dispatcher.toHexString(ints);
                dispatcher.parseSportTargetResult(ints,request);
                break;
            case 0x08:
                dispatcher.parseAppPush(ints, request);
                break;
            case 0x09:
                // For the single-byte 0x09 command the two test arguments are bytes 1 and 2; the
                // 0xFC form below shifts them to bytes 2 and 3 because byte 1 holds the
                // sub-command there.
                dispatcher.parseTest(ints[1],ints[2],request,false);
                break;
            case 0x0A:
                dispatcher.parseHr(ints,request);
                break;
            case 0x0C:
                dispatcher.parseSleep(ints,request);
                break;
            case 0x0F:
                dispatcher.parseDeviceInfo(ints,request);
                break;
            case 0x10:
                dispatcher.parseFindLostDevice(ints,request,false);
                break;
            case  0x11:
                dispatcher.parseBp(ints,request);
                break;
            case  0x12:
                dispatcher.parseBo(ints,request);
                break;
            case 0x14:
                dispatcher.parseSportOrPpg(ints,request);
                break;
            case 0x15:
                dispatcher.parseWrist(ints,request);
                break;
            case 0x16:
                dispatcher.parseSedentary(ints,request);
                break;
            case 0x17:
                dispatcher.parseUnitSet(ints,request);
                break;
            case 0x18:
                dispatcher.parseHourSelect(ints,request);
                break;
            case 0x19:
                dispatcher.parseCameraView(ints,request,false);
                break;
            case 0x1A:
                dispatcher.parseStepSection(ints,request);
                break;
            case 0x1B://27
                dispatcher.parseSportHistory(ints,request);
                break;
            case 0x22:
                dispatcher.parseTimingHrTest(ints,request);
                break;
            case 0x23:
                dispatcher.parseSetTime(ints,request);
                break;
            case 0x26:
                dispatcher.parseLightTime(ints,request);
                break;
            case 0x29:
                dispatcher.parseSleepDay(ints,request);
                break;
            case 0x3c:
                dispatcher.parseMusicControl(ints,request);
                break;
            case 0x40 + 0:
                dispatcher.parseTemp(ints,request);
                break;
            case 0x34:
                dispatcher.parseLanguage(ints,request);
                break;
            case 0x35:
                dispatcher.parseDialIndex(ints,request);
                break;
            case 0x36:
                dispatcher.parseEventClock(ints,request);
                break;
            case 0x38:
                dispatcher.parseBpCalibration(ints,request);
                break;
            case 0x42:
                dispatcher.parseEcgSetting(ints,request);
                break;
            case 0x2e+0:
                dispatcher.parseDoNotDisturb(ints,request);
                break;
            case 0x30:
                dispatcher.parseHeartBloodAlert(ints,request);
                break;
            case  0x45:
                dispatcher.parseEcgHeart(ints,request);
                break;
            case  0x46:
                dispatcher.buildEcg(ints,request);
                break;
            case  0x54:
                dispatcher.parseSleepDay(ints,request);
                break;
            case  0x55:
                dispatcher.parseDrinkReminder(ints,request);
                break;


            case  0x50:
                dispatcher.parseFemalePhysiology(ints,request);
                break;
            case 0x51:
                // 0x51 carries a sub-command in byte 1; values outside 0x00–0x04 match no case and
                // the request is left untouched.
                switch (ints[1]){
                    case 0x00:
                        dispatcher.parseUserInfo(ints,request);
                        break;
                    case 0x01:
                        dispatcher.parseSportTarget(ints,request);
                        break;

                    case 0x02:
                        dispatcher.parseSedentaryInfo(ints,request);
                        break;
                    case 0x03:
                        dispatcher.parseUnit(ints,request);
                        break;
                    case 0x04:
                        dispatcher.parseHourSelectList(ints,request);
                        break;
                }
                break;

            case  0x52:
                // This compares the signed raw byte, which gives the same result as ints[2]
                // because 0x01 and 0x02 are equal signed or unsigned; any other value in byte 2 is
                // ignored.
                if(data[2]==0x01){
                    dispatcher.parseHistoryCount(ints,request);
                }else if(data[2]==0x02){
                    dispatcher.parseHistoryData(ints,request);
                }
               break;
            // 0xFC is the same header byte PushPacketBuilder puts on outgoing push frames. Byte 1
            // selects the sub-command, and parsers that take a flag get true here and false from
            // their single-byte forms above.
            case 0xFC:
                switch (ints[1]){
                    case 0x08:
                        dispatcher.parsePhoneCall(ints,request);
                        break;
                    case 0x09:
                        dispatcher.parseTest(ints[2],ints[3],request,true);
                        break;
                    case 0x10:
                        dispatcher.parseFindLostDevice(ints,request,true);
                        break;
                    case 0x19:
                        dispatcher.parseCameraView(ints,request,true);
                        break;
                    case 0x3c:
                        dispatcher.parseMusicControl(ints,request);
                        break;
                }
                break;
            default:
                break;

        }
    }
}
