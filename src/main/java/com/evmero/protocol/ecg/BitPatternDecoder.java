/*
 * Turns an array of byte values into a list of small two-digit position codes. decodeValues walks
 * the bytes, decodeByte splits each byte into four two-bit groups and builds one candidate per
 * group, and isValidCode keeps only candidates found in validCodes. A kept code has the byte's
 * index plus one as its tens digit and the group's index plus one as its units digit. The group's
 * actual two-bit value only matters by being zero or not.
 */
package com.evmero.protocol.ecg;

import java.util.ArrayList;
import java.util.List;

class BitPatternDecoder {
    // 有效编码集合
    private int[] validCodes = {
            11, 12, 13, 14,
            21, 22, 23,
            33, 34,
            42,
            52,
            63, 64
    };

    /**
     * 提取字节的特定位对
     */
    private int extractBitPair(int byteValue, int position) {
        int mask;
        switch (position) {
            case 0: mask = 0xFFFFFFC0; break;  // 11000000 及以上全部高位
            case 1: mask = 0x30; break;  // 00110000
            case 2: mask = 0x0C; break;  // 00001100
            case 3: mask = 0x03; break;  // 00000011
            default: mask = 0x00;
        }
        // Group 0 is the top two bits and group 3 the lowest; for byteValue 0xB4 (10110100) the
        // four groups are 2, 3, 1 and 0.
        return (byteValue & mask) >> (6 - position * 2);
    }

    /**
     * 检查是否是有效编码
     */
    private boolean isValidCode(int code) {
        // Dropping the last digit removes the two-bit value added in decodeByte, so 123 and 121
        // both test as 12.
        code /= 10;
        boolean isValid = false;
        for (int i = 0; i < validCodes.length; i++) {
            if (validCodes[i] == code) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 解码单个字节，返回有效的整数值
     */
    private int[] decodeByte(int byteValue, int position) {
        int[] result = new int[4];
        int offset = (position + 1) * 100;
        for (int i = 0; i < 4; i++) {
            int bitPair = extractBitPair(byteValue, i);
            // 将两位的值转换为数据
            int value = bitPair == (0) ? 0 : (i + 1);
            // bitPair (1 to 3) only fills the units digit, so v / 10 is (position + 1) * 10 + (i +
            // 1) for a nonzero group. A zero group gives (position + 1) * 10, which never appears
            // in validCodes. For example, byte 0, group 1, bitPair 2 gives 100 + 2 + 20 = 122.
            int v = offset + bitPair + value * 10;
            result[i] = v;
        }
        return result;
    }

    /**
     * 解码字节数组
     */
    public int[] decodeValues(int[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new int[0];
        }
          int validLen = bytes.length;
        // 创建结果列表
        List<Integer> validValues = new ArrayList<>();

        // 解码每个字节
        for (int i = 0; i < validLen; i++) {
            int[] codes = decodeByte(bytes[i], i);

            for (int k = 0; k < codes.length; k++) {
                // 检查是否是有效编码
                if (isValidCode(codes[k])) {
                    // Stores the same divided value that was checked, so the 122 example yields
                    // 12.
                    validValues.add(codes[k] / 10);
                }
            }

        }

        if (validValues.isEmpty()) {
            return new int[0];
        }

        // 将结果转回数组
        int[] resultArray = new int[validValues.size()];
        for (int i = 0; i < validValues.size(); i++) {
            resultArray[i] = validValues.get(i);
        }

        return resultArray;
    }

}
