/*
 * Builds the fixed 8-byte header of a command packet and strips that header from a received one.
 * buildPacket delegates with status 1 and control 0. The returned array is the header alone: the
 * payload only supplies its length and checksum.
 */
package com.belvinor.bluetooth.command;

public class CommandFrame {
    private static int headerLength = 8;

    private  static  int sequence;
    public static byte[] buildPacket(int command, byte[] payload) {
        return buildPacketWithFlags(1, 0, command, payload);
    }

    public static byte[] buildPacketWithFlags(int status, int control, int command, byte[] payload) {
        byte[] header = new byte[headerLength];
        int payloadLength = payload == null ? 0 : payload.length;
        int checksum = payload == null ? 0 : BleUtils.checksum(payload);
        if (checksum < 0) checksum = checksum = -checksum;

        header[0] = (byte) 203; //协议头
        // Status sits from bit 5 up and control in bit 4, so buildPacket's defaults give 0x20 plus
        // the sequence value.
        header[1] = (byte) (status << 5 | control << 4 | sequence); //状态 + 控制位 + 序列号
        header[2] = (byte) (payloadLength >> 8 & 255);  //数据长度高8
        header[3] = (byte) (payloadLength & 255);  //数据长度低8
        header[4] = (byte) (checksum >> 8 & 255); //16位校验和 高8
        header[5] = (byte) (checksum & 255); //低8
        header[6] = (byte) (command >> 8 & 255); //16位指令类别高8
        header[7] = (byte) (command & 255); //低8
        return header;
    }

    public static byte[] extractPayload(byte[] packet) {
        // A packet no longer than the header yields null, not an empty array.
        if (packet.length <= headerLength) {
            return null;
        }

        byte[] payload = new byte[packet.length - headerLength];

        System.arraycopy(packet, headerLength, payload, 0, packet.length - headerLength);

        return payload;
    }
}
