/*
 * Encodes an AppPush or a plain string into 20-byte frames that start with 0xFC 0x08.
 * buildPushPackets picks the text and encodes it either as packed decimal digits through
 * PacketUtil.hexToBytes or as UTF-16 big-endian. It cuts the result into chunks of up to 12 bytes
 * and wraps each chunk with buildPushFrame. When both a name and content are present, the name
 * frame comes first; the method then clears the name on the passed AppPush and recurses to append
 * the content frames. buildStringPackets instead builds a single frame through buildSimpleFrame or
 * buildIndexedFrame.
 */
package com.lorretra.sdk_mrd2019.send;

import android.text.TextUtils;

import com.lorretra.sdk_mrd2019.bean.send.AppPush;
import com.lorretra.sdk_mrd2019.utils.PacketUtil;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PushPacketBuilder {

    public static byte headerByte = (byte) 0xFC;

    /**
     * A name is sent as one frame holding at most its first 12 bytes: after that frame the loop
     * falls through, finds an empty stream and stops. Content, sent when the name is empty, is cut
     * into as many 12-byte frames as needed; for example, 7 characters give 14 UTF-16 bytes and
     * frames of 12 and 2 bytes. Empty text still yields one frame with length 0.
     */
    public static ArrayList<byte[]> buildPushPackets(AppPush appPush) {
        ArrayList<byte[]> commands = new ArrayList<>();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] bytes = new byte[0];
        boolean isDigit = false;
        String si = "";
        /******支持字符串数字发送，逻辑就是判得如果是纯数字，按16进制转换成byte发送*****/

        if (!TextUtils.isEmpty(appPush.getPushName())) {
            si = appPush.getPushName();
            // Only a name can be sent as digits; when the name is empty, isDigit stays false and
            // the content is encoded as text.
            isDigit = TextUtils.isDigitsOnly(si);//判断是不是纯数字
        } else {
            si = appPush.getContent();
        }

        if (isDigit) {
            bytes = PacketUtil.hexToBytes(si,false);
        } else {
            try {
                // UTF-16 big-endian without a byte-order mark, so each character takes two bytes.
                bytes = si.getBytes("UnicodeBigUnmarked");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (bytes != null) {
            for (int i = 0; ; i++) {
                if (i < bytes.length) {
                    stream.write((char) bytes[i]);
                    if (stream.size() == 12) {//第一次数组达到12个就发送一次
                        int length = 0;
                        if (isDigit) {
                            // For digit strings the length field counts digits, not bytes: 12
                            // bytes ending an odd-length string give 23 digits, because the last
                            // nibble is padding.
                            if(si.length()%2==0 || i < bytes.length-1){
                                length = stream.size()*2;
                            }else{
                                length = stream.size()*2-1;
                            }
                        } else {
                            length = stream.size();
                        }
                        commands.add(buildPushFrame(appPush, stream.toByteArray(), isDigit, length));
                        stream.reset();//和上面的命令一起的，目的是为了清空stream,如果不清空，下次赋值的时候stream还是本次的值
                        if (TextUtils.isEmpty(appPush.getPushName())) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                // For the final partial chunk of a digit string, the length is the digit count;
                // for example, "12345" packs into 3 bytes and gets 3*2-1 = 5.
                int length = 0;
                if(isDigit){
                    if(si.length()%2==0){
                        length = stream.size()*2;
                    }else{
                        length = stream.size()*2-1;
                    }
                }else{
                    length = stream.size();
                }
                // Text that ends exactly on a 12-byte boundary leaves the stream empty here; this
                // check keeps it from adding an empty trailing frame.
                if (stream.size() == 0 && commands.size() != 0) {//判断是不是存在第一帧内容后的最后一帧内容
                    break;
                }
                commands.add(buildPushFrame(appPush, stream.toByteArray(), isDigit, length));
                stream.reset();
                break;
            }
        }
        // This changes the caller's AppPush: clearing the name makes the recursive call encode the
        // content, and its frames get byte 3 without the name flags.
        if (!TextUtils.isEmpty(appPush.getPushName()) && !TextUtils.isEmpty(appPush.getContent())) {
            appPush.setPushName("");
            commands.addAll(buildPushPackets(appPush));
        }
        return commands;
    }

    /**
     * In the layout, byte 2 is the push type id, byte 3 is the info id plus flags, byte 4 is the
     * length, and byte 5 is 0x00 for digits or 0x03 for text. Up to 14 payload bytes follow at
     * offsets 6 to 19, and buildPushPackets never passes more than 12.
     */
    public static byte[] buildPushFrame(AppPush appPush, byte[] bytes, boolean isDigun, int length) {
        byte[] frame = new byte[20];
        frame[0] = headerByte;
        frame[1] = 0x08;
        frame[2] = (byte) appPush.getPushEnum().getId();

        // For type id 3 the info id is not used: byte 3 is 1 for AnswerPhone and 0 for
        // HangUpPhone, and any other enum value with that id leaves it 0.
        if (appPush.getPushEnum().getId() == 3) {

            switch (appPush.getPushEnum()) {
                case AnswerPhone:
                    frame[3] = 1;
                    break;
                case HangUpPhone:
                    frame[3] = 0;
                    break;
            }

        } else if (!TextUtils.isEmpty(appPush.getPushName())) {
            int isDigunCommand = 0;
                isDigunCommand = isDigun?0x00:0x40;
            // Name frames add 0x80, and text names also 0x40, to the info id; for example, info id
            // 2 in a text name frame gives 0xC2.
            frame[3] = (byte) (0x80 + isDigunCommand + appPush.getInfoId());
        } else {
            frame[3] = (byte) (appPush.getInfoId());
        }
        // The cast keeps only the low 8 bits of the length.
        frame[4] = (byte) (length);
        if (isDigun) {
            frame[5] = (byte) 0x00;
        } else {
            frame[5] = (byte) 0x03;
        }


        System.arraycopy(bytes, 0, frame, 6, bytes.length>14?14:bytes.length);
        return frame;
    }


    /**
     * Returns at most one frame. Digit strings go to buildIndexedFrame with the digit count as
     * length, and other strings go to buildSimpleFrame as UTF-16 big-endian. If that encoding is
     * unsupported, the list comes back empty.
     */
    public static ArrayList<byte[]> buildStringPackets(String msg) {
        boolean isDigit = TextUtils.isDigitsOnly(msg);
        ArrayList<byte[]> commands = new ArrayList<>();
        if (isDigit) {
            commands.add(buildIndexedFrame(PacketUtil.hexToBytes(msg,false),msg.length()));
        } else {
            try {
                commands.add(buildSimpleFrame(msg.getBytes("UnicodeBigUnmarked")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return commands;
    }

    //构建非纯数字帧命令、
    public static byte[] buildSimpleFrame(byte[] bytes) {
        byte[] frame = new byte[20];
        frame[0] = headerByte;
        frame[1] = 0x08;
        frame[2] = 0x00;
        frame[3] = 0x01;
        frame[4] = (byte) bytes.length;
        // The payload starts at offset 5, one earlier than in buildPushFrame, and fills at most
        // bytes 5 to 18; byte 4 holds bytes.length whether or not the copy was cut.
        System.arraycopy(bytes, 0, frame, 5, bytes.length>14?14:bytes.length);
        return frame;
    }
    //构建纯数字帧命令、
    public static byte[] buildIndexedFrame(byte[] bytes,int indexSize) {
        byte[] frame = new byte[20];
        frame[0] = headerByte;
        frame[1] = 0x08;
        frame[2] = 0x00;
        frame[3] = 0x02;
        // Here the length is the digit count, so an odd count tells the reader that the last
        // nibble is the pad added by hexToBytes.
        frame[4] = (byte) indexSize;
        System.arraycopy(bytes, 0, frame, 5, bytes.length>14?14:bytes.length);
        return frame;
    }
}
