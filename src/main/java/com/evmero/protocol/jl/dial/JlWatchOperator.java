/*
 * Lazily created singleton that adapts the library's WatchOpImpl on channel 1. Incoming bytes go
 * through an authentication gate: they reach DeviceAuthenticator until it reports success and
 * reach the library afterwards. Outgoing writes are routed to sendDataBroadcast. Device info is
 * looked up in the shared DeviceStatusManager. release() clears the singleton, so the next
 * getInstance() builds a fresh operator.
 */
package com.evmero.protocol.jl.dial;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.tool.DeviceStatusManager;
import com.jieli.jl_rcsp.util.CHexConver;
import com.evmero.protocol.jl.DeviceAuthenticator;
import com.evmero.protocol.jl.bluetooth.JlDeviceManager;

import java.util.ArrayList;
import java.util.Locale;

public class JlWatchOperator extends WatchOpImpl {

    private static volatile JlWatchOperator instance;

    private DialWorkerThread worker;

    private final DeviceStatusManager statusManager;

    private BluetoothDevice connectedDevice;


    private JlWatchOperator(int channel) {
        super(channel);
        statusManager = DeviceStatusManager.getInstance();
        new ArrayList<>();
        // This is a static field of WatchOpImpl, so the setting holds for every WatchOpImpl in the
        // process, not just this one.
        WatchOpImpl.sUseNewDataHandler = true;
    }

    public static boolean sendDataBroadcast(byte[] data) {
        Intent intent = new Intent("ACTION_JL_SEND_DATE_2_DEVICE");
        intent.putExtra("JL_DATA", data);
        return true;
    }
    /**
     * The volatile field plus the second null check inside the lock ensure that racing callers all
     * get one instance.
     */
    public static JlWatchOperator getInstance() {
        if (null == instance) {
            synchronized (JlWatchOperator.class) {
                if (null == instance) {
                    instance = new JlWatchOperator(1);
                }
            }
        }
        return instance;
    }

    public void onReceiveData(BluetoothDevice device, byte[] data) {
        String logInfo = String.format(Locale.CHINA, "HBand-JLFace 是否通过设备认证[%s] 接收到设备[%s]的数据[%s]", DeviceAuthenticator.getInstance().isAuthenticated() ? "是" : "否", device, CHexConver.byte2HexStr(data));
        // While unauthenticated, the bytes are consumed by handleAuthData and are not forwarded to
        // notifyReceiveDeviceData.
        if (!DeviceAuthenticator.getInstance().isAuthenticated()) {
            DeviceAuthenticator.getInstance().handleAuthData(device, data);
            return;
        }
        notifyReceiveDeviceData(device, data);
    }
    public void removeDevice(BluetoothDevice device) {
        JlDeviceManager.getInstance().removeDevice(device);
    }



    @Override
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    @Override
    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        // Delegates to the DeviceStatusManager singleton captured in the constructor.
        return statusManager.getDeviceInfo(device);
    }

    @Override
    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        String logInfo = "-notifyBtDeviceConnection- address = " + device.getAddress() + " state = " + status;


        super.notifyBtDeviceConnection(device, status);
    }

    @Override
    public void release() {
        super.release();
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
        // Clearing the singleton makes the next getInstance() construct a new operator, which sets
        // the static data-handler flag again.
        instance = null;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        String logInfo = String.format(Locale.CHINA, "-sendDataToDevice- name = %s address = %s write data to device%s  ", device.getName(), device.getAddress(), CHexConver.byte2HexStr(data));
        // The device argument plays no part in routing, and the result is whatever
        // sendDataBroadcast returns, which is always true.
        return sendDataBroadcast(data);
    }
}
