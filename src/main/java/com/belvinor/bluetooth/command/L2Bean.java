/*
 * Holds the fields of an L2 frame and converts between them and bytes. The frame is a 5-byte head
 * followed by the value bytes: command, version in the upper nibble of byte 1, key, and a 9-bit
 * length over bytes 3 and 4. buildFrame writes this layout and parseFrame reads it back into this
 * bean.
 */
package com.belvinor.bluetooth.command;

import java.util.Arrays;

public class L2Bean {

    private int command;//命令
    private int version;//版本号
    private int key;//功能点
    private int length;//数据长度
    private byte[] keyValue;//数据流
    private int l2length;//L2数据包长度

    //以下为公共属性--底层平台属性
    public static final int NONE=0;//无

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public void setKeyValue(byte[] keyValue) {
        this.keyValue = keyValue;
    }

    public byte[] getKeyValue() {
        return keyValue;
    }

    public void setL2length(int l2length) {
        this.l2length = l2length;
    }

    public int getL2length() {
        return l2length;
    }

    public byte[] buildFrame(byte command, byte keyExp, byte[] valueBytes) {
        int valueLength = valueBytes == null ? 0 : valueBytes.length;
        byte[] frameBytes = new byte[5 + valueLength];
        frameBytes[0] = command;
        frameBytes[1] = 0;
        frameBytes[2] = keyExp;
        // Only the lowest bit of the high byte is kept: a length of 300 becomes 1 and 44, while a
        // length of 512 or more loses its upper bits.
        frameBytes[3] = (byte) (valueLength >> 8 & 1);
        frameBytes[4] = (byte) (valueLength & 255);
        if (valueBytes != null)
            System.arraycopy(valueBytes, 0, frameBytes, 5,valueLength);
        return frameBytes;
    }

    public void parseFrame(byte[] frameBytes){
        // Bytes are signed, so a command or key of 0x80 or above is stored as a negative int.
        setCommand(frameBytes[0]);
        setVersion((frameBytes[1] & 240) >> 4);
        setKey(frameBytes[2]);
        setLength(((1 & (int) frameBytes[3]) << 8) | ((int) frameBytes[4] & 255));
        // When the declared length differs from the bytes after the head, the other fields stay
        // set but keyValue keeps its previous value.
        if (getLength()!=frameBytes.length-5){
            return;
        }
        byte[] keyValue = new byte[getLength()];
        System.arraycopy(frameBytes,5,keyValue,0,getLength());
        setKeyValue(keyValue);

    }

    public byte[] encodeFrame(byte command, byte keyExp, byte[] keyValue) {
        // buildFrame reads no instance state, so the fresh bean gives the same bytes as calling it
        // on this one.
        L2Bean l2Bean = new L2Bean();
        return l2Bean.buildFrame( command, keyExp, keyValue);
    }

    @Override
    public String toString() {
        return "ECELLBLE_L2Bean{" +
                "version=" + version +
                ", command=" + command +
                ", key=" + key +
                ", length=" + length +
                ", keyValue=" + Arrays.toString(keyValue) +
                ", l2length=" + l2length +
                '}';
    }
}
