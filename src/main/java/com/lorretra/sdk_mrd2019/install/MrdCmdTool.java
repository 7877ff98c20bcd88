/*
 * Builds the byte frames for two push flows over data loaded fully into memory, keeping all state
 * in one shared instance. In the chunk flow, init loads buff and the header of final_cmd,
 * getPrepare resets the counters and works out the 4096-byte chunk count and a byte sum, and each
 * later getStart call frames the next chunk and loads it into outputStream, until it returns
 * final_cmd. In the OTA flow, createOTAData splits the input into 16-byte blocks stored as hex
 * frame strings and builds ota_start_cmd and ota_final_cmd. createOTACmd then drains those frames
 * in MTU-sized groups and returns the final command once. Each flow needs its calls in that order,
 * because every step reads fields the earlier step set.
 */
package com.lorretra.sdk_mrd2019.install;

import com.lorretra.sdk_mrd2019.utils.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 描  述： 进制通讯命令生成工具
 */
public class MrdCmdTool {
    /**
     * Whole input held in memory; set by init and read by getPrepare and getStart, so init must
     * run before them.
     */
    public byte[] buff;
    /**
     * Number of 4096-byte chunks getStart has already framed; it is also the index of the next
     * chunk.
     */
    public int sendLength = 0;
    /**
     * Chunk count set by getPrepare, rounded up; for example, 10000 bytes give 3.
     */
    public int maxLength = 0;
    public byte[] prepare_cmd = {(byte) 0xC0, (byte) 0x00};
    public byte[] start_cmd = {(byte) 0xC0, (byte) 0x01};
    public byte[] data_cmd = {(byte) 0xC0, (byte) 0x02};
    /**
     * Only the first four bytes are set, by init; the other 16 stay zero and getStart sends all
     * 20.
     */
    public byte[] final_cmd = new byte[20];
    /**
     * Shared by getInstance and cleared by reset.
     */
    public static MrdCmdTool instance;
    /**
     * Holds the chunk from the latest getStart; getPrepare and every getStart reset it, and
     * get4kStream hands out this same object.
     */
    public ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static MrdCmdTool getInstance() {
        if (instance == null) {
            synchronized (MrdCmdTool.class) {
                if (instance == null) {
                    instance = new MrdCmdTool();
                }
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh tool with an empty queue and zero counters; references
     * already held still point to the old one.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * 文件转字节
     */
    private byte[] toBuff(String fileName) {
        // Reads the file in 1024-byte steps until end of stream; any failure is rethrown through
        // sneakyThrow, so the caller gets the IOException unchecked.
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return buffer;
    }

    /**
     * 字节流转字节
     */
    private byte[] toBuff(InputStream inputStream) {
        // Reads the caller's stream to its end without closing it; failures are rethrown unchecked
        // as in the file version.
        try {
            // Read to the end: available() and a single read may give only part of the stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = inputStream.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            return bos.toByteArray();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 初始化设置
     */
    public void init(String path, int mtu_3) {
        // The file contents replace buff. Bytes 2 and 3 split the value into hundreds and
        // remainder: 163 gives 1 and 63.
        buff = null;
        //转换字节流
        buff = toBuff(path);
        //命令配置
        final_cmd[0] = (byte) 0xC0;
        final_cmd[1] = (byte) 0x05;
        final_cmd[2] = (byte) (mtu_3 / 100);
        final_cmd[3] = (byte) (mtu_3 % 100);
    }

    /**
     * 文件字节流转byte[]
     */
    public void init(InputStream inputStream, int mtu_43) {
        // Same setup as the path version, but the bytes come from an already open stream.
        buff = null;
        buff = toBuff(inputStream);
        final_cmd[0] = (byte) 0xC0;
        final_cmd[1] = (byte) 0x05;
        final_cmd[2] = (byte) (mtu_43 / 100);
        final_cmd[3] = (byte) (mtu_43 % 100);
    }

    /**
     * Returns a new array with one followed by two; for example, a 4-byte start command plus 16
     * zeros gives 20 bytes.
     */
    public byte[] byteArrayMerger(byte[] one, byte[] two) {
        byte[] byteResult = new byte[one.length + two.length];
        System.arraycopy(one, 0, byteResult, 0, one.length);
        System.arraycopy(two, 0, byteResult, one.length, two.length);
        return byteResult;
    }


    /**
     * 声明一个队列
     */
    public ArrayList<String> ota_data_queue = new ArrayList<>();

    /**
     * Estimate from available() divided by interval*16; nothing in this class reads it back.
     */
    public int ota_data_now_count;
    /**
     * Lets createOTACmd hand out ota_final_cmd only once after the queue empties; resetSendFinal
     * allows it again.
     */
    public boolean isSend = true;
    public byte[] ota_start_cmd;
    public byte[] ota_final_cmd;

    public void resetSendFinal(){
        isSend = true;
    }

    /**
     * Joins queued frames into one write: up to 8 for MTU_MAX, up to 4 for MTU_MID, and 1 for any
     * other value. When the queue is empty it returns ota_final_cmd once, then null.
     */
    public byte[] createOTACmd(final int mtu) {
        //队列联合字符串以提升性能在外部使用byte[]即可
        StringBuilder stringBuilder = new StringBuilder();
        if (ota_data_queue.size() == 0) {
            if (isSend){
                isSend = false;
                return ota_final_cmd;
            }else {
                return null;
            }
        }else {
            if (mtu == MrdPushConst.MTU_MAX){
                if (ota_data_queue.size()>=8){
                    for (int i = 0; i < 8; i++) {
                        stringBuilder.append(ota_data_queue.remove(0));
                    }
                }else {
                    for (int i = 0; i < ota_data_queue.size(); i++) {
                        stringBuilder.append(ota_data_queue.remove(0));
                    }
                }
            }else if (mtu == MrdPushConst.MTU_MID){
                if (ota_data_queue.size()>=4){
                    for (int i = 0; i < 4; i++) {
                        stringBuilder.append(ota_data_queue.remove(0));
                    }
                }else {
                    for (int i = 0; i < ota_data_queue.size(); i++) {
                        stringBuilder.append(ota_data_queue.remove(0));
                    }
                }
            }else {
                // Any mtu other than MTU_MAX or MTU_MID sends a single frame per call.
                stringBuilder.append(ota_data_queue.remove(0));
            }
            // The joined hex text is turned back into raw bytes for the write.
            return HexUtil.hexStringToBytes(stringBuilder.toString());
        }
    }

    /**
     * 生成OTA数据队列及开始、结束命令
     */
    public int createOTAData(String fileName,long crc32) {
        try {
            ota_data_queue.clear();
            byte[] b = new byte[16];
            if (fileName==null){
                return 0;
            }
            if (fileName.equals("")){
                return 0;
            }
            File file = new File(fileName);
            InputStream fis = new FileInputStream(file);
            // Estimate of groups from the bytes available at open, for example 4096 bytes at
            // interval 4 give 64.
            int integer = fis.available() / (MrdPushCore.S_PACKAGE_INTERVAL * 16);
            ota_data_now_count = integer;
            int index = 0;
            int checksum = 0;
            ota_data_queue.clear();
            int read;
            while ((read = fis.read(b, 0, b.length)) > 0) {
                // A short read is topped up from the stream and a short last block is
                // zero-filled, so no byte of the previous block enters the checksum or the frame.
                for (int n; read < b.length && (n = fis.read(b, read, b.length - read)) > 0; ) {
                    read += n;
                }
                // A last block of 5 bytes becomes those 5 bytes plus 11 zeros, and the zeros count
                // toward the checksum.
                Arrays.fill(b, read, b.length, (byte) 0);
                // Running sum kept to 16 bits; a block of sixteen 0xFF bytes adds 4080.
                for (int i = 0; i < 16; i++) {
                    checksum = (checksum + (b[i] & 0xff)) & 0xffff;
                }
                StringBuilder hexString = new StringBuilder(b.length);
                for (byte hexB : b) {
                    // %02X on a Byte prints negative values as unsigned, so (byte) 0xFF gives
                    // "FF".
                    String hex = String.format("%02X", hexB);
                    hexString.append(hex);
                }
                String dataStr = "FA01" + HexUtil.convertToString16(index) + hexString.toString();
                ota_data_queue.add(dataStr);
                index++;
            }
            fis.close();

            // Start command FA 00 plus the block count as two big-endian bytes; 300 blocks give 01
            // 2C, and only the low 16 bits are kept.
            int size = ota_data_queue.size();
            ByteArrayOutputStream inputStream = new ByteArrayOutputStream();
            inputStream.write(0xfa);
            inputStream.write(0x00);
            inputStream.write((size & 0xff00) >> 8);
            inputStream.write(size & 0xff);
            ota_start_cmd = inputStream.toByteArray();

            ByteArrayOutputStream checkSumStream = new ByteArrayOutputStream();
            checkSumStream.write(0xfa);
            checkSumStream.write(0x03);
            // Checksum follows big-endian, after FA 03.
            checkSumStream.write((checksum & 0xff00) >> 8);
            checkSumStream.write(checksum & 0xff);
            // A crc32 of 0 means no CRC: the final command is then 4 bytes instead of 8.
            if(crc32 !=0){
                checkSumStream.write((int) ((crc32&0xFF000000) >> 24));
                checkSumStream.write((int) ((crc32&0x00FF0000) >> 16));
                checkSumStream.write((int) ((crc32&0x0000FF00) >> 8));
                checkSumStream.write((int) (crc32&0x000000FF));
            }
            ota_final_cmd = checkSumStream.toByteArray();
            return index / MrdPushCore.S_PACKAGE_INTERVAL;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }



    /**
     * Same block framing as the file version, fed from the caller's stream, which it closes. Only
     * null returns 0 early.
     */
    public int createOTAData(InputStream fileName,long crc32) {
        try {
            ota_data_queue.clear();
            byte[] b = new byte[16];
            if (fileName==null){
                return 0;
            }
            InputStream fis = fileName;
            // available() on a general stream may report less than its full length; the value only
            // sets ota_data_now_count.
            int integer = fis.available() / (MrdPushCore.S_PACKAGE_INTERVAL * 16);
            ota_data_now_count = integer;
            int index = 0;
            int checksum = 0;
            ota_data_queue.clear();
            int read;
            while ((read = fis.read(b, 0, b.length)) > 0) {
                // A short read is topped up from the stream and a short last block is
                // zero-filled, so no byte of the previous block enters the checksum or the frame.
                for (int n; read < b.length && (n = fis.read(b, read, b.length - read)) > 0; ) {
                    read += n;
                }
                Arrays.fill(b, read, b.length, (byte) 0);
                for (int i = 0; i < 16; i++) {
                    checksum = (checksum + (b[i] & 0xff)) & 0xffff;
                }
                StringBuilder hexString = new StringBuilder(b.length);
                for (byte hexB : b) {
                    String hex = String.format("%02X", hexB);
                    hexString.append(hex);
                }
                String dataStr = "FA01" + HexUtil.convertToString16(index) + hexString.toString();
                ota_data_queue.add(dataStr);
                index++;
            }
            fis.close();
            int size = ota_data_queue.size();
            ByteArrayOutputStream inputStream = new ByteArrayOutputStream();
            inputStream.write(0xfa);
            inputStream.write(0x00);
            inputStream.write((size & 0xff00) >> 8);
            inputStream.write(size & 0xff);
            ota_start_cmd = inputStream.toByteArray();

            ByteArrayOutputStream checkSumStream = new ByteArrayOutputStream();
            checkSumStream.write(0xfa);
            checkSumStream.write(0x03);
            checkSumStream.write((checksum & 0xff00) >> 8);
            checkSumStream.write(checksum & 0xff);
            if(crc32 !=0){
                checkSumStream.write((int) ((crc32&0xFF000000) >> 24));
                checkSumStream.write((int) ((crc32&0x00FF0000) >> 16));
                checkSumStream.write((int) ((crc32&0x0000FF00) >> 8));
                checkSumStream.write((int) (crc32&0x000000FF));
            }
            ota_final_cmd = checkSumStream.toByteArray();
            return index / MrdPushCore.S_PACKAGE_INTERVAL;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * 列表类型转Byte[]
     */
    public byte[] listToByte(List<Byte> list) {
        if (list == null) {
            return null;
        } else {
            byte[] data = new byte[list.size()];
            Iterator<Byte> iterator = list.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                data[i] = iterator.next().byteValue();
                i++;
            }
            return data;
        }
    }

    /**
     * Start command from the latest createOTAData; it is null until that has run.
     */
    public byte[] createOTAStartCmd(){
        return ota_start_cmd;
    }
    /**
     * 获取连接命令
     */
    public ByteArrayOutputStream getStart() {
        // Each call before the last chunk sends C0 01, the 4-byte offset, 00 01 00, a flag byte
        // and a 16-bit sum of the chunk. Once all chunks are sent, every later call returns
        // final_cmd, because sendLength stops growing.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (sendLength == maxLength) {
            byteArrayOutputStream.write(final_cmd, 0, final_cmd.length);  //写入校验
        } else {
            byteArrayOutputStream.write(start_cmd, 0, start_cmd.length); //写入开始命令
            // Offset is the chunk index times 4096, taken before the increment; the third call
            // gives 8192, written as 00 00 20 00.
            int start = sendLength++ * 4096; //计算起始位寄
            byteArrayOutputStream.write((start & 0xff000000) / 0x1000000); //位移
            byteArrayOutputStream.write((start & 0xff0000) / 0x10000); //位移
            byteArrayOutputStream.write((start & 0xff00) / 0x100); //位移
            byteArrayOutputStream.write(start & 0xff); //位移

            byteArrayOutputStream.write(0x00); //写入算法
            byteArrayOutputStream.write(0x01);//写入算法
            byteArrayOutputStream.write(0x00);//数据

            outputStream.reset();
            // A full 4096 bytes, or whatever is left: for a 10000-byte buff the third chunk at
            // 8192 holds 1808 bytes.
            if (buff.length > start+4096) {
                outputStream.write(buff, start, 4096);  //写入4k数据
            } else {
                outputStream.write(buff, start, buff.length - start);  //写入剩余数据
            }
            byte[] data = outputStream.toByteArray();
            long checkSum = 0;
            // Sum of the chunk's unsigned bytes; only its low 16 bits go into the frame.
            for (byte bytDat : data) checkSum = checkSum + (bytDat & 0x00ff); //校验计算
            byteArrayOutputStream.write(0x00); //标志位
            byteArrayOutputStream.write((int) ((checkSum & 0xff00) / 0x100));
            byteArrayOutputStream.write((int) (checkSum & 0xff));
        }
        return byteArrayOutputStream;
    }

    //以下为业务方法
    /**
     * 获取预制命令
     */
    public ByteArrayOutputStream getPrepare(int sizeA, int sizeB, int sizeC, int sizeD,int type,int mcpuType,int algorithm) {
        outputStream.reset();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        sendLength = 0;
        maxLength = 0;
        byteArrayOutputStream.write(prepare_cmd, 0, prepare_cmd.length);  //第一次写入命令数据
        byteArrayOutputStream.write(sizeA & 0xff);
        byteArrayOutputStream.write(sizeB & 0xff);
        byteArrayOutputStream.write(sizeC & 0xff);
        byteArrayOutputStream.write(sizeD & 0xff);
        byteArrayOutputStream.write(type & 0xff);
        byteArrayOutputStream.write(mcpuType & 0xff);
        byteArrayOutputStream.write(algorithm & 0xff);
        byteArrayOutputStream.write(0x01);
        byteArrayOutputStream.write(0x00);
        int length = buff.length;
        // Rounds up: 8192 bytes give 2 chunks, 8193 give 3.
        if (length % 4096 == 0) {
            maxLength = (length / 4096);
        } else {
            maxLength = (length / 4096) + 1;
        }
        // Only the low byte is sent, so 300 chunks appear as 44.
        byteArrayOutputStream.write(maxLength & 0xff); //包个数
        long checkSum = 0;
        for (byte bytDat : buff) {
            checkSum = checkSum + (bytDat & 0x00ff); //数据校验
        }
        byteArrayOutputStream.write((int) ((checkSum & 0xff00) / 0x100)); //数据校验
        byteArrayOutputStream.write((int) (checkSum & 0xff)); //数据校验
        byteArrayOutputStream.write(0x01);
        return byteArrayOutputStream;
    }


    /**
     * 获取通讯数据
     */
    public ByteArrayOutputStream getData(int index, byte[] bytes) {
        // Frame is C0 02, the index as two big-endian bytes, then 16 bytes taken from the input in
        // reverse order. Input shorter than 16 bytes is zero-filled at the front: {a,b,c} gives 13
        // zeros then c,b,a. Bytes past the 16th are ignored.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byteArrayOutputStream.write(data_cmd, 0, data_cmd.length);
        byteArrayOutputStream.write((index & 0xff00) / 0x100);
        byteArrayOutputStream.write(index & 0xff);
        byte[] buff = new byte[16];
        //按15-0倒序复制
        for (int i = 0; i < 16; i++) {
            if (bytes.length > 15 - i) {
                buff[i] = bytes[15 - i];
            }
        }
        byteArrayOutputStream.write(buff, 0, buff.length);
        return byteArrayOutputStream;
    }

    /**
     * Returns the shared stream itself, so its contents change with the next getStart or
     * getPrepare.
     */
    public ByteArrayOutputStream get4kStream() {
        return outputStream;
    }

    //不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so a checked exception leaves without being
        // declared; the return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
