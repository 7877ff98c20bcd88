/*
 * Byte-level helpers for assembling a binary resource image: hex text to and from bytes,
 * byte-order swaps, RGB565 pixel packing, 16-bit additive checksums, fixed header and
 * descriptor-table layouts, and file and stream output. resHeader builds its little-endian fields
 * by formatting numbers as hex, reversing byte order with reverseHex and parsing back with
 * stringToByteArray, and sums its inputs with sumToChecksum, while resDesc packs ResDescBean
 * entries into a zero-filled table. rgb888ToRgb565 chains getBitArray, bitsToInt and
 * decodeBinaryString per pixel. Read and write failures surface as unchecked rethrows via
 * sneakyThrow, except in writes, which prints them.
 */
package com.lorretra.sdk_mrd2019.create;

import android.graphics.Bitmap;

import com.lorretra.sdk_mrd2019.utils.BitUtil;
import com.lorretra.sdk_mrd2019.utils.HexUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StreamTool {
    public static InputStream inputStream;
    public static StreamTool instance;

    /**
     * Lazily creates one shared instance, with the null check repeated inside the lock so two
     * threads racing past the first check still create only one.
     */
    public static StreamTool getInstance(){
        if (instance==null){
            synchronized(StreamTool.class){
                if (instance==null)
                    instance=new StreamTool();
            }
        }
        return instance;
    }

    /**
     * Pads the input with zeros to a multiple of four bytes and swaps the two 16-bit halves of
     * each 4-byte group, so {a,b,c,d} becomes {c,d,a,b}; for example {1,2,3,4,5} returns
     * {3,4,1,2,0,0,5,0}. The input array is not changed.
     */
    public  byte[] doubleByteReverse(byte[] bytes) {
        byte[] toByte;
        if (bytes.length % 4 == 0) {
            toByte = new byte[bytes.length];
            for (int i = 0; i < bytes.length ; i += 4) {
                toByte[i] = bytes[i + 2];
                toByte[i + 1] = bytes[i + 3];
                toByte[i + 2] = bytes[i];
                toByte[i + 3] = bytes[i + 1];
            }
        } else {
            toByte = new byte[bytes.length + 4 - bytes.length % 4];
            for (int i = 0; i < bytes.length - (bytes.length % 4); i += 4) {
                toByte[i] = bytes[i + 2];
                toByte[i + 1] = bytes[i + 3];
                toByte[i + 2] = bytes[i];
                toByte[i + 3] = bytes[i + 1];

            }
            // The tail starts at index length - (length % 4).
            if (bytes.length % 4 == 1) {
                toByte[bytes.length - 1] = 0x00;
                toByte[bytes.length] = 0x00;
                toByte[bytes.length + 1] = bytes[bytes.length - 1];
                toByte[bytes.length + 2] = 0x00;
            } else if (bytes.length % 4 == 2) {
                toByte[bytes.length - 2] = 0x00;
                toByte[bytes.length - 1] = 0x00;
                toByte[bytes.length] = bytes[bytes.length - 2];
                toByte[bytes.length + 1] = bytes[bytes.length - 1];
            } else {
                toByte[bytes.length - 3] = bytes[bytes.length - 1];
                toByte[bytes.length - 2] = 0x00;
                toByte[bytes.length - 1] = bytes[bytes.length - 3];
                toByte[bytes.length] = bytes[bytes.length - 2];
            }
        }
        return toByte;
    }

    /**
     * Swaps the two bytes of each pair, so {1,2,3,4} becomes {2,1,4,3}; an odd last byte x is
     * treated as the pair {x,0} and written as {0,x}, so {1,2,3} returns {2,1,0,3}.
     */
    public byte[] bitmapConvert(byte[] bytes) {
        byte[] toByte;
        if (bytes.length % 2 == 0) {
            toByte = new byte[bytes.length];
            for (int i = 0; i < bytes.length ; i += 2) {
                toByte[i] = bytes[i + 1];
                toByte[i + 1] = bytes[i];

            }
        } else {
            toByte = new byte[bytes.length + 1];
            for (int i = 0; i < bytes.length - 1; i += 2) {
                toByte[i] = bytes[i + 1];
                toByte[i + 1] = bytes[i];

            }
            toByte[bytes.length - 1] =0x00;
            toByte[bytes.length] = bytes[bytes.length - 1];
        }
        return toByte;
    }

    /**
     * Reverses the order of two-character groups, turning big-endian hex text into little-endian:
     * "0012ABCD" becomes "CDAB1200".
     */
    public String reverseHex(String hex) {
        char[] array = hex.toCharArray();
        char temp;
        int length = array.length;
        // Each step swaps the pair starting at i with the mirror pair at length-i-2; the loop
        // stops at the middle, and a middle pair in an odd count of pairs is swapped with itself.
        for (int i = 0; i < length / 2; i+=2) {
            temp = array[i];
            char temp1 = array[i + 1];
            array[i] = array[length - i - 2];
            array[i + 1] = array[length - i - 1];
            array[length - i - 2] = temp;
            array[length - i - 1] = temp1;

        }
        return new String(array);
    }

    /**
     * Formats each byte as two uppercase hex digits followed by a space, so {0x0A, (byte) 0xFF}
     * gives "0A FF " with a trailing space; null or empty input gives an empty string.
     */
    public String byteArrayToString(byte[] bArray) {
        if (bArray == null || bArray.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bArray.length);
        for (byte temp : bArray) {
            sb.append(String.format("%02X ", temp));
        }
        return sb.toString();
    }

    /**
     * Parses pairs of hex digits in either case into bytes, so "0a1B" gives {0x0A, 0x1B}; an odd
     * trailing digit is ignored because the length is halved first, and null or empty input
     * returns null rather than an empty array.
     */
    public byte[] stringToByteArray(String source) {
        if (source == null || source.equals("")) {
            return null;
        }
        source = source.toUpperCase();
        int length = source.length() / 2;
        char[] hexChars = source.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Since & binds tighter than |, the high digit is shifted into the top nibble and ORed
            // with the low digit.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]) & 0xFF);
        }
        return d;
    }

    /**
     * Returns the digit's value 0 to 15 from its position in the uppercase digit string, or -1
     * when the character is not found.
     */
    private byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Unboxes each element in list order into a new array; a null list returns null.
     */
    public byte[] listToByte(List<Byte> list) {
        if (list == null) {
            return null;
        }
        byte[] bytes = new byte[list.size()];
        int i = 0;
        for (Byte b : list) {
            bytes[i++] = b;
        }
        return bytes;
    }

    /**
     * Reads an 8-character binary string as a two's-complement byte, so "11111000" gives 248 - 256
     * = -8 and "00000101" gives 5, and a 4-character string as an unsigned value from 0 to 15;
     * null or any other length returns 0, and characters other than 0 and 1 make Integer.parseInt
     * throw NumberFormatException.
     */
    public static int decodeBinaryString(String byteStr) {
        int re, len;
        if (null == byteStr) {
            return 0;
        }
        len = byteStr.length();
        if (len != 4 && len != 8) {
            return 0;
        }
        if (len == 8) {
            // 8 bit处理
            if (byteStr.charAt(0) == '0') {// 正数
                re = Integer.parseInt(byteStr, 2);
            } else {// 负数
                re = Integer.parseInt(byteStr, 2) - 256;
            }
        } else {
            //4 bit处理
            re = Integer.parseInt(byteStr, 2);
        }
        return re;
    }

    /**
     * Splits the low 8 bits of b into one 0 or 1 per entry, most significant bit first, so 5 gives
     * {0,0,0,0,0,1,0,1}.
     */
    public byte[] getBitArray(int b) {
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            // The cast keeps only the low byte after each arithmetic shift; higher bits never
            // reach the array since only eight are read.
            b = (byte) (b >> 1);

        }
        return array;
    }

    /**
     * Concatenates the decimal form of every element from offset to the end, so a bit array
     * {0,0,0,1,0,1,1,0} with offset 3 returns the binary text "10110"; the result is a string, not
     * a number.
     */
    public String bitsToInt(byte[] bArray, int offset) {
        StringBuilder sBuilder = new StringBuilder();
        for (int i = offset; i < bArray.length; i++) {
            sBuilder.append(bArray[i]);
        }
        return sBuilder.toString();
    }

    /**
     * Treats the input as 4-byte pixels and packs the first three bytes of each, red, green and
     * blue, into two output bytes RRRRRGGG GGGBBBBB, keeping the top 5, 6 and 5 bits; the fourth
     * byte is skipped and the output is half the input length. For example red 0xFF, green 0x00,
     * blue 0xFF gives 0xF8 and 0x1F.
     */
    public byte[] rgb888ToRgb565(byte[] dataIn) {
        byte color888R, color888G, color888B;
        List<Byte> dlist = new ArrayList<>();
        for (int i = 0; i < dataIn.length; i += 4) {
            // Signed shifts can sign-extend, but bitsToInt's offsets 3, 2 and 3 keep only the low
            // 5, 6 and 5 bits of the shifted values, which are exactly the top bits of the
            // original channels.
            color888R = (byte) (dataIn[i] >> 3);
            color888G = (byte) (dataIn[i + 1] >> 2);
            color888B = (byte) (dataIn[i + 2] >> 3);
            String rgb888R_bit_str = bitsToInt(getInstance().getBitArray(color888R), 3);
            String rgb888G_bit_str = bitsToInt(getInstance().getBitArray(color888G), 2);
            String rgb888B_bit_str = bitsToInt(getInstance().getBitArray(color888B), 3);
            char[] rgb888G_bit_str_char = rgb888G_bit_str.toCharArray();
            // The first byte joins the 5 red bits with the top 3 green bits, the second the low 3
            // green bits with the 5 blue bits; decodeBinaryString returns a value from -128 to 127
            // that casts back to the same bit pattern.
            byte byte1 = (byte) decodeBinaryString(rgb888R_bit_str + rgb888G_bit_str_char[0] + rgb888G_bit_str_char[1] + rgb888G_bit_str_char[2]);
            byte byte2 = (byte) decodeBinaryString(rgb888G_bit_str_char[3] + "" + rgb888G_bit_str_char[4] + "" + rgb888G_bit_str_char[5] + rgb888B_bit_str);
            dlist.add(byte1);
            dlist.add(byte2);
        }
        return getInstance().listToByte(dlist);
    }


    /**
     * 流转换数组
     * @param inputStream
     * @return
     */
    public byte[] streamToByteArray(InputStream inputStream) {
        // The stream is not closed here, so the caller still owns it; an IOException is rethrown
        // unchecked by sneakyThrow.
        try {
            // Reads until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte bytes[] = new byte[4096];
            int length;
            while ((length = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, length);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Encodes the bitmap as PNG; PNG is lossless, so the quality value 100 is ignored.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    /**
     * Adds the input as little-endian 16-bit words and keeps the low 16 bits of the total, reading
     * two bytes per step so the length is expected to be even; {0x01,0x02,0x03,0x04} sums 0x0201 +
     * 0x0403 = 0x0604.
     */
    public long sumToCheckSum(byte[] bytes) {
        String start = "bin length is "+bytes.length;
        String body = "bin body is "+byteArrayToString(bytes);
        long sum = 0x0000;
        int top = 0x00;
        while (top < bytes.length) {
            int low = (int) bytes[top] & 0xFF;
            int high = (int) bytes[top + 1] & 0xFF;
            int data = low + (high << 8);
            sum+=(long)data;
            top+=2;
        }
        return sum & 0xFFFF;

    }

    /**
     * Creates missing parent directories, then replaces any existing file with data; the stream is
     * closed in the inner finally even when writing fails, and an IOException from writing or
     * closing is rethrown unchecked.
     */
    public void write(String fileDst, byte[] data) {
        File file = new File(fileDst);
        File file_parent = file.getParentFile();
        if (!file_parent.exists()) {
            file_parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Appends data as one line of hex text from BitUtil.toHexString, creating the file and parent
     * directories if needed; unlike write, errors are printed and not rethrown, so the caller
     * can't tell whether the line was written.
     */
    public void writes(String fileDst, byte[] data) {
        File file = new File(fileDst);
        File file_parent = file.getParentFile();
        if (!file_parent.exists()) {
            file_parent.mkdirs();
        }
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            fileWriter = new FileWriter(fileDst, true);
            writer = new BufferedWriter(fileWriter);
            writer.write(BitUtil.toHexString(data));
            writer.newLine();//换行
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the stream into the file at path, replacing its contents, and returns that file; the
     * input stream is closed here, so the caller hands over ownership. Copy errors are rethrown
     * unchecked, while errors during closing are dropped.
     */
    public File write(InputStream inputStream, String path) {
        File file = new File(path);
        File file_parent = file.getParentFile();
        if (!file_parent.exists()) {
            file_parent.mkdirs();
        }
        OutputStream myOutput = null;
        try {
            myOutput = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            try {
                inputStream.close();
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (IOException e) {
            }
        }
        return file;
    }

    /**
     * Computes the same 16-bit sum of little-endian words as sumToCheckSum; resHeader uses this
     * one for its two checksum fields.
     */
    public long sumToChecksum(byte[] bytes) {
        String start = "bin length is "+bytes.length;
        String body = "bin body is "+byteArrayToString(bytes);
        long sum = 0x0000;
        int top = 0x00;
        while (top < bytes.length) {
            int low = (int) bytes[top] & 0xFF;
            int high = (int) bytes[top + 1] & 0xFF;
            int data = low + (high << 8);
            sum+=data;
            top+=2;
        }
        return sum & 0xFFFF;
    }

    /**
     * Returns a new array holding bytes1 followed by bytes2; neither input is changed.
     */
    public byte[] byteArrayMerger(byte[] bytes1, byte[] bytes2) {
        byte[] bytes3 = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, bytes3, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes3, bytes1.length, bytes2.length);
        return bytes3;
    }

    /**
     * When type fits in 16 bits the header is 42 bytes, concatenated in order from an 8-byte fixed
     * lead, type as a little-endian 16-bit value, 12 fixed bytes, the low 16 bits of resType, the
     * checksum of typeBytes, the low 32 bits of size and of offSet, the checksum of offSetBytes
     * and six zero bytes, all multi-byte values low byte first. Changing any piece's width shifts
     * every later field.
     */
    public byte[] resHeader(int type, int resType, byte[] typeBytes, int size, int offSet, byte[] offSetBytes) {
        byte[] head = {101, -116, -98, -60, 0, 0, 0, 0};
        // %04X pads to at least four digits, so a type of 0x1234 becomes "1234", is reversed to
        // "3412" and parsed to {0x34, 0x12}; a type above 0xFFFF yields more digits and a longer
        // field.
        byte[] typeData = stringToByteArray(reverseHex(String.format("%04X", type)));
        byte[] fixedData = {1, 0, 1, 0, -16, 0, -16, 0, 42, 0, 0, 0};
        String resTypeHex = String.format("%08X", resType);
        // Only the last four hex digits are kept, so only the low 16 bits of resType are written;
        // a negative resType formats as its 32-bit two's-complement digits.
        byte[] resTypeData = stringToByteArray(reverseHex(resTypeHex.substring(resTypeHex.length() - 4)));
        long typeSum = sumToChecksum(typeBytes);
        // Checksums are stored low byte first; the shift supplies the high byte, so 0x0604 gives
        // {0x04, 0x06}.
        byte[] typeSumData = {(byte) (typeSum & 0xFF), (byte) (typeSum >> 8)};
        String sizeHex = String.format("%020X", size);
        // %020X pads to 20 digits so the last eight always exist and hold the low 32 bits, written
        // little-endian as four bytes.
        byte[] sizeData = stringToByteArray(reverseHex(sizeHex.substring(sizeHex.length() - 8)));
        String offSetHex = String.format("%020X", offSet);
        byte[] offSetData = stringToByteArray(reverseHex(offSetHex.substring(offSetHex.length() - 8)));
        long offSetSum = sumToChecksum(offSetBytes);
        byte[] offSetSumData = {(byte) (offSetSum & 0xFF), (byte) (offSetSum >> 8)};
        byte[] data = byteArrayMerger(head, typeData);
        data = byteArrayMerger(data, fixedData);
        data = byteArrayMerger(data, resTypeData);
        data = byteArrayMerger(data, typeSumData);
        data = byteArrayMerger(data, sizeData);
        data = byteArrayMerger(data, offSetData);
        data = byteArrayMerger(data, offSetSumData);
        return byteArrayMerger(data, new byte[]{0, 0, 0, 0, 0, 0});
    }

    /**
     * Packs descriptors into a 1024-byte table of 16-byte records, room for 64: byte 0 type, byte
     * 1 type_child, bytes 2 and 4 the low bytes of x and y each followed by a zero, bytes 6 to 9
     * res_offset low byte first, then six zero bytes; records past the list stay all zero. Entry i
     * starts at i*16, so the third entry begins at byte 32.
     */
    public byte[] resDesc(List<ResDescBean> desc){
        byte[] tBytes = new byte[1024];
        for (int i = 0; i < desc.size(); i++) {
            tBytes[i*0x10] = (byte) desc.get(i).getType();
            tBytes[i*0x10+1] = (byte) desc.get(i).getType_child();
            tBytes[i*0x10+2] = (byte) desc.get(i).getX();
            tBytes[i*0x10+3] = (byte) 0x00;
            tBytes[i*0x10+4] = (byte) desc.get(i).getY();
            tBytes[i*0x10+5] = (byte) 0x00;
            // Same padding as resHeader: the last eight of twenty hex digits are the low 32 bits,
            // so an offset of 0x1000 gives "00001000", reversed to "00100000" before conversion.
            String s = String.format("%020X",desc.get(i).getRes_offset());
            byte[] bytes = HexUtil.hexStringToBytes(reverseHex(s.substring(s.length() - 8)));
            tBytes[i*0x10+6] = bytes[0];
            tBytes[i*0x10+7] = bytes[1];
            tBytes[i*0x10+8] = bytes[2];
            tBytes[i*0x10+9] = bytes[3];
            tBytes[i*0x10+10] = (byte) 0x00;
            tBytes[i*0x10+11] = (byte) 0x00;
            tBytes[i*0x10+12] = (byte) 0x00;
            tBytes[i*0x10+13] = (byte) 0x00;
            tBytes[i*0x10+14] = (byte) 0x00;
            tBytes[i*0x10+15] = (byte) 0x00;
        }
        return tBytes;
    }

    /**
     * Reverses the array in place and returns the same array, so the caller's array changes too;
     * the middle element of an odd length stays put.
     */
    public byte[] reverse(byte[] bytes){
        byte temp;
        for (int i = 0; i < bytes.length/2; i++) {
            temp = bytes[bytes.length-i-1];
            bytes[bytes.length-i-1] = bytes[i];
            bytes[i] = temp;
        }
        return bytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the cast is erased at runtime,
        // so the original checked exception propagates unchanged; the declared return type only
        // lets callers write throw sneakyThrow(e) so the compiler sees that path end.
        throw (T) thrown;
    }

}
