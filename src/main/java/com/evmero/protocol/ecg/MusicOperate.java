/*
 * Builds the now-playing music message for the device and writes it as 20-byte BLE frames. Album,
 * song and singer text, play status and volume each become a tag-length-value record. The records
 * are wrapped in one 0xF0 record, which buildMusicPackets cuts into 16-byte slices. Each slice is
 * framed with the MUSIC command byte, its 1-based index and the frame count.
 */
package com.evmero.protocol.ecg;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.BleOperateBase;
import com.evmero.protocol.command.CommandCodes;
import com.evmero.protocol.model.datas.MusicData;
import com.evmero.protocol.util.VpBleByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicOperate extends BleOperateBase {
    /**
     * 0xA4  长度  值
     */
    private List<Byte> buildVoiceLevelPacket(int voiceLevel) {
        // A fixed 3-byte record: tag 0xA4, length 1, then the volume byte produced by loUint16.
        byte[] values = new byte[3];
        values[0] = (byte) 0xA4;
        values[1] = 0x01;
        values[2] = VpBleByteUtil.loUint16((short) voiceLevel);
        return toByteList(values);
    }
    /**
     * 生成专辑 0xA0 长度 专辑名称utf
     */
    private List<Byte> buildAlbumPacket(String albumName) {
        return buildTextPacket(albumName, (byte) 0xA0);
    }

    private List<Byte> buildTextPacket(String text, byte tag) {
        // Null or empty text yields no record at all, so the tag is left out of the message rather
        // than sent with length 0.
        if (isEmptyText(text)) {
            return Collections.emptyList();
        }

        byte[] values;
        try {
            // The length counts UTF-8 bytes, not characters: e.g. two Chinese characters are 6
            // bytes, so the record is 8 bytes long with length byte 6.
            byte[] utfdata = text.getBytes("UTF-8");
            int len = utfdata.length;

            values = new byte[len+2];
            values[0] = tag;
            values[1] = VpBleByteUtil.loUint16((short) len);
            for (int i = 0; i < len; i++) {
                values[i + 2] = utfdata[i];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }

        return toByteList(values);
    }

    /**
     * 生成音乐信息  0xF0  数据长度  内容
     */
    private List<Byte> buildMusicInfoPacket(List<Byte> albumBytes, List<Byte> nameBytes,
                                            List<Byte> singerBytes, List<Byte> statusBytes, List<Byte> voiceLevelBytes) {
      List<Byte> allBytes=new ArrayList<>();
      allBytes.addAll(albumBytes);
        allBytes.addAll(nameBytes);
        allBytes.addAll(singerBytes);
        allBytes.addAll(statusBytes);
        allBytes.addAll(voiceLevelBytes);

        // The outer length covers every inner record including its own tag and length bytes; text
        // records that came back empty add nothing.
        int len = allBytes.size();
        byte[] values = new byte[len+2];
        values[0] = (byte) 0xf0;
        values[1] = VpBleByteUtil.loUint16((short) len);
        for (int i = 0; i < len; i++) {
            values[i + 2] = allBytes.get(i);

        }
        return toByteList(values);
    }

    private List<Byte> toByteList(byte[] data) {
        List<Byte> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
        return list;
    }

    private byte[] buildFramePacket(int frameIndex, int frameCount, List<Byte> sourceDatas) {
        byte[] retData = new byte[20];
        // frameIndex is 1-based: frame 1 takes bytes 0 to 15 and frame 2 takes bytes 16 to 31.
        final int startIndex = (frameIndex - 1) * 16;
        retData[0] = (byte) CommandCodes.MUSIC;
        retData[1] = 0x01;
        retData[2] = VpBleByteUtil.loUint16((short) frameIndex);
        retData[3] = VpBleByteUtil.loUint16((short) frameCount);

        // The last frame stops copying at the end of the data, and its remaining bytes stay 0
        // because Java zero-fills new arrays.
        for (int i = 0; i < 16; i++) {
            int position = startIndex + i;
            if (position >= sourceDatas.size()) {
                break;
            }
            byte value = sourceDatas.get(position);
            retData[i + 4] = value;
        }

        return retData;
    }

    private List<Byte> buildPlayStatusPacket(int playStatus) {
        byte[] values = new byte[3];
        values[0] = (byte) 0xa3;
        values[1] = 0x01;
        values[2] = VpBleByteUtil.loUint16((short) playStatus);

        return toByteList(values);
    }


    /**
     * 生成歌名  0xA1  长度  歌名utf
     */
    private List<Byte> buildNamePacket(String musicName) {
        return buildTextPacket(musicName, (byte) 0xa1);
    }

    /**
     * 生成歌手  0xA2  长度  歌手utf
     */
    private List<Byte> buildSingerPacket(String singerName) {
        return buildTextPacket(singerName, (byte) 0xa2);
    }

    private boolean isEmptyText(String text) {
        return text == null || text.length() == 0;
    }

    public List<byte[]> buildMusicPackets(MusicData musicData) {
        List<byte[]> packets = new ArrayList<>();
        if (musicData == null )
            return packets;

        List<Byte> albumBytes = buildAlbumPacket(musicData.getMusicAlbum());
        List<Byte> nameBytes = buildNamePacket(musicData.getMusicName());
        List<Byte> singerBytes = buildSingerPacket(musicData.getSingerName());

        List<Byte> statusBytes = buildPlayStatusPacket(musicData.getPalyStatus());
        List<Byte> voiceLevelBytes = buildVoiceLevelPacket(musicData.getMusicVoiceLevel());

        List<Byte> sourceDatas = buildMusicInfoPacket(albumBytes, nameBytes, singerBytes, statusBytes,voiceLevelBytes);
        int musicDataSize = sourceDatas.size();
        // Ceiling division, e.g. 37 bytes gives 2 full frames plus 1. The third frame carries
        // bytes 32 to 36 and then eleven zero bytes.
        int packetCount = musicDataSize / 16;
        if (musicDataSize % 16 != 0) {
            packetCount++;
        }

        for (int i = 1; i <= packetCount; i++) {
            packets.add(this.buildFramePacket(i, packetCount, sourceDatas));
        }
        return packets;
    }

    @Override
    public void setMusic(BluetoothClient client, String mac, BleWriteResponse writeResponse,MusicData musicData) {
        super.setMusic(client, mac, writeResponse,musicData);
        List<byte[]> packets = buildMusicPackets(musicData);
        // A null musicData gives an empty list, so no music frames are sent.
        if(packets == null || packets.isEmpty()) return;
        // Frames go out in index order, one send call each.
        for(byte[] bytes:packets) {
            super.send(bytes, client, mac, writeResponse);
        }
    }


}
