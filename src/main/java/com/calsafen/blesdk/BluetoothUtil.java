/*
 * Wraps the default BluetoothAdapter for availability, enable and bonded-device queries. Each
 * query gives a neutral result (false, no-op or an empty list) when the device has no adapter.
 * Also parses an advertised device name out of raw scan-record bytes.
 */
package com.calsafen.blesdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BluetoothUtil {
    private static BluetoothUtil instance;

    /**
     * Lazily creates one shared instance on the first call; the class holds no other state.
     */
    public static BluetoothUtil getInstance() {
        if (instance == null) {
            instance = new BluetoothUtil();
        }
        return instance;
    }

    /**
     * 获取蓝牙适配器
     *
     * @return 返回蓝牙适配器，为null时说明不可用
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 判断手机蓝牙是否可用
     *
     * @return true 可用，false 不可用
     */
    public boolean isBluetoothAvailable() {
        return getBluetoothAdapter() != null;
    }

    //检测蓝牙是否开启
    public boolean isBluetoothEnabled() {
        if (getBluetoothAdapter() == null) {
            return false;
        }
        return getBluetoothAdapter().isEnabled();
    }

    //请求打开手机蓝牙
    public void requestEnableBluetooth(Activity activity, int requestCode) {
        if (getBluetoothAdapter() == null) {
            return;
        }
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent, requestCode);
    }

    public List<BluetoothDevice> getPairedDevices() {
        if (getBluetoothAdapter() == null) {
            return Collections.emptyList();
        }
        Set<BluetoothDevice> devices = getBluetoothAdapter().getBondedDevices();
        return new ArrayList<>(devices);
    }


    /**
     * Parse the name properly from the scan record.
     */
    public static String parseNameFromScanRecord(byte[] data) {
        if (data == null) {
            return null;
        }
        final int len = data.length;
        int offset = 0;
        int length, type;
        // Walks advertising structures laid out as a length byte, a type byte, then data, where
        // the length counts the type byte. For example, [5, 0x09, 'A','B','C','D'] reads length 5,
        // sees type 0x09, drops the length to 4 and copies the four bytes after the type into
        // "ABCD".
        while (offset < len) {
            // Each advertising data starts with its length.
            length = data[offset++] & 0xFF;
            // A zero length, or one running past the array, ends the walk and returns null.
            if (length == 0 || length > len - offset) {
                break;
            }
            // The first byte is the type of record.
            type = data[offset] & 0xFF;
            // 0x08 and 0x09 are the shortened and complete local-name types; the first of either
            // found wins, and its bytes are decoded with the platform default charset.
            if (type == 0x08 || type == 0x09) {
                length--;
                byte[] name = new byte[length];
                System.arraycopy(data, ++offset, name, 0, length);
                return new String(name).trim();
            }
            offset += length;
        }
        return null;
    }
}
