package com.jieli.jlsdk.watch.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.melderel.com.common.DeviceModel;
import com.melderel.com.common.helper.FileHelper;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.ByteArrayInputStream;

/**
 * Static helpers for the OTA flow; setContext must run before getWatchApplication, or that call
 * throws a NullPointerException.
 */
public class JLUtil {

    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static Context getWatchApplication() {
        return mContext.getApplicationContext();
    }

    /**
     * Increments a MAC address by one, carrying overflow into the preceding byte up to the first one.
     *
     * @param macStr the MAC address, with or without ':' / '-' separators
     * @return the incremented MAC address in "XX:XX:XX:XX:XX:XX" form
     */
    public static String increaseMacAddress(String macStr) {
        // Strip ':' and '-' separators, then parse the hex string into bytes
        macStr = macStr.replaceAll("[:\\-]", "");
        // Checked after stripping separators, so "AA-BB-CC-DD-EE-FF", "AA:BB:CC:DD:EE:FF" and
        // "AABBCCDDEEFF" all pass; any other length or a non-hex digit throws.
        if (!macStr.matches("[0-9A-Fa-f]{12}")) {
            throw new IllegalArgumentException("Invalid MAC address format");
        }
        byte[] macBytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            macBytes[i] = (byte) Integer.parseInt(macStr.substring(i * 2, i * 2 + 2), 16);
        }
        // Adds one from the last byte backwards, so 11:22:33:44:55:FF becomes 11:22:33:44:56:00.
        for (int i = 5; i >= 0; i--) {
            // Check for carry
            int value = macBytes[i] & 0xFF;
            if (value + 1 <= 0xFF) {
                macBytes[i] = (byte) (value + 1);
                // No carry, break out of loop
                break;
            } else {
                // Overflow to next byte
                macBytes[i] = 0;
                // FF:FF:FF:FF:FF:FF wraps to 00:00:00:00:00:00 instead of throwing.
                if (i == 0) {
                    // If we are at the first byte and we still have an overflow,
                    // we wrap around to zero.
                    break;
                }
            }
        }
        return String.format("%02X:%02X:%02X:%02X:%02X:%02X", macBytes[0] & 0xFF, macBytes[1] & 0xFF,
                macBytes[2] & 0xFF, macBytes[3] & 0xFF, macBytes[4] & 0xFF, macBytes[5] & 0xFF);
    }

    /**
     * Whether deviceMac equals inputMac incremented by one.
     *
     * @param inputMac  the base MAC
     * @param deviceMac the device MAC to compare against
     * @return true if deviceMac is the incremented inputMac
     */
    public static boolean isMacIncremented(String inputMac, String deviceMac) {
        // Calculate the incremented MAC address from inputMac
        String incrementedMac = increaseMacAddress(inputMac);
        // Compare the incremented MAC to the device MAC
        return incrementedMac.equalsIgnoreCase(deviceMac);
    }

    /**
     * Whether the advertising data belongs to a device in OTA upgrade mode.
     */
    public static boolean checkBroadcastIsOta(BluetoothDevice mDevice, byte[] scanRecord) {
        // Walks the advertising data as length-type-value structures; the result is true only for
        // a manufacturer-specific (type 0xFF) structure whose first data byte is 1, sent by a
        // device whose name maps to W28PRO or W30.
        boolean isUpdateBle = false;
        if (scanRecord != null) {
            for (int index = 0; index < scanRecord.length; index++) {
                int len = scanRecord[index] & 0xFF;
                // A zero length byte marks the padding after the last structure.
                if (len == 0) break;
                if (index + 1 < scanRecord.length) {
                    Integer type = scanRecord[index + 1] & 0xFF;
                    /*type 0xFF*/
                    if (type == 255 && len >= 3 && scanRecord.length >= index + 3) {

                        // A null name can never match a model, so such a device is never treated
                        // as OTA.
                        String bleName = mDevice.getName();
                        if (bleName != null) {
                            DeviceModel.All model = DeviceModel.INSTANCE.getDeviceModelByBleName(bleName);
                            if ((model == DeviceModel.All.W28PRO || model == DeviceModel.All.W30) && scanRecord[index + 2] == 1) {
                                isUpdateBle = true;
                                break;
                            }
                        }
                    }
                }
                // Skip to the next AD structure (the loop adds one more for the length byte)
                index = index + len;
                // Stops once there is no room left for both the length and type bytes of another
                // structure.
                if (index + 2 > scanRecord.length) {
                    break;
                }
            }
        }
        return isUpdateBle;
    }

    /**
     * Appends a timestamped line to the OTA log file.
     * @param text the text to log
     */
    public static void saveLog(String text) {
        // Null or empty text writes nothing; a failed write is printed and swallowed, so logging
        // never interrupts the caller.
        if (TextUtils.isEmpty(text)) return;
        try {
            String date = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd HH:mm:ss:SSS");
            FileIOUtils.writeFileFromIS(FileHelper.INSTANCE.getLogTmpFile("jlota"),
                    new ByteArrayInputStream((date + "--" + text + "\n").getBytes("utf-8")), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps status 1 to 3 and 2 to 1; any other value gives 0.
     */
    public static int convertOtaConnectStatus(int status) {
        int kiiConnectStatus = 0;
        switch (status) {
            case 1:
                kiiConnectStatus = 3;
                break;
            case 2:
                kiiConnectStatus = 1;
                break;
        }
        return kiiConnectStatus;
    }

    /**
     * Same mapping as convertOtaConnectStatus: 1 gives 3, 2 gives 1, anything else 0.
     */
    public static int convertWatchConnectStatus(int status) {
        int watchStatus = 0;
        switch (status) {
            case 1:
                watchStatus = 3;
                break;
            case 2:
                watchStatus = 1;
        }
        return watchStatus;
    }
}
