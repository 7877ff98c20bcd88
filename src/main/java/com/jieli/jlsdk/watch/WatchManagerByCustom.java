/*
 * Connects the app's own Bluetooth LE layer to the Jieli watch SDK as a single WatchOpImpl. init
 * builds an RcspAuth handshake and subscribes to the app's connection-state and notification
 * streams. A CONNECTED state starts the handshake, and Tx notifications feed it until it succeeds;
 * after that they go to the SDK as device data. Outgoing packets are written to the Rx
 * characteristic, and authResultMap decides which path notifications take.
 */
package com.jieli.jlsdk.watch;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.melderel.com.common.DeviceModel;
import com.melderel.com.factory.Factory;
import com.melderel.com.factory.bluetooth.NotifyTask;
import com.melderel.com.factory.model.BleState;
import com.blankj.utilcode.util.LogUtils;
import com.jieli.jl_rcsp.impl.RcspAuth;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.device.settings.v0.NetworkInfo;
import com.jieli.jl_rcsp.util.CHexConver;
import com.jieli.jl_rcsp.util.JL_Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WatchManagerByCustom extends WatchOpImpl{

    public static final boolean IS_USE_DEVICE_AUTH = true; //是否使用设备认证
    private static final String TAG = "WatchManagerByCustom";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object;
     * release resets it to null so the next getInstance builds a fresh manager.
     */
    private static volatile WatchManagerByCustom instance;
    /**
     * Device address to handshake result: true after onAuthSuccess, false after onAuthFailed,
     * absent when unchecked or after a connection-state change cleared it.
     */
    public final Map<String, Boolean> authResultMap = new HashMap<>();
    private RcspAuth rcspAuth;
    private Observer<NotifyTask> notifyObserver;
    private Observer<BleState> connectObserver;


    public static WatchManagerByCustom getInstance() {
        if (instance == null) {
            synchronized (WatchManagerByCustom.class) {
                if (instance == null) {
                    instance = new WatchManagerByCustom();
                }
            }
        }
        return instance;
    }

    private WatchManagerByCustom() {
        super(1);
    }

    public void init(LifecycleOwner lifecycleOwner) {
        // A check still waiting for the watch's answer serves this caller too (its success reports the connection to
        // every callback); a second challenge would void that answer.
        if (rcspAuth != null && !authResultMap.containsKey(getConnectedDevice().getAddress())) return;
        // The handshake sends its packets through sendDataToDevice, the same raw path the SDK
        // uses.
        rcspAuth = new RcspAuth(this::sendDataToDevice, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean isSuccess) {

            }

            @Override
            public void onAuthSuccess(BluetoothDevice device) {
                if (device == null) {
                    return;
                }
                // Only success reports the connection (status 1) to the SDK; a failed check leaves
                // it unreported.
                authResultMap.put(device.getAddress(), true);
                notifyBtDeviceConnection(device, 1);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String message) {
                if (device == null) {
                    return;
                }
                authResultMap.put(device.getAddress(), false);
            }
        });

        // Removing the previous observer keeps repeated init calls from reacting twice to one
        // state change.
        if (connectObserver != null) {
            Factory.INSTANCE.getBluetoothManager().getConnectStateJava().removeObserver(connectObserver);
        }
        connectObserver = this::setConnectStatus;
        Factory.INSTANCE.getBluetoothManager().getConnectStateJava().observe(lifecycleOwner, connectObserver);
        // The notification observer uses observeForever, so it outlives the lifecycle owner and
        // must be removed explicitly; cleanup here also prevents duplicates on re-init.
        cleanup();
        notifyObserver = this::handleNotifyData;
        Factory.INSTANCE.getBluetoothManager().getNotifyCallbackJava().observeForever(notifyObserver);

        // Unregistering first keeps a second init from registering the watch callback twice.
        unregisterOnWatchCallback(onWatchCallback);
        registerOnWatchCallback(onWatchCallback);
    }

    private void handleNotifyData(NotifyTask result) {
        if (result != null && result.getByteArray() != null) {
            // Only notifications from the Tx characteristic belong to this protocol; others are
            // ignored.
            if (DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Tx().equals(result.getTXUuidCharacteristic())) {
                BluetoothDevice device = getConnectedDevice();

                System.out.printf(Locale.ENGLISH, "是否通过认证: %s,\n接收到设备[%s]的数据[%s]\n",
                        isAuthPass(device), device,CHexConver.byte2HexStr(result.getByteArray()));

                // Until the address maps to true, bytes are handshake replies for rcspAuth;
                // afterwards they go to the SDK's parser.
                if (!isAuthPass(device)) {
                    rcspAuth.handleAuthData(device, result.getByteArray());
                } else {
                    notifyReceiveDeviceData(device, result.getByteArray());
                }
            }
        }
    }

    public void cleanup() {
        if (notifyObserver != null) {
            Factory.INSTANCE.getBluetoothManager().getNotifyCallbackJava().removeObserver(notifyObserver);
            notifyObserver = null;
            LogUtils.i(TAG, "已移除数据观察者");
        }
    }

    private final OnWatchCallback onWatchCallback = new OnWatchCallback() {
        @Override
        public void onWatchSystemInit(int result) {

        }

        @Override
        public void onWatchSystemException(BluetoothDevice device, int type) {

        }

        @Override
        public void onMandatoryUpgrade(BluetoothDevice device) {

        }

        @Override
        public void onRcspInit(BluetoothDevice device, boolean initState) {

        }

        @Override
        public void onNetworkModuleException(BluetoothDevice device, NetworkInfo info) {

        }

        @Override
        public void onResourceUpdateUnfinished(BluetoothDevice device) {

        }
    };

    private void setConnectStatus(BleState state) {
        final BluetoothDevice device = getConnectedDevice();
        // Each state change forgets the stored result, so isAuthPass below is false and every
        // CONNECTED state reruns the handshake. stopAuth ends any earlier attempt before startAuth
        // begins, and the SDK learns of the connection later from onAuthSuccess.
        authResultMap.remove(device.getAddress());
        int finalStatus = changeConnectStatus(state);
        if (finalStatus == 1) {
            if (!isAuthPass(device)) {
                rcspAuth.stopAuth(device, false);
                rcspAuth.startAuth(device);
                return;
            }
        }
        // Non-connected states are reported at once; for example, CONNECT_FAIL gives 2.
        notifyBtDeviceConnection(device, finalStatus);

    }

    // Maps the BLE state to the SDK's connection status code
    private int changeConnectStatus(BleState state) {
        int status;
        switch (state) {
            case CONNECTED:
                status = 1;
                break;
            case CONNECTING:
                status = 3;
                break;
            // Java matches case labels regardless of order, so CONNECT_FAIL still yields 2 despite
            // following default, and only unlisted states yield 0.
            default:
                status = 0;
                break;
            case CONNECT_FAIL:
                status = 2;
                break;
        }
        return status;
    }


    /**
     * 判断设备认证结果
     *
     * @param device 待判断设备
     * @return true: 设备认证成功, false: 设备认证未通过
     */
    public boolean isAuthPass(BluetoothDevice device) {
        if (device == null) return false;
        Boolean result = authResultMap.get(device.getAddress());
        // A missing entry and a stored false both count as not passed.
        return result != null && result;
    }


    @Override
    public BluetoothDevice getConnectedDevice() {
        // The device comes from the app's GATT client, so init, state changes and notifications
        // all act on whichever device that client holds.
        return Factory.INSTANCE.getBluetoothManager().getClientGatt().getDevice();
    }

    /**
     * Running count of sent packets, used only in the send log.
     */
    int cout = 0;

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        JL_Log.d(TAG, "sendDataToDevice", "实现裸数据发送" + "device : " + device + "cout = " + (++cout) + " 长度 = " + data.length + "  data = " + CHexConver.byte2HexStr(data));
        // 实现发送数据的代码
        if(data.length > 270) {
            // Packets longer than 270 bytes go out as two writes: a 300-byte packet becomes bytes
            // 0–269, then 270–299 (30 bytes).
            byte[] firstPart  = new byte[270];
            byte[] secondPart = new byte[data.length - 270];
            System.arraycopy(data, 0,firstPart,0, 270);
            System.arraycopy(data,270,secondPart,0,data.length - 270);
            Factory.INSTANCE.getBluetoothManager().write(
                    device.getAddress(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_sys(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Rx(),
                    false,firstPart,null);
            Factory.INSTANCE.getBluetoothManager().write(
                    device.getAddress(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_sys(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Rx(),
                    false,secondPart,null);
        } else {
            Factory.INSTANCE.getBluetoothManager().write(
                    device.getAddress(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_sys(),
                    DeviceModel.INSTANCE.getW28PRO_UUID_sevice_Rx(),
                    false,data,null);
        }

        // Reports success without checking the outcome of the writes.
        return true;
    }

    @Override
    public void release() {
        // Teardown runs in this order: SDK state, then the watch callback and handshake, then the
        // singleton reference, and last the notification observer that observeForever would keep
        // alive.
        super.release();
        unregisterOnWatchCallback(onWatchCallback);
        if(rcspAuth != null) {
            rcspAuth.destroy();
        }
        instance = null;
        cleanup();
    }
}
