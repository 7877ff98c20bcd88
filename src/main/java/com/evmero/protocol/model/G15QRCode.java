/*
 * Validates and stores the four text parts of a QR code command (content, name, group, number) and
 * a type flag. Each part is kept as a String, as its encoded bytes, and as its byte count. The
 * constructor encodes and checks everything up front and throws IllegalArgumentException on bad
 * input, so an object it builds always meets the length limits. getQRCodeCmdByteLength then sizes
 * a command from the stored counts. The setters write one field each and recompute nothing, so a
 * caller who changes a part must set its String, bytes and length together.
 */
package com.evmero.protocol.model;

import java.util.Arrays;

public class G15QRCode {
    /**
     * Starts at 0x00, but the constructor always overwrites it. setQrType accepts any int.
     */
    private int qrType = 0x00;
    private String qrContent;
    private byte[] qrContentBytes;
    private int qrContentByteLength;//byte的数组的length

    private String name;
    private byte[] qrNameBytes;
    private int qrNameByteLength;//byte的数组的length

    private String group;
    private byte[] qrGroupBytes;
    private int qrGroupByteLength;//byte的数组的length

    private String number;
    private byte[] qrNumberBytes;
    private int qrNumberByteLength;//byte的数组的length

    /**
     * @param qrType    二维码的类型，0x00 或 0x01
     * @param qrContent 二维码包含的文本信息
     * @param name      姓名
     * @param group     班组 名称
     * @param number    编号 名称
     */
    public G15QRCode(int qrType, String qrContent, String name, String group, String number) {
        // The type is checked first, so a bad type fails before any string is encoded; only 0x00
        // and 0x01 pass.
        if (qrType != 0x00 && qrType != 0x01) {
            throw new IllegalArgumentException("二维码的类型只能为 0x00 或 0x01");
        }
        this.qrType = qrType;
        // getBytes() uses the platform default charset, so the limit counts bytes, not characters.
        // Under UTF-8 a CJK character takes three bytes, so 17 of them make 51 bytes and fail. A
        // null qrContent throws NullPointerException here, before any range check.
        this.qrContentBytes = qrContent.getBytes();
        this.qrContentByteLength = qrContentBytes.length;
        // Valid byte counts are 1 to 50. An empty string gives 0 and is rejected.
        if (qrContentByteLength > 50 || qrContentByteLength <= 0) {
            throw new IllegalArgumentException("Error : 二维码文本信息byte数组长度为(0,50] -> 文本长度为：" + qrContentByteLength);
        }
        // Each String is assigned only after its check passes. The checks run in the order
        // content, name, group, number, and the first failure ends construction.
        this.qrContent = qrContent;
        this.qrNameBytes = name.getBytes();
        this.qrNameByteLength = qrNameBytes.length;
        // Name, group and number share the same 1 to 30 byte range. Under UTF-8, ten CJK
        // characters make exactly 30 bytes and pass.
        if (qrNameByteLength > 30 || qrNameByteLength <= 0) {
            throw new IllegalArgumentException("Error : 二维码姓名内容byte数组长度为(0,30] -> 文本长度为：" + qrNameByteLength);
        }
        this.name = name;
        this.qrGroupBytes = group.getBytes();
        this.qrGroupByteLength = qrGroupBytes.length;
        if (qrGroupByteLength > 30 || qrGroupByteLength <= 0) {
            throw new IllegalArgumentException("Error : 二维码组别的内容byte数组长度为(0,30] -> 文本长度为：" + qrGroupByteLength);
        }
        this.group = group;
        this.qrNumberBytes = number.getBytes();
        this.qrNumberByteLength = qrNumberBytes.length;
        if (qrNumberByteLength > 30 || qrNumberByteLength <= 0) {
            throw new IllegalArgumentException("Error : 二维码编号的内容byte数组长度为(0,30] -> 文本长度为：" + qrNumberByteLength);
        }
        this.number = number;

    }


    /**
     * 获取二维码命令数组的总长度
     */
    public int getQRCodeCmdByteLength() {
        // Adds a fixed 11 to the four stored byte counts. For example, counts of 20, 6, 9 and 4
        // give 11 + 39 = 50. It reads the length fields, not the arrays, so it reflects whatever
        // the setters last stored.
        return 1 + 10 * 1 + qrContentByteLength + qrNameByteLength + qrGroupByteLength + qrNumberByteLength;
    }


    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getQrContent() {
        return qrContent;
    }

    public int getQrContentByteLength() {
        return qrContentByteLength;
    }

    public byte[] getQrContentBytes() {
        return qrContentBytes;
    }

    public int getQrGroupByteLength() {
        return qrGroupByteLength;
    }

    public byte[] getQrGroupBytes() {
        return qrGroupBytes;
    }

    public int getQrNameByteLength() {
        return qrNameByteLength;
    }

    public byte[] getQrNameBytes() {
        return qrNameBytes;
    }

    public int getQrNumberByteLength() {
        return qrNumberByteLength;
    }

    public byte[] getQrNumberBytes() {
        return qrNumberBytes;
    }

    public int getQrType() {
        return qrType;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }

    /**
     * Stores the count as given; nothing ties it to qrContentBytes, yet getQRCodeCmdByteLength
     * uses this value.
     */
    public void setQrContentByteLength(int qrContentByteLength) {
        this.qrContentByteLength = qrContentByteLength;
    }

    public void setQrContentBytes(byte[] qrContentBytes) {
        this.qrContentBytes = qrContentBytes;
    }

    public void setQrGroupByteLength(int qrGroupByteLength) {
        this.qrGroupByteLength = qrGroupByteLength;
    }

    public void setQrGroupBytes(byte[] qrGroupBytes) {
        this.qrGroupBytes = qrGroupBytes;
    }

    public void setQrNameByteLength(int qrNameByteLength) {
        this.qrNameByteLength = qrNameByteLength;
    }

    public void setQrNameBytes(byte[] qrNameBytes) {
        this.qrNameBytes = qrNameBytes;
    }

    public void setQrNumberByteLength(int qrNumberByteLength) {
        this.qrNumberByteLength = qrNumberByteLength;
    }

    public void setQrNumberBytes(byte[] qrNumberBytes) {
        this.qrNumberBytes = qrNumberBytes;
    }

    public void setQrType(int qrType) {
        this.qrType = qrType;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each byte as a signed value, so bytes above 0x7F appear negative.
        return "G15QRCode{" +
                "qrType=" + qrType +
                ", qrContent='" + qrContent + '\'' +
                ", qrContentBytes=" + Arrays.toString(qrContentBytes) +
                ", qrContentByteLength=" + qrContentByteLength +
                ", name='" + name + '\'' +
                ", qrNameBytes=" + Arrays.toString(qrNameBytes) +
                ", qrNameByteLength=" + qrNameByteLength +
                ", group='" + group + '\'' +
                ", qrGroupBytes=" + Arrays.toString(qrGroupBytes) +
                ", qrGroupByteLength=" + qrGroupByteLength +
                ", number='" + number + '\'' +
                ", qrNumberBytes=" + Arrays.toString(qrNumberBytes) +
                ", qrNumberByteLength=" + qrNumberByteLength +
                '}';
    }
}
