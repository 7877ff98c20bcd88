/*
 * Finds nearby Bluetooth devices, pairs with them, and opens or closes their A2DP audio link,
 * reaching the connect, disconnect and RFCOMM socket methods through reflection. One shared
 * instance holds three things: the default adapter, an A2DP proxy that arrives later on a
 * callback, and a broadcast receiver that fills the result list during discovery. The usual path
 * is discovery and then connect on a chosen device. An unbonded device is sent to pair, and once
 * the bond completes the receiver calls connect again, which then invokes the proxy's connect.
 */
package com.melderel.com.factory.data.helper;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ViewUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @desciption 通过反射机制调用蓝牙的隐藏api,实现A2DP的连接与断开
 */
public class A2DPManager {
    /**
     * Lazily created by getInstance. The first caller's context is the one the receiver is
     * registered with and the proxy is requested from.
     */
    private static A2DPManager mManager;
    /**
     * Stays null until onServiceConnected delivers the proxy, so connect and disConnect skip their
     * work if called before then.
     */
    private BluetoothA2dp mA2dp;
    private BluetoothAdapter mAdapter;
    public static final String TAG = A2DPManager.class.getName();

    public static A2DPManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new A2DPManager(context);
        }
        return mManager;
    }

    /**
     * Only the three actions added to the filter in the constructor reach this receiver.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(TAG, "action:" + action);
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Found devices that are already bonded, or that report no name, are left out here.
            // Bonded ones are appended together when discovery finishes.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                if (device.getBondState() != device.BOND_BONDED && device.getName() != null) {
                    result.add(device);
                    LogUtils.d(TAG, "deviceName:" + device.getName());
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        LogUtils.d(TAG, "正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        LogUtils.d(TAG, "完成配对");
                        // A bond started by pair that completes leads straight into an A2DP
                        // connect, closing the pair-then-connect loop.
                        A2DPManager.getInstance(context).connect(device);
                        break;
                    case BluetoothDevice.BOND_NONE:
                        LogUtils.d(TAG, "取消配对");
                    default:
                }
            } else if (action
                    .equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                LogUtils.d(TAG, "搜索完成");
                // After this, result holds the named unbonded devices seen during the scan,
                // followed by every bonded device.
                result.addAll(A2DPManager.getInstance(context).getBondeDevices());
            } else if (action
                    .equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                LogUtils.d(TAG, "状态变化");
            }
        }

    };

    /**
     * Filled by the receiver and emptied at the start of each discovery.
     */
    private List<BluetoothDevice> result = new ArrayList<>();

    private A2DPManager(Context context) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceDisconnected(int profile) {
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                mA2dp = (BluetoothA2dp) proxy;
            }
        }, BluetoothProfile.A2DP);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(mReceiver, filter);
    }


    public void enableA2DP() {
        if (!mAdapter.isEnabled()) {
            mAdapter.enable();
        }
    }

    public void disableA2DP() {
        if (mAdapter.isEnabled()) {
            mAdapter.disable();
        }
    }

    /**
     * 搜索附近的蓝牙设备
     */
    public void discovery() {
        // A running scan is cancelled first so the new scan starts with an empty list.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        if (!result.isEmpty()) {
            result.clear();
        }

        if (mAdapter.isEnabled()) {
            mAdapter.startDiscovery();
        } else {
            // With the adapter off, startDiscovery is tried once after 1000 ms on the UI thread,
            // without checking again whether the adapter is on.
            ViewUtils.runOnUiThreadDelayed(() -> mAdapter.startDiscovery(), 1000);
        }
    }

    /**
     * 通过反射调用A2DP连接方法
     */
    public void connect(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // 判断设备是否被配对
        if (device.getBondState() != device.BOND_BONDED) {
            // Pairing runs in the background and this call returns without connecting. The later
            // BOND_BONDED broadcast calls connect again.
            pair(device);
        } else {
            if (mA2dp != null) {
                // A device that is already connected is only logged, so repeated calls do not
                // reconnect it.
                if (mA2dp.getConnectionState(device) != mA2dp.STATE_CONNECTED) {
                    try {
                        // connect(BluetoothDevice) is looked up at runtime on the proxy's class.
                        // Any lookup or invocation failure is caught and only printed, and callers
                        // get no result back.
                        Method connect = mA2dp.getClass().getMethod("connect",
                                BluetoothDevice.class);
                        boolean flag = (boolean) connect.invoke(mA2dp, device);
                        LogUtils.d(TAG, "connect:" + flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d(TAG, "设备已经连接");
                }
            }
        }
    }

    /**
     * 通过反射调用disconnect方法
     */
    public boolean disConnect(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        // Returns false for a null device, a missing proxy, a device not currently connected, or a
        // reflection failure. Otherwise it returns the flag from the reflected disconnect.
        if (mA2dp != null && mA2dp.getConnectionState(device) == mA2dp.STATE_CONNECTED) {
            try {
                Method disconnect = mA2dp.getClass().getMethod("disconnect",
                        BluetoothDevice.class);
                boolean flag = (boolean) disconnect.invoke(mA2dp, device);
                LogUtils.d(TAG, "disconnect:" + flag);
                return flag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 配对
     */
    public void pair(BluetoothDevice device) {
        // The socket work below runs on this thread, which quits once the attempt is done.
        HandlerThread thread = new HandlerThread("pair");
        // start must come before getLooper, which waits until the thread's looper is ready.
        thread.start();
        new Handler(thread.getLooper()).post(() -> {
            BluetoothSocket socket = null;
            try {
                // Channel 1 is passed to the reflected createRfcommSocket(int). The socket is
                // closed right after the attempt.
                socket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class).invoke(device, 1);
                socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Quitting inside finally ends the thread whether connect succeeded or threw.
                thread.quitSafely();
            }
        });
    }

    /**
     * 获取已配对的设备
     */
    public Set<BluetoothDevice> getBondeDevices() {
        // Returns the adapter's bonded set. The receiver also appends this set to result when a
        // scan ends.
        return mAdapter.getBondedDevices();
    }

}
